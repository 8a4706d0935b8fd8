/*
 * Binds the recommend screen's history section, theme list and two tag layouts to the activity's
 * fields, after the base binding has bound its own views. Three views get debounced click
 * listeners: the delete icon calls deleteHistory, the back icon calls finish and the search bar
 * calls goToSearch. unbind must run only once; it clears the fields, then the listeners, then the
 * base binding.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.tag.TagLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSearchRecommendActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeSearchRecommendActivity target;

  /**
   * These three views are stored only so unbind can take their click listeners off again.
   */
  private View view7f0900b6;

  private View view7f0900aa;

  private View view7f090101;

  @UiThread
  public YoutubeSearchRecommendActivity_ViewBinding(YoutubeSearchRecommendActivity target) {
    // Looks up ids from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchRecommendActivity_ViewBinding(final YoutubeSearchRecommendActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups throw, naming the field in the
    // message.
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", ViewGroup.class);
    target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
    target.mTagLayoutHistory = Utils.findRequiredViewAsType(source, R.id.tag_layout_history, "field 'mTagLayoutHistory'", TagLayout.class);
    target.mTagLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.tag_layout_recommend, "field 'mTagLayoutRecommend'", TagLayout.class);
    // The delete icon, back icon and search bar have no fields in the activity; only their clicks
    // are bound.
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'deleteHistory'");
    view7f0900b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'goToSearch'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSearchRecommendActivity target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutHistory = null;
    target.mRvTheme = null;
    target.mTagLayoutHistory = null;
    target.mTagLayoutRecommend = null;

    // Detaching the listeners drops their reference to the activity, held through target.
    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;

    super.unbind();
  }
}
