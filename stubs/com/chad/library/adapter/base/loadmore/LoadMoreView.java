/*
 * Stand-in for com.chad.library.adapter.base.loadmore.LoadMoreView of BaseRecyclerViewAdapterHelper
 * 2.x (com.github.CymChad), which is not served. A small replacement written from this app's
 * callers; it holds only the members the app's subclass and the adapter stand-in use.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row shown after the last item while more items can be loaded. A subclass names a layout
 * and, inside it, the three child views shown while loading, after a failed load (a tap on the
 * row then retries) and after the last page; the adapter sets the status and the matching child
 * is shown.
 */
public abstract class LoadMoreView {

    /** Waiting to be bound: the next bind of the row asks for more items. */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * When true, the row disappears after the last page instead of showing the end view.
     */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    /**
     * Creates the row's view; by default it inflates {@link #getLayoutId()}.
     */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /**
     * Shows the child view that matches the current status and hides the others.
     */
    public void convert(BaseViewHolder holder) {
        setVisible(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        setVisible(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        setVisible(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private static void setVisible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId == 0) {
            return;
        }
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
