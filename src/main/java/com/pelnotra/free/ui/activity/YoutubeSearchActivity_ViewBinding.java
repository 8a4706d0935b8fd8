/*
 * Connects the layout views of YoutubeSearchActivity to its fields and routes four clicks to its
 * methods, following ButterKnife's binding pattern. The two-argument constructor first lets the
 * base binding bind the shared views. It then looks up each id under the given root view, casts it
 * and assigns it to the activity field. Clear, more-artist, more-video and cancel taps get
 * debounced listeners that call clearSearch, moreArtist, moreVideo and finish. The binding is
 * constructed once and unbound once; unbind drops the field references and listeners and then
 * hands over to the base class.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.SearchStateLayout;
import com.pelnotra.free.view.imageview.ToggleImageView;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class YoutubeSearchActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private YoutubeSearchActivity target;

  /**
   * Each of these four stored views carries a click listener, and they are kept only so unbind can
   * detach it.
   */
  private View view7f0900ad;

  private View view7f0901d0;

  private View view7f0901d3;

  private View view7f0901c0;

  @UiThread
  public YoutubeSearchActivity_ViewBinding(YoutubeSearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoutubeSearchActivity_ViewBinding(final YoutubeSearchActivity target, View source) {
    // Base bindings run first, so the base fields exist before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // and the quoted description names the field in the message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // Found once as a plain View so the same instance both fills mIvClear and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    view7f0900ad = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls clearSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch();
      }
    });
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ToggleImageView.class);
    target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
    target.mLayoutPlaylist = Utils.findRequiredViewAsType(source, R.id.layout_playlist, "field 'mLayoutPlaylist'", ViewGroup.class);
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", ViewGroup.class);
    target.mLayoutSearchState = Utils.findRequiredViewAsType(source, R.id.layout_search_state, "field 'mLayoutSearchState'", SearchStateLayout.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", ViewGroup.class);
    target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
    target.mRvPlaylist = Utils.findRequiredViewAsType(source, R.id.rv_playlist, "field 'mRvPlaylist'", RecyclerView.class);
    target.mRvTip = Utils.findRequiredViewAsType(source, R.id.rv_search_tip, "field 'mRvTip'", RecyclerView.class);
    target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", FixedRecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mTvArtistCount = Utils.findRequiredViewAsType(source, R.id.tv_artist_count, "field 'mTvArtistCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_artist, "field 'mTvMoreArtist' and method 'moreArtist'");
    target.mTvMoreArtist = Utils.castView(view, R.id.tv_more_artist, "field 'mTvMoreArtist'", TextView.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreArtist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_video, "field 'mTvMoreVideo' and method 'moreVideo'");
    target.mTvMoreVideo = Utils.castView(view, R.id.tv_more_video, "field 'mTvMoreVideo'", TextView.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreVideo();
      }
    });
    target.mTvPlaylistCount = Utils.findRequiredViewAsType(source, R.id.tv_playlist_count, "field 'mTvPlaylistCount'", TextView.class);
    target.mTvVideoCount = Utils.findRequiredViewAsType(source, R.id.tv_video_count, "field 'mTvVideoCount'", TextView.class);
    // The cancel view has no field in the activity; only its click is bound, to finish.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'finish'");
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSearchActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer holds references to the views of its
    // layout.
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mIvSearch = null;
    target.mLayoutArtist = null;
    target.mLayoutPlaylist = null;
    target.mLayoutResult = null;
    target.mLayoutSearchState = null;
    target.mLayoutVideo = null;
    target.mRvArtist = null;
    target.mRvPlaylist = null;
    target.mRvTip = null;
    target.mRvVideo = null;
    target.mSwipeRefresh = null;
    target.mTvArtistCount = null;
    target.mTvMoreArtist = null;
    target.mTvMoreVideo = null;
    target.mTvPlaylistCount = null;
    target.mTvVideoCount = null;

    // Removing each listener also drops the anonymous listener's reference to the activity, held
    // through target.
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;

    // The base binding is cleared last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
