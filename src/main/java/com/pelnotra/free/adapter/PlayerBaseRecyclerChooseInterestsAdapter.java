/*
 * Keeps a selection of genres apart from the list data and lets a tap on any row toggle that row's
 * genre in it, up to five at a time. A tap on a sixth genre only shows a toast. Every tap redraws
 * all rows and records through PlayerSPHelper that the genre list was clicked. setSelectList
 * replaces the selection as a whole, while convert here only wires the click handling.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnotra.R;
import com.pelnotra.free.bean.PlayerGenresBean;
import com.pelnotra.free.model.helper.PlayerSPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择兴趣
 */

public abstract class PlayerBaseRecyclerChooseInterestsAdapter extends BaseQuickAdapter<PlayerGenresBean, BaseViewHolder> {

    /**
     * Matching goes through contains and remove, so PlayerGenresBean equality decides which genre
     * a tap hits; getSelectList hands out this same live list.
     */
    List<PlayerGenresBean> mSelectList;

    public PlayerBaseRecyclerChooseInterestsAdapter(@LayoutRes int layoutResId, @NonNull List<PlayerGenresBean> data) {
        super(layoutResId, data);
        mSelectList = new ArrayList<>();
    }

    public List<PlayerGenresBean> getSelectList() {
        return mSelectList;
    }

    public void setSelectList(List<PlayerGenresBean> selectList) {
        // Refilling the existing list in place keeps any reference taken from getSelectList valid;
        // a null argument fails in addAll.
        mSelectList.clear();
        mSelectList.addAll(selectList);

        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, final PlayerGenresBean genresBean) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(genresBean)) {
                    mSelectList.remove(genresBean);
                } else {
                    // With five already chosen, tapping a sixth is refused, but tapping one of the
                    // five still removes it, so the count stays in the range 0 to 5.
                    if(mSelectList.size()>=5){
                        Toast.makeText(mContext, R.string.choose_interests_at_most,Toast.LENGTH_SHORT).show();
                    }else {
                        mSelectList.add(genresBean);
                    }
                }

                // The whole list is refreshed because any row may show selection state; the click
                // marker is recorded on every tap, refused ones included.
                notifyDataSetChanged();
                PlayerSPHelper.notFirstClickGenresInterests();
            }
        });
    }
}
