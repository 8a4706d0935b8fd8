/*
 * Connects a SleepTimerDialogFragment to its inflated layout. The constructor looks up six views
 * by id into the fragment's fields and wires two of them to fragment methods. It keeps those two
 * views so that unbind can later detach their listeners. Each binding may be unbound once.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Binds the sleep-timer dialog's views and sends the Set and Cancel taps to the fragment; unbind()
 * clears the fields and listeners.
 */
public class SleepTimerDialogFragment_ViewBinding implements Unbinder {
  private SleepTimerDialogFragment target;

  private View mCancelTimerView;

  private View mSetView;

  @UiThread
  public SleepTimerDialogFragment_ViewBinding(final SleepTimerDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.mLayoutCountDown = Utils.findRequiredViewAsType(source, R.id.layout_count_down, "field 'mLayoutCountDown'", ViewGroup.class);
    target.mSbTime = Utils.findRequiredViewAsType(source, R.id.sb_time, "field 'mSbTime'", IndicatorSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_timer, "field 'mTvCancel' and method 'cancelSleepTimer'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel_timer, "field 'mTvCancel'", TextView.class);
    mCancelTimerView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap runs
    // cancelSleepTimer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSleepTimer();
      }
    });
    target.mTvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tv_count_down_time, "field 'mTvCountDownTime'", TextView.class);
    target.mTvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_selected_time, "field 'mTvSelectedTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'mTvSet' and method 'setSleepTimer'");
    target.mTvSet = Utils.castView(view, R.id.tv_set, "field 'mTvSet'", TextView.class);
    mSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSleepTimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second unbind throw, instead of quietly
    // clearing the fields again.
    SleepTimerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutCountDown = null;
    target.mSbTime = null;
    target.mTvCancel = null;
    target.mTvCountDownTime = null;
    target.mTvSelectedTime = null;
    target.mTvSet = null;

    // The anonymous listeners hold the fragment, so leaving them on the views would keep the
    // fragment reachable through the views.
    mCancelTimerView.setOnClickListener(null);
    mCancelTimerView = null;
    mSetView.setOnClickListener(null);
    mSetView = null;
  }
}
