/*
 * Connects LocalAlbumFragment to its inflated view: the constructor looks up the album
 * RecyclerView and stores it in the fragment, and unbind clears that field again. unbind may run
 * only once; a second call throws IllegalStateException because target was set to null by the
 * first.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class LocalAlbumFragment_ViewBinding implements Unbinder {
  private LocalAlbumFragment target;

  @UiThread
  public LocalAlbumFragment_ViewBinding(LocalAlbumFragment target, View source) {
    this.target = target;

    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAlbum = null;
  }
}
