/*
 * Binds LocalAlbumActivity's view fields and click handlers to a view tree and later releases
 * them. The constructor lets the base binding bind its views first. It then looks up each required
 * view by id, casts it to the field's type and stores it on the activity. Finally it attaches
 * debouncing click listeners to the back icon and the play-all button, which call finish and
 * playAll. unbind undoes all of this and may be called only once.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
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

public class LocalAlbumActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  private LocalAlbumActivity target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View view7f0900aa;

  /**
   * Kept so unbind can detach the play-all button's listener.
   */
  private View view7f090084;

  @UiThread
  public LocalAlbumActivity_ViewBinding(LocalAlbumActivity target) {
    // With no explicit root given, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalAlbumActivity_ViewBinding(final LocalAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent from the tree, so
    // each of these views must exist in the layout.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", ViewGroup.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvArtist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'mTvArtist'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0900aa = view;
    // The debouncing listener drops a click that follows too soon after an accepted one, so a
    // rapid double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_play_all, "method 'playAll'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAll();
      }
    });
  }

  @Override
  public void unbind() {
    LocalAlbumActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mLayoutDetail = null;
    target.mRvSong = null;
    target.mTvArtist = null;
    target.mTvCount = null;
    target.mTvTitle = null;
    target.mTvToolbarTitle = null;

    // Detaching the listeners stops these views from keeping a reference to the activity.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
