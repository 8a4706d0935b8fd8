/*
 * Pages through a fixed set of views in a repeating cycle. It reports far more pages than there
 * are views and maps each page back to a view by remainder.
 */
package com.pelnotra.free.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class PlayerViewPagerCarouselAdapter extends PagerAdapter {

    private List<View> mViewList;

    public PlayerViewPagerCarouselAdapter(@NonNull List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        // With 3 views this reports 30000 pages; an empty list gives 0.
        return mViewList.size() * 10000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Page 7 of 3 views maps to view 1. A view already attached elsewhere is detached first,
        // because a View can have only one parent.
        View view = mViewList.get(position % mViewList.size());
        ViewParent viewParent = view.getParent();
        if (viewParent != null) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // views are reused and detached in instantiateItem instead
    }
}
