/*
 * Binds the artist result screen's list and toolbar title fields after the base binding has run.
 * It also makes the back icon call finish. unbind clears those fields, then the listener, then the
 * base binding, and throws if it is called a second time.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class YoutubeSearchArtistResultActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  private YoutubeSearchArtistResultActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View view7f0900aa;

  @UiThread
  public YoutubeSearchArtistResultActivity_ViewBinding(YoutubeSearchArtistResultActivity target) {
    // Searches from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchArtistResultActivity_ViewBinding(final YoutubeSearchArtistResultActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the id is absent or the view is not of the stated type.
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSearchArtistResultActivity target = this.target;
    // Once target is null, the binding counts as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvArtist = null;
    target.mTvToolbarTitle = null;

    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;

    super.unbind();
  }
}
