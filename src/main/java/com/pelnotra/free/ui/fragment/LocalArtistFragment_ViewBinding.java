/*
 * Connects LocalArtistFragment to its inflated view: the constructor finds the artist RecyclerView
 * and sets it on the fragment, and unbind nulls it. A second unbind throws IllegalStateException,
 * since target is cleared by the first.
 */
package com.pelnotra.free.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class LocalArtistFragment_ViewBinding implements Unbinder {
  private LocalArtistFragment target;

  @UiThread
  public LocalArtistFragment_ViewBinding(LocalArtistFragment target, View source) {
    this.target = target;

    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
  }
}
