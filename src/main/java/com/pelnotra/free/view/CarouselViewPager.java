/*
 * Banner carousel of the home screen. init pairs each fallback image with the banner playlist at
 * the same index (if there is one) and builds one point per page in the indicator; start turns the
 * pages on a Handler. A page with a playlist shows its thumbnail and opens it; the pages without
 * one show the fallback image and play the recommended video once one is set.
 */
package com.pelnotra.free.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelnotra.free.adapter.PlayerViewPagerCarouselAdapter;
import com.pelnotra.free.bean.PlayerPlaylistBean;
import com.pelnotra.free.bean.VideoBean;
import com.pelnotra.free.service.YoutubeService;
import com.pelnotra.free.ui.activity.YoutubePlaylistActivity;

import java.util.ArrayList;
import java.util.List;

public class CarouselViewPager extends ViewPager {
    /**
     * Time each page stays before the next one comes.
     */
    private static final long INTERVAL_MS = 4000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    private final List<ImageView> mPages = new ArrayList<>();
    private final List<View> mPoints = new ArrayList<>();
    private List<PlayerPlaylistBean> mBanners = new ArrayList<>();
    private int[] mImages = new int[0];
    private int mSelectedPoint;
    private int mUnselectedPoint;
    private VideoBean mRecommendedVideo;
    private boolean mStarted;

    public CarouselViewPager(@NonNull Context context) {
        super(context);
    }

    public CarouselViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param banners           playlists for the pages, by index; may be shorter than images
     * @param images            fallback image of each page; their number is the page count
     * @param indicator         container the points are added to
     * @param pointLayout       layout of one point
     * @param selectedPoint     drawable of the current page's point
     * @param unselectedPoint   drawable of the other points
     */
    public void init(List<PlayerPlaylistBean> banners, int[] images, LinearLayout indicator,
                     @LayoutRes int pointLayout, @DrawableRes int selectedPoint,
                     @DrawableRes int unselectedPoint) {
        mBanners = banners == null ? new ArrayList<PlayerPlaylistBean>() : banners;
        mImages = images == null ? new int[0] : images;
        mSelectedPoint = selectedPoint;
        mUnselectedPoint = unselectedPoint;

        mPages.clear();
        for (int i = 0; i < mImages.length; i++) {
            mPages.add(createPage(i));
        }

        mPoints.clear();
        if (indicator != null) {
            indicator.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < mImages.length; i++) {
                View point = inflater.inflate(pointLayout, indicator, false);
                indicator.addView(point);
                mPoints.add(point);
            }
        }

        // The endless adapter repeats the pages; starting at a multiple of the page count in the
        // middle leaves room to scroll both ways from the first page.
        setAdapter(new PlayerViewPagerCarouselAdapter(new ArrayList<View>(mPages)));
        setCurrentItem(mPages.size() * 5000, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePoints(position);
            }
        });
        updatePoints(getCurrentItem());
    }

    /**
     * Starts turning the pages; it pauses while the pager is touched or off the window.
     */
    public void start() {
        mStarted = true;
        mHandler.removeCallbacks(mNextPage);
        mHandler.postDelayed(mNextPage, INTERVAL_MS);
    }

    /**
     * The video that the pages without a playlist show and play.
     */
    public void setRecommendedVideo(VideoBean video) {
        mRecommendedVideo = video;
        for (int i = 0; i < mPages.size(); i++) {
            if (getBanner(i) == null) {
                Glide.with(getContext())
                        .load(video == null ? null : video.thumbUrl)
                        .placeholder(mImages[i])
                        .error(mImages[i])
                        .centerCrop()
                        .into(mPages.get(i));
            }
        }
    }

    @Nullable
    private PlayerPlaylistBean getBanner(int index) {
        PlayerPlaylistBean banner = index < mBanners.size() ? mBanners.get(index) : null;
        return banner != null && !TextUtils.isEmpty(banner.id) ? banner : null;
    }

    private ImageView createPage(final int index) {
        ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PlayerPlaylistBean banner = getBanner(index);
        if (banner != null) {
            Glide.with(getContext())
                    .load(banner.thumbUrl)
                    .placeholder(mImages[index])
                    .error(mImages[index])
                    .centerCrop()
                    .into(page);
        } else {
            page.setImageResource(mImages[index]);
        }
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(index);
            }
        });
        return page;
    }

    private void openPage(int index) {
        PlayerPlaylistBean banner = getBanner(index);
        if (banner != null) {
            Intent intent = new Intent(getContext(), YoutubePlaylistActivity.class);
            intent.putExtra("PLAYLIST_BEAN", banner);
            getContext().startActivity(intent);
        } else if (mRecommendedVideo != null) {
            List<VideoBean> videos = new ArrayList<>();
            videos.add(mRecommendedVideo);
            YoutubeService.showVideos(getContext(), videos, 0);
        }
    }

    private void updatePoints(int position) {
        for (int i = 0; i < mPoints.size(); i++) {
            int res = i == position % mPoints.size() ? mSelectedPoint : mUnselectedPoint;
            View point = mPoints.get(i);
            if (point instanceof ImageView) {
                ((ImageView) point).setImageResource(res);
            } else {
                point.setBackgroundResource(res);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mStarted) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mNextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
