/*
 * Stand-in for com.chad.library.adapter.base.util.MultiTypeDelegate of BaseRecyclerViewAdapterHelper
 * 2.x (com.github.CymChad), which is not served. A small replacement written from this app's
 * callers; it holds only the members the app and the adapter stand-in call.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps each item to a view type, and each registered view type to its item layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public MultiTypeDelegate() {
    }

    /**
     * The view type of the given item; must be one registered with registerItemType.
     */
    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
        return this;
    }

    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /**
     * The layout registered for the view type; throws when the type was never registered.
     */
    public final int getLayoutId(int viewType) {
        int index = mLayouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalArgumentException("No layout registered for item type " + viewType);
        }
        return mLayouts.valueAt(index);
    }
}
