/*
 * The app's load-more footer for BaseQuickAdapter lists: layout layout_custom_load_more with one
 * child view per state (loading, failed, no more data).
 */
package com.pelnotra.free.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.pelnotra.R;

public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
