/*
 * Connects the floating player's layout to YoutubeService. The constructor looks up each view by
 * id in the source view and stores the ones the service keeps as fields. It gives each clickable
 * control a debouncing listener that calls the service's single onClick(View). Each clickable view
 * is also held in a private field so unbind can detach its listener. The constructor must run on
 * the UI thread with the layout already inflated. unbind can run once, and after it the service's
 * bound fields are null.
 */
package com.pelnotra.free.service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.player.YoutubePlayerControllerLayout;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds the floating player's views to the service's fields and sends the clicks of its controls
 * to the service's onClick(View). unbind() clears the fields and listeners.
 */
public class YoutubeService_ViewBinding implements Unbinder {
  /**
   * Service whose fields are filled in; unbind nulls it, which also marks the binding as cleared.
   */
  private YoutubeService target;

  /**
   * Each of these view fields holds one clickable view, in the order the constructor binds them,
   * so unbind can remove its click listener.
   */
  private View view7f090061;

  private View view7f0900c4;

  private View view7f0900b9;

  private View view7f0900ba;

  private View view7f0900dc;

  private View view7f0900dd;

  private View view7f0900ca;

  private View view7f0900be;

  private View view7f0900ce;

  private View view7f0900c0;

  private View view7f0900c8;

  private View view7f0900c7;

  private View view7f0900bc;

  private View view7f0900bb;

  @UiThread
  public YoutubeService_ViewBinding(final YoutubeService target, View source) {
    this.target = target;

    View view;
    // Views kept only as fields, with no click handler, are looked up and cast to the field's type
    // in one step.
    target.mLayoutController = Utils.findRequiredViewAsType(source, R.id.layout_controller, "field 'mLayoutController'", YoutubePlayerControllerLayout.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player, "field 'mPlayerView'", YoutubePlayerView.class);
    // The cover view is both a field and a click target, so it is kept as a plain View for both
    // uses.
    view = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView' and method 'onClick'");
    target.mCoverView = view;
    view7f090061 = view;
    // Debounced so that a quick repeated tap is not delivered twice. Like every control here, it
    // passes the tapped view to the service's one onClick method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mSbFullscreen = Utils.findRequiredViewAsType(source, R.id.sb_full_progress, "field 'mSbFullscreen'", IndicatorSeekBar.class);
    target.mSbPortrait = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbPortrait'", IndicatorSeekBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    // Cast after the lookup so the same view can serve as the typed field and as the click target;
    // a view of the wrong type makes castView throw.
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'onClick'");
    // Favourite toggle, bound the same way as the play toggle: a typed field plus a click target.
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_play, "field 'mIvSmallPlay' and method 'onClick'");
    // Second play toggle, bound the same way; the service gets both play toggles as separate
    // fields.
    target.mIvSmallPlay = Utils.castView(view, R.id.iv_function_play, "field 'mIvSmallPlay'", ToggleImageView.class);
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, controls are bound for clicks only, and the service keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_zoom_in, "method 'onClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom_out, "method 'onClick'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'onClick'");
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_link_to_youtube, "method 'onClick'");
    view7f0900be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lock control is routed to the same onClick as the rest, so onClick alone decides what a
    // lock tap does.
    view = Utils.findRequiredView(source, R.id.iv_lock, "method 'onClick'");
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'onClick'");
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'onClick'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_function_save_mode, "method 'onClick'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding. A new clickable control needs its own view field, a binding here and a
    // matching release in unbind.
    view = Utils.findRequiredView(source, R.id.iv_function_play_next, "method 'onClick'");
    view7f0900bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the guard and the field clearing use the same reference after
    // this.target is nulled.
    YoutubeService target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared, so the service holds no views after unbinding.
    target.mLayoutController = null;
    target.mPlayerView = null;
    target.mCoverView = null;
    target.mTvDuration = null;
    target.mTvCurrent = null;
    target.mSbFullscreen = null;
    target.mSbPortrait = null;
    target.mTvTitle = null;
    target.mIvPlay = null;
    target.mIvFavorite = null;
    target.mIvSmallPlay = null;

    // Listeners are removed before the references are dropped, so no tap after unbind reaches the
    // service.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f0900be.setOnClickListener(null);
    view7f0900be = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
    view7f0900bb.setOnClickListener(null);
    view7f0900bb = null;
  }
}
