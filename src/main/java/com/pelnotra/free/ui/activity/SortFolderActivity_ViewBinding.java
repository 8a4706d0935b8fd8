/*
 * Attaches SortFolderActivity to its views: it fills the recycler, select-all toggle and delete
 * fields and sends clicks on the toggle, delete text and back icon to toggleSelectAll,
 * deleteFolder and finish. unbind clears those fields and click listeners and throws if called a
 * second time, so each binding is released exactly once.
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

public class SortFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private SortFolderActivity target;

  private View toggleSelectAllView;
  private View deleteView;
  private View ivBackView;

  @UiThread
  public SortFolderActivity_ViewBinding(SortFolderActivity target) {
    // Uses the window decor view as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortFolderActivity_ViewBinding(final SortFolderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The recycler has no handler, so it is only found, cast and stored, and no view is kept for
    // unbind.
    target.mRvFolder = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_select_all, "field 'mTbSelectAll' and method 'toggleSelectAll'");
    target.mTbSelectAll = Utils.castView(view, R.id.tb_select_all, "field 'mTbSelectAll'", ToggleButton.class);
    toggleSelectAllView = view;
    // A ToggleButton flips its checked state before click listeners run, so toggleSelectAll reads
    // the new value.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'deleteFolder'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    ivBackView = view;
    // Back clicks are debounced, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SortFolderActivity target = this.target;
    // A null target means unbind already ran, and the exception reports the repeated call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fields drops the activity's references to views from the released layout.
    target.mRvFolder = null;
    target.mTbSelectAll = null;
    target.mTvDelete = null;

    toggleSelectAllView.setOnClickListener(null);
    toggleSelectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
