/*
 * Connects MainYoutubeFragment's bound fields and click handlers to the views of its inflated
 * layout, and undoes that connection on unbind. The constructor looks up each view by id and fails
 * if a required one is missing. It then stores the view in the fragment's field, attaches a
 * debounced click listener that calls one of the fragment's handler methods, or does both. Views
 * that get listeners are also kept here so unbind can detach them. unbind then nulls the
 * fragment's fields and this object's own references, and it may run only once per binding.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.CarouselViewPager;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class MainYoutubeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what marks the binding as already cleared.
   */
  private MainYoutubeFragment target;

  /**
   * This field and the six after it are held only so unbind can remove the click listeners set on
   * these views.
   */
  private View dailyThumbView;

  private View refreshView;

  private View artistMoreView;

  private View chartsView;

  private View genresView;

  private View newReleaseMoreView;

  private View dailyPlayAllView;

  @UiThread
  public MainYoutubeFragment_ViewBinding(final MainYoutubeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // description is what appears in that error.
    target.mIvDailyOptions = Utils.findRequiredViewAsType(source, R.id.iv_options_daily_video, "field 'mIvDailyOptions'", ImageView.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_thumb_daily_video, "field 'mIvDailyThumb' and method 'playAllDailyVideo'");
    target.mIvDailyThumb = Utils.castView(view, R.id.iv_thumb_daily_video, "field 'mIvDailyThumb'", ImageView.class);
    dailyThumbView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // playAllDailyVideo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.playAllDailyVideo();
      }
    });
    target.mLayoutFirstVideo = Utils.findRequiredView(source, R.id.layout_first_video, "field 'mLayoutFirstVideo'");
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRvDailyArtist = Utils.findRequiredViewAsType(source, R.id.rv_daily_artist, "field 'mRvDailyArtist'", FixedRecyclerView.class);
    target.mRvDailyPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_daily_playlist, "field 'mRvDailyPlaylist'", FixedRecyclerView.class);
    target.mRvDailyVideo = Utils.findRequiredViewAsType(source, R.id.rv_daily_video, "field 'mRvDailyVideo'", RecyclerView.class);
    target.mRvNewRelease = Utils.findRequiredViewAsType(source, R.id.rv_new_release, "field 'mRvNewRelease'", FixedRecyclerView.class);
    target.mTvDailyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_daily_video, "field 'mTvDailyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_refresh, "field 'mViewRefresh' and method 'reloadNewRelease'");
    target.mViewRefresh = view;
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.reloadNewRelease();
      }
    });
    target.mVpCarousel = Utils.findRequiredViewAsType(source, R.id.vp_carousel, "field 'mVpCarousel'", CarouselViewPager.class);
    // These views have click handlers but no field in the fragment, so they are found without a
    // type cast.
    view = Utils.findRequiredView(source, R.id.tv_more_artist, "method 'openArtist'");
    artistMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.openArtist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charts, "method 'openCharts'");
    chartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.openCharts();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_genres, "method 'openGenres'");
    genresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.openGenres();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_new_release, "method 'openNewRelease'");
    newReleaseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.openNewRelease();
      }
    });
    // The play-all button and the thumbnail (bound above) both call playAllDailyVideo.
    view = Utils.findRequiredView(source, R.id.iv_daily_play_all, "method 'playAllDailyVideo'");
    dailyPlayAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.playAllDailyVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainYoutubeFragment target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its views be released after onDestroyView, while the
    // fragment itself may live on.
    target.mIvDailyOptions = null;
    target.mIvDailyThumb = null;
    target.mLayoutFirstVideo = null;
    target.mLayoutIndicator = null;
    target.mNestedScrollView = null;
    target.mRvDailyArtist = null;
    target.mRvDailyPlaylist = null;
    target.mRvDailyVideo = null;
    target.mRvNewRelease = null;
    target.mTvDailyTitle = null;
    target.mViewRefresh = null;
    target.mVpCarousel = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // holding a reference to it.
    dailyThumbView.setOnClickListener(null);
    dailyThumbView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    artistMoreView.setOnClickListener(null);
    artistMoreView = null;
    chartsView.setOnClickListener(null);
    chartsView = null;
    genresView.setOnClickListener(null);
    genresView = null;
    newReleaseMoreView.setOnClickListener(null);
    newReleaseMoreView = null;
    dailyPlayAllView.setOnClickListener(null);
    dailyPlayAllView = null;
  }
}
