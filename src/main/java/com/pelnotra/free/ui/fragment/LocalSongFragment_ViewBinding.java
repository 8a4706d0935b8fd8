/*
 * Connects LocalSongFragment to its inflated view: the constructor finds the song list and the
 * count text, and wires the shuffle button so its clicks call shuffleAll. unbind nulls both fields
 * and detaches the listener; a second call throws IllegalStateException.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class LocalSongFragment_ViewBinding implements Unbinder {
  private LocalSongFragment target;

  /**
   * Held so unbind can take the click listener off the shuffle button.
   */
  private View view7f0901e5;

  @UiThread
  public LocalSongFragment_ViewBinding(final LocalSongFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shuffle_all, "method 'shuffleAll'");
    view7f0901e5 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap runs shuffleAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuffleAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalSongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSong = null;
    target.mTvCount = null;

    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
  }
}
