/*
 * Binds BaseGenresPlaylistActivity's playlist grid and toolbar title and wires its back icon, on
 * top of what BaseSlidingPlayerActivity_ViewBinding binds. The constructor fills the fields and
 * attaches a debounced click listener on iv_back that calls onBackPressed. unbind clears these,
 * then calls the parent's unbind.
 */
package com.pelnotra.free.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class BaseGenresPlaylistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private BaseGenresPlaylistActivity target;

  private View ivBackView;

  @UiThread
  public BaseGenresPlaylistActivity_ViewBinding(BaseGenresPlaylistActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseGenresPlaylistActivity_ViewBinding(BaseGenresPlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view is not of the requested type.
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    // Kept only so unbind can detach the listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    BaseGenresPlaylistActivity target = this.target;
    // Each binding can be cleared only once, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlaylist = null;
    target.mTvToolbarTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    super.unbind();
  }
}
