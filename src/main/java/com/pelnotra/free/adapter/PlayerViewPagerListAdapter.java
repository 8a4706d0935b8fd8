/*
 * Pages through a caller-supplied list of views, one view per page, and reuses the same View
 * objects each time a page is built.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PlayerViewPagerListAdapter extends PagerAdapter {

    /**
     * May be null, and getCount then reports no pages.
     */
    private List<View> viewList;

    public PlayerViewPagerListAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        if (viewList == null) {
            return 0;
        } else {
            return viewList.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Positions map straight to list indices. A view still attached to an earlier container is
        // removed from it first, because addView rejects a child that already has a parent.
        View view = viewList.get(position);
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // views are reused and detached in instantiateItem instead
    }
}
