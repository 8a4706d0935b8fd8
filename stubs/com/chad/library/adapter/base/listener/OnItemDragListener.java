/*
 * Stand-in for com.chad.library.adapter.base.listener.OnItemDragListener of
 * BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad), which is not served. A small replacement
 * written from this app's callers; it holds only the members the app uses.
 */
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a drag of an item starts, each time it passes another item, and when it is dropped.
 * Positions are data positions (adapter position minus the header rows).
 */
public interface OnItemDragListener {

    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
