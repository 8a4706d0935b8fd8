package com.pelnotra.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the sticky head of the section at the top of the list into a StickyHeadContainer. Head
 * rows are the rows whose view type is the given head type; the pinned copy is made and bound by
 * the list's own adapter, and the next head pushes it up as it reaches the top.
 */
public class MusicStickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;

    private RecyclerView.ViewHolder mHeadHolder;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private int mCurrentHeadPosition = RecyclerView.NO_POSITION;

    public MusicStickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || parent.getChildCount() == 0) {
            hideHead();
            return;
        }
        if (adapter != mAdapter) {
            // A new adapter gets a new pinned head made by it.
            mAdapter = adapter;
            mHeadHolder = null;
            mCurrentHeadPosition = RecyclerView.NO_POSITION;
        }

        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headPosition = findHeadPositionAtOrBefore(adapter, firstPosition);
        if (headPosition == RecyclerView.NO_POSITION) {
            hideHead();
            return;
        }

        if (headPosition != mCurrentHeadPosition) {
            if (mHeadHolder == null) {
                mHeadHolder = adapter.createViewHolder(mStickyHeadContainer, mStickyHeadType);
                mStickyHeadContainer.setHeadView(mHeadHolder.itemView);
            }
            adapter.onBindViewHolder(mHeadHolder, headPosition);
            mCurrentHeadPosition = headPosition;
            mStickyHeadContainer.notifyDataChange(headPosition);
        }
        mStickyHeadContainer.setVisibility(View.VISIBLE);

        // The first head below the pinned one pushes it up once it reaches the pinned head's
        // bottom edge.
        int offset = 0;
        int headHeight = mStickyHeadContainer.getHeadHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headPosition
                    && adapter.getItemViewType(position) == mStickyHeadType) {
                int top = child.getTop() - parent.getPaddingTop();
                if (headHeight > 0 && top < headHeight) {
                    offset = Math.max(top, 0) - headHeight;
                }
                break;
            }
        }
        mStickyHeadContainer.scrollChild(offset);
    }

    private int findHeadPositionAtOrBefore(RecyclerView.Adapter<?> adapter, int position) {
        for (int i = Math.min(position, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == mStickyHeadType) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    private void hideHead() {
        mStickyHeadContainer.setVisibility(View.INVISIBLE);
        mCurrentHeadPosition = RecyclerView.NO_POSITION;
    }
}
