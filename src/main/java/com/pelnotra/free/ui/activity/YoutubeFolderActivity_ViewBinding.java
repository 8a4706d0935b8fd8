/*
 * Wires a YoutubeFolderActivity's views and click handlers to its layout by finding each one by id
 * under a source view and assigning it into the activity's fields, then reverses all of it in
 * unbind. The base sliding-player binding runs first when binding, through the super constructor,
 * and last when unbinding, through super.unbind. Three clickable views are kept in fields only so
 * their listeners can be removed later. Their clicks are forwarded to finish, shuffleAll and sort
 * on the target.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held so unbind can clear the target's fields; nulled on the first unbind, which is how a
   * repeated unbind is detected.
   */
  private YoutubeFolderActivity target;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View view7f0900aa;

  private View view7f0901e5;

  private View view7f0900d3;

  @UiThread
  public YoutubeFolderActivity_ViewBinding(YoutubeFolderActivity target) {
    // Uses the window's decor view as the lookup root, so every id bound below must exist
    // somewhere in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeFolderActivity_ViewBinding(final YoutubeFolderActivity target, View source) {
    // The base class binds its own views before this subclass looks up its ids.
    super(target, source);

    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    View view;
    // One lookup serves both the field and the click handler; the description names both so a
    // missing id reports which bindings needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0900aa = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'mRvVideo'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Shuffle has no field on the target; only the view reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_shuffle_all, "method 'shuffleAll'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuffleAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "method 'sort'");
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeFolderActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBack = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mRvVideo = null;
    target.mTvCount = null;
    target.mTvTitle = null;

    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;

    // Base bindings are cleared last, after this subclass has released its own fields and
    // listeners.
    super.unbind();
  }
}
