/*
 * Connects SettingActivity to its layout: it looks up the switch, back button and ignore row in
 * the source view, stores the switch in the activity field and routes their events to the
 * activity's handlers. unbind reverses this by clearing the field and every listener, and it may
 * be called only once.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private SettingActivity target;

  private View switchIgnoreView;
  private View ivBackView;
  private View layoutIgnoreView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // the field and method that need it.
    view = Utils.findRequiredView(source, R.id.switch_ignore, "field 'mSwitchIgnore' and method 'onCheckedChanged'");
    target.mSwitchIgnore = Utils.castView(view, R.id.switch_ignore, "field 'mSwitchIgnore'", SwitchButton.class);
    // The view is kept so unbind can remove its listener later.
    switchIgnoreView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks, so one burst of taps does not call
    // finish more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ignore, "method 'onClick'");
    layoutIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind finds target already null and throws, which flags a double release.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSwitchIgnore = null;

    ((CompoundButton) switchIgnoreView).setOnCheckedChangeListener(null);
    switchIgnoreView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    layoutIgnoreView.setOnClickListener(null);
    layoutIgnoreView = null;

    // The base binding is released last, after this class's own references are gone.
    super.unbind();
  }
}
