/*
 * A RecyclerView for lists placed inside a scrolling page (NestedScrollView, AppBarLayout): it
 * hands scrolling to the page instead of scrolling on its own, and does not take focus, so the page
 * does not jump to it when its items arrive.
 */
package com.pelnotra.free.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FixedRecyclerView extends RecyclerView {

    public FixedRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FixedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * Sets the layout manager (a LinearLayoutManager or a GridLayoutManager). A list that scrolls
     * in the same direction as the page around it passes its scrolling to the page.
     */
    public void setLinearLayoutManager(LinearLayoutManager layoutManager) {
        setLayoutManager(layoutManager);
        setNestedScrollingEnabled(layoutManager.getOrientation() == RecyclerView.HORIZONTAL);
    }
}
