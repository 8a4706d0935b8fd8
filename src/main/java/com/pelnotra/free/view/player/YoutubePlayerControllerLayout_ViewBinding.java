/*
 * Assigns YoutubePlayerControllerLayout's six views by id when ButterKnife.bind runs, and nulls
 * them again on unbind. No click listeners are set here; the layout wires its own behavior after
 * binding.
 */
package com.pelnotra.free.view.player;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.ToggleImageView;

public class YoutubePlayerControllerLayout_ViewBinding implements Unbinder {
  private YoutubePlayerControllerLayout target;

  @UiThread
  public YoutubePlayerControllerLayout_ViewBinding(YoutubePlayerControllerLayout target) {
    // Looks up the ids among the layout's own children.
    this(target, target);
  }

  @UiThread
  public YoutubePlayerControllerLayout_ViewBinding(YoutubePlayerControllerLayout target,
      View source) {
    this.target = target;

    // Throws as soon as an id is missing or is not of the requested class, so any later fields
    // stay null.
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'mIvLock'", ToggleImageView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ViewGroup.class);
    target.mLayoutFullscreen = Utils.findRequiredViewAsType(source, R.id.layout_fullscreen, "field 'mLayoutFullscreen'", ViewGroup.class);
    target.mLayoutMiddle = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'mLayoutMiddle'", ViewGroup.class);
    target.mLayoutPortrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'mLayoutPortrait'", ViewGroup.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubePlayerControllerLayout target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLock = null;
    target.mLayoutBottom = null;
    target.mLayoutFullscreen = null;
    target.mLayoutMiddle = null;
    target.mLayoutPortrait = null;
    target.mLayoutTop = null;
  }
}
