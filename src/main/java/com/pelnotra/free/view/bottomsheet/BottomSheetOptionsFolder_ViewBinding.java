/*
 * Connects BottomSheetOptionsFolder's annotated fields and click handlers to the views in its
 * layout, and undoes that in unbind. The one-argument constructor searches the sheet's window
 * decor view, so the content view must already be set. Each lookup throws, quoting its description
 * string, if the ID is missing, and castView throws if the view has the wrong type. Clicks pass
 * through DebouncingOnClickListener, which drops rapid repeated clicks. Cancel goes to
 * target.dismiss; delete, rename and play all go to target.onClick.
 */
package com.pelnotra.free.view.bottomsheet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.RoundImageView;

public class BottomSheetOptionsFolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private BottomSheetOptionsFolder target;

  /**
   * Each of these four fields holds one view that received a click listener, so unbind can remove
   * that listener.
   */
  private View view7f0901c0;

  private View view7f0901d7;

  private View view7f0901cc;

  private View view7f0901de;

  @UiThread
  public BottomSheetOptionsFolder_ViewBinding(BottomSheetOptionsFolder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsFolder_ViewBinding(final BottomSheetOptionsFolder target,
      View source) {
    this.target = target;

    View view;
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    // The description names both the field and the handler, because the same view serves as
    // mTvCancel and as the dismiss trigger.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can switch on its ID.
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'mTvRename' and method 'onClick'");
    target.mTvRename = Utils.castView(view, R.id.tv_rename, "field 'mTvRename'", TextView.class);
    view7f0901de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Play all has no field in the sheet; the view is kept here only so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.tv_play_all, "method 'onClick'");
    view7f0901d7 = view;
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
    BottomSheetOptionsFolder target = this.target;
    // A second unbind call fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the sheet's view fields are null, so any later setFolder call would throw
    // NullPointerException.
    target.mIvCloud = null;
    target.mIvThumb = null;
    target.mTvCancel = null;
    target.mTvCount = null;
    target.mTvDelete = null;
    target.mTvName = null;
    target.mTvRename = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the released sheet.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
  }
}
