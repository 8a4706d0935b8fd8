/*
 * Connects a MainFavoriteFragment to views in an inflated layout. The constructor looks up seven
 * views and stores them in the fragment's fields, then attaches click listeners to seven more
 * views that call back into the fragment. Each clicked view is kept in a field so that unbind can
 * later detach its listener and null every field the constructor set. The constructor runs once
 * with the inflated root, and unbind may run at most once after it.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.PhonogramLayout;

public class MainFavoriteFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks this binder as spent, which is how a second unbind call
   * is detected.
   */
  private MainFavoriteFragment target;

  /**
   * Each view field below holds a clicked view only so unbind can remove its listener; none is
   * read anywhere else.
   */
  private View view2131296550;

  private View view2131296369;

  private View view2131296375;

  private View view2131296414;

  private View view2131296417;

  private View view2131296407;

  private View view2131296408;

  @UiThread
  public MainFavoriteFragment_ViewBinding(final MainFavoriteFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent or the view is
    // not of the given class, so a layout mismatch shows up here rather than as a later null.
    target.mLayoutPhonogram = Utils.findRequiredViewAsType(source, R.id.phonogram_layout, "field 'mLayoutPhonogram'", PhonogramLayout.class);
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mTvCountChannels = Utils.findRequiredViewAsType(source, R.id.tv_count_channels, "field 'mTvCountChannels'", TextView.class);
    target.mTvCountLocalMusic = Utils.findRequiredViewAsType(source, R.id.tv_count_local_music, "field 'mTvCountLocalMusic'", TextView.class);
    target.mTvCountTopTracks = Utils.findRequiredViewAsType(source, R.id.tv_count_top_tracks, "field 'mTvCountTopTracks'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_create_folder, "method 'createFolder'");
    view2131296550 = view;
    // The debouncing listener suppresses a rapid repeat tap, so createFolder runs once for each
    // deliberate click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFolder();
      }
    });
    // The four layout rows all call the same onClick and pass in the clicked view, so the fragment
    // tells them apart by that view.
    view = Utils.findRequiredView(source, R.id.layout_local_music, "method 'onClick'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recent_play, "method 'onClick'");
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_top_tracks, "method 'onClick'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favorite_channels, "method 'onClick'");
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_folder, "method 'sortFolder'");
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort_playlist, "method 'sortPlaylist'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortPlaylist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFavoriteFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing; target is nulled before the fields
    // are cleared, so the check trips on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPhonogram = null;
    target.mRvFolder = null;
    target.mRvPlaylist = null;
    target.mTvCountChannels = null;
    target.mTvCountLocalMusic = null;
    target.mTvCountTopTracks = null;
    target.nestedScrollView = null;

    // The anonymous listeners hold the fragment captured in the constructor, so detaching them
    // lets the fragment be released even if these views live on.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
  }
}
