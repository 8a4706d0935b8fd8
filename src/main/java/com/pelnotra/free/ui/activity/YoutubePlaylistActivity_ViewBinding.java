/*
 * Binds the subscribe toggle of YoutubePlaylistActivity on top of the base playlist binding: a
 * debounced click on iv_subscribe calls toggleSubscribe, and unbind detaches that listener before
 * the base binding clears its own views.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseYoutubePlaylistActivity_ViewBinding;

public class YoutubePlaylistActivity_ViewBinding extends BaseYoutubePlaylistActivity_ViewBinding {
  private YoutubePlaylistActivity target;

  private View view7f0900d6;

  @UiThread
  public YoutubePlaylistActivity_ViewBinding(YoutubePlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubePlaylistActivity_ViewBinding(final YoutubePlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_subscribe, "method 'toggleSubscribe'");
    view7f0900d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleSubscribe();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;

    super.unbind();
  }
}
