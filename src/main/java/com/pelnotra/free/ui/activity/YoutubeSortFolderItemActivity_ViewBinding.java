/*
 * Binds the sort activity's views and click handlers. The constructor looks up each view by id in
 * the source view and assigns it to the activity's matching field. Clickable views get a
 * debouncing listener that calls the matching activity method. Those clickable views are also kept
 * in fields, so unbind can detach their listeners and clear every reference. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSortFolderItemActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {

  private YoutubeSortFolderItemActivity target;

  private View toggleSelectAllView;
  private View addToFolderView;
  private View playNextView;
  private View removeView;
  private View backView;

  @UiThread
  public YoutubeSortFolderItemActivity_ViewBinding(YoutubeSortFolderItemActivity target) {
    // Delegates with the whole window decor view, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSortFolderItemActivity_ViewBinding(final YoutubeSortFolderItemActivity target,
      View source) {
    // The superclass binds its own views first, before this class binds the activity's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field or method in that error message.
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    toggleSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "field 'mTvAddToFolder' and method 'addToFolder'");
    target.mTvAddToFolder = Utils.castView(view, R.id.tv_add_to_folder, "field 'mTvAddToFolder'", TextView.class);
    addToFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'playNext'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'remove'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // iv_back has only a click method and no field. Its click calls finish, which the activity
    // overrides only to attach @OnClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSortFolderItemActivity target = this.target;
    // Unbind may run only once: a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVideo = null;
    target.mTbSelectAll = null;
    target.mTvAddToFolder = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvTitle = null;

    // Each listener is detached so the views no longer hold the anonymous listeners, which
    // reference the activity.
    toggleSelectAllView.setOnClickListener(null);
    toggleSelectAllView = null;
    addToFolderView.setOnClickListener(null);
    addToFolderView = null;
    playNextView.setOnClickListener(null);
    playNextView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The superclass unbinds last, after this class has released its own references.
    super.unbind();
  }
}
