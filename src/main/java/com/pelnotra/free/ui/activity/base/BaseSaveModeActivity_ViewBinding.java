/*
 * Binds BaseSaveModeActivity's views by layout id and routes its clicks. The constructor looks up
 * each required view and casts it to the field's type. It gives iv_blur, iv_play, iv_play_next and
 * iv_play_previous debounced click listeners that call toggleBrightness, togglePlay, playNext and
 * playPrevious. Those four views are kept in fields so unbind can remove their listeners after
 * nulling the activity's fields, and unbind can run only once.
 */
package com.pelnotra.free.ui.activity.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.warkiz.widget.IndicatorSeekBar;

public class BaseSaveModeActivity_ViewBinding implements Unbinder {
  private BaseSaveModeActivity target;

  /**
   * These views are held only so unbind can detach their listeners.
   */
  private View ivBlurView;
  private View ivPlayView;
  private View ivPlayNextView;
  private View ivPlayPreviousView;

  @UiThread
  public BaseSaveModeActivity_ViewBinding(BaseSaveModeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSaveModeActivity_ViewBinding(BaseSaveModeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target. The description names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_blur, "field 'mIvBlur' and method 'toggleBrightness'");
    // Throws if the view found is not an ImageView.
    target.mIvBlur = Utils.castView(view, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    ivBlurView = view;
    // The debounced listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    // Here the cast must yield the project's ToggleImageView.
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay();
      }
    });
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", IndicatorSeekBar.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Next and previous get only a listener, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'playNext'");
    ivPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'playPrevious'");
    ivPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrevious();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSaveModeActivity target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBlur = null;
    target.mIvPlay = null;
    target.mIvThumb = null;
    target.mSbProgress = null;
    target.mTvCurrent = null;
    target.mTvDuration = null;
    target.mTvTitle = null;

    // Removing the listeners stops these views from keeping references to the activity.
    ivBlurView.setOnClickListener(null);
    ivBlurView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivPlayNextView.setOnClickListener(null);
    ivPlayNextView = null;
    ivPlayPreviousView.setOnClickListener(null);
    ivPlayPreviousView = null;
  }
}
