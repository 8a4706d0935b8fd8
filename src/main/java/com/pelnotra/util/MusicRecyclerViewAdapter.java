/*
 * A base adapter: subclasses give a layout per view type and bind each row. The list is kept by
 * reference, so rows added through getData appear after the adapter is notified.
 */
package com.pelnotra.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of sticky-list rows: the view type of a row is its item type, the layout
 * comes from getItemLayoutId(viewType), and bindData gets the row's data.
 */
public abstract class MusicRecyclerViewAdapter<T, E extends MusicStickyHeadEntity<T>> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<E> mData;

    public MusicRecyclerViewAdapter(List<E> data) {
        mData = data;
    }

    public List<E> getData() {
        return mData;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int itemType, int position, T item);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is ever requested. getItemViewType and
        // onBindViewHolder rely on this and do not check for null themselves.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The item type is read again from the row, not from the holder. bindData gets the
        // entity's getData payload, not the entity itself.
        bindData(holder, getItemViewType(position), position, mData.get(position).getData());
    }
}
