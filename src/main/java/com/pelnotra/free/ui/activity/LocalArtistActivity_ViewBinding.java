/*
 * Binds LocalArtistActivity's view fields and its two click handlers to a view tree and releases
 * them on unbind. After the base binding runs, the constructor finds each required view by id,
 * casts it to the field's type and assigns it on the activity, including the header and album list
 * that the activity later rearranges. The back icon and the play-all button get debouncing
 * listeners that call finish and playAll. unbind clears every field and listener in turn and
 * throws if it is called a second time.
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

public class LocalArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to record that it has run.
   */
  private LocalArtistActivity target;

  /**
   * Remembered so unbind can remove the back icon's listener.
   */
  private View view7f0900aa;

  /**
   * Remembered so unbind can remove the play-all button's listener.
   */
  private View view7f090084;

  @UiThread
  public LocalArtistActivity_ViewBinding(LocalArtistActivity target) {
    // Uses the window's decor view as the root when no other root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalArtistActivity_ViewBinding(final LocalArtistActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws with the field's name if the id is missing or has the wrong type, so the
    // layout must contain all of these views.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    target.mLayoutDetail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'mLayoutDetail'", ViewGroup.class);
    // The header found here is the one initRecyclerSong later moves into the song adapter; the
    // field keeps pointing at the same view.
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", ViewGroup.class);
    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0900aa = view;
    // The debouncing listener ignores a click that arrives too soon after the previous accepted
    // one.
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
    LocalArtistActivity target = this.target;
    // A second call finds target already null and throws, so unbind may be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mIvBlur = null;
    target.mIvThumb = null;
    target.mLayoutDetail = null;
    target.mLayoutHeader = null;
    target.mRvAlbum = null;
    target.mRvSong = null;
    target.mTvCount = null;
    target.mTvTitle = null;
    target.mTvToolbarTitle = null;

    // Removing the listeners releases the views' references to the activity.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;

    // The parent binding is cleared after this class's own fields.
    super.unbind();
  }
}
