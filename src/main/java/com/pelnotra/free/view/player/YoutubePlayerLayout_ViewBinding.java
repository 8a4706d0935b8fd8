/*
 * Assigns YoutubePlayerLayout's cover view and function panel by id, and nulls both on unbind. A
 * second unbind throws.
 */
package com.pelnotra.free.view.player;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class YoutubePlayerLayout_ViewBinding implements Unbinder {
  private YoutubePlayerLayout target;

  @UiThread
  public YoutubePlayerLayout_ViewBinding(YoutubePlayerLayout target) {
    this(target, target);
  }

  @UiThread
  public YoutubePlayerLayout_ViewBinding(YoutubePlayerLayout target, View source) {
    this.target = target;

    // Needs no cast because the target field is a plain View. Throws if the id is missing.
    target.mCoverView = Utils.findRequiredView(source, R.id.cover_view, "field 'mCoverView'");
    target.mFunctionLayout = Utils.findRequiredViewAsType(source, R.id.layout_function, "field 'mFunctionLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubePlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mFunctionLayout = null;
  }
}
