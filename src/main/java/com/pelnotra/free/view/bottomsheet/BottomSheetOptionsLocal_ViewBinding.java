/*
 * Connects BottomSheetOptionsLocal's annotated fields and click handlers to the views of the media
 * layout, and releases them in unbind. The one-argument constructor searches the sheet's window
 * decor view, so the content view must already be set. findRequiredView throws, quoting the
 * description string, when an ID is missing, and castView throws when the view has another type.
 * Cancel clicks go to target.dismiss and the six action views to target.onClick, all through
 * DebouncingOnClickListener, which drops rapid repeated clicks. The seven View fields keep every
 * view that got a listener, whether or not the sheet also has a field for it.
 */
package com.pelnotra.free.view.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.RoundImageView;

public class BottomSheetOptionsLocal_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private BottomSheetOptionsLocal target;

  /**
   * There is one field per view with a listener (cancel, play next, remove, add to folder,
   * ringtone, share and delete); unbind clears each listener and then the reference.
   */
  private View view7f0901c0;

  private View view7f0901d8;

  private View view7f0901bc;

  private View view7f0901dd;

  private View view7f0901df;

  private View view7f0901e4;

  private View view7f0901cc;

  @UiThread
  public BottomSheetOptionsLocal_ViewBinding(BottomSheetOptionsLocal target) {
    // Uses the decor view, so setContentView must already have run; the sheet constructor calls
    // ButterKnife.bind right after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomSheetOptionsLocal_ViewBinding(final BottomSheetOptionsLocal target, View source) {
    this.target = target;

    View view;
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", RoundImageView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'dismiss'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // Play next and remove are bound as fields as well as click targets, because the sheet changes
    // their visibility.
    view = Utils.findRequiredView(source, R.id.tv_play_next, "field 'mTvPlayNext' and method 'onClick'");
    target.mTvPlayNext = Utils.castView(view, R.id.tv_play_next, "field 'mTvPlayNext'", TextView.class);
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'mTvRemove' and method 'onClick'");
    target.mTvRemove = Utils.castView(view, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Add to folder, ringtone, share and delete get only listeners; the sheet never refers to
    // these views directly.
    view = Utils.findRequiredView(source, R.id.tv_add_to_folder, "method 'onClick'");
    view7f0901bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ringtone, "method 'onClick'");
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f0901e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view7f0901cc = view;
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
    BottomSheetOptionsLocal target = this.target;
    // Fails on a second call rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the sheet's view fields are null, so calling setSong or show would throw
    // NullPointerException.
    target.mIvThumb = null;
    target.mTvArtist = null;
    target.mTvCancel = null;
    target.mTvPlayNext = null;
    target.mTvRemove = null;
    target.mTvTitle = null;

    // Each listener is removed before its reference is dropped, so no click reaches the released
    // sheet.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901bc.setOnClickListener(null);
    view7f0901bc = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
  }
}
