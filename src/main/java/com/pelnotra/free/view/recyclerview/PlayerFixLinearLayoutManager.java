/*
 * A LinearLayoutManager that survives a layout pass made while the adapter's data and the
 * RecyclerView's item count disagree (RecyclerView throws IndexOutOfBoundsException, "Inconsistency
 * detected"); the next layout pass after the adapter's notification lays the items out.
 */
package com.pelnotra.free.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerFixLinearLayoutManager extends LinearLayoutManager {

    public PlayerFixLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
