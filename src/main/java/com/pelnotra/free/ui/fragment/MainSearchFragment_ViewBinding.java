/*
 * Binds MainSearchFragment's four view fields from the inflated layout. Clicks on the
 * delete-history icon go to deleteHistory, and clicks on the search bar go to goToSearch. unbind
 * reverses this once by clearing the fields and detaching both listeners; calling it again throws.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.pelnotra.R;

public class MainSearchFragment_ViewBinding implements Unbinder {
  private MainSearchFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View view2131296438;

  private View view2131296513;

  @UiThread
  public MainSearchFragment_ViewBinding(final MainSearchFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class throws, with the quoted field name in the message.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", ViewGroup.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mTagLayoutHistory = Utils.findRequiredViewAsType(source, R.id.tag_layout_history, "field 'mTagLayoutHistory'", TagLayout.class);
    target.mTagLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.tag_layout_recommend, "field 'mTagLayoutRecommend'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'deleteHistory'");
    view2131296438 = view;
    // Debouncing drops a rapid repeat tap, so one tap shows one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'goToSearch'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHistory = null;
    target.mRvTheme = null;
    target.mTagLayoutHistory = null;
    target.mTagLayoutRecommend = null;

    // Detaching the listeners drops their captured reference to the fragment.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
  }
}
