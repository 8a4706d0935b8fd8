/*
 * Adds multi-selection to a draggable list. Each row's iv_select toggle mirrors whether its item
 * is in mSelectList, and a tap flips both. Every change, whether a tap, selectAll, deselectAll or
 * a new listener, ends in notifySelectChanged. That call tells the listener whether anything is
 * selected and whether everything is.
 */
package com.pelnotra.free.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.listener.PlayerOnSelectChangedListener;
import com.pelnotra.free.view.imageview.ToggleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器基类
 */

public abstract class PlayerBaseRecyclerSortAdapter<T>
        extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    /**
     * Public and mutable; membership uses equals, so equal items count as the same selection.
     */
    public List<T> mSelectList = new ArrayList<>();
    private PlayerOnSelectChangedListener mSelectChangedListener;

    /**
     * @param layoutResId The layout resource id of each item.
     */
    public PlayerBaseRecyclerSortAdapter(@LayoutRes int layoutResId, @NonNull List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final T t) {
        final ToggleImageView imageView = helper.getView(R.id.iv_select);
        // Set on every bind because recycled views keep the previous row's checked state.
        imageView.setChecked(mSelectList.contains(t));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is toggled first and then read, so the list follows whatever state the
                // view ends in.
                imageView.toggle();
                if (imageView.isChecked()) {
                    mSelectList.add(t);
                } else {
                    mSelectList.remove(t);
                }
                notifySelectChanged();
            }
        });
    }

    public List<T> getSelectList() {
        return mSelectList;
    }

    public void selectAll() {
        mSelectList.clear();
        mSelectList.addAll(mData);
        notifyDataSetChanged();

        notifySelectChanged();
    }

    public void deselectAll() {
        mSelectList.clear();
        notifyDataSetChanged();

        notifySelectChanged();
    }

    /**
     * Reports the current state to the new listener at once, so it starts in sync.
     */
    public void setOnSelectChangedListener(PlayerOnSelectChangedListener selectChangedListener) {
        this.mSelectChangedListener = selectChangedListener;

        notifySelectChanged();
    }

    public void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            // First flag: at least one item selected; second flag: the selection is non-empty and
            // at least as large as the data. With 3 items: 3 selected gives (true, true), 2 gives
            // (true, false), and empty data gives (false, false).
            mSelectChangedListener.onSelectChanged(!mSelectList.isEmpty(), !(mSelectList.isEmpty() || mSelectList.size() < mData.size()));
        }
    }
}
