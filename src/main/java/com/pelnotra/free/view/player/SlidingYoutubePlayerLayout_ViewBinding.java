/*
 * Connects a SlidingYoutubePlayerLayout to the views in its hierarchy: it looks up each required
 * id, stores typed views in the layout's fields, and sends clicks on the player's buttons to the
 * layout's handler methods. The full-size and small players each have their own favorite, play and
 * next buttons, and each pair calls the same handler. Every view that gets a listener is also kept
 * in a private field. unbind uses those fields to detach the listeners and then nulls both the
 * layout's fields and its own.
 */
package com.pelnotra.free.view.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.imageview.PlayModeImageView;
import com.pelnotra.free.view.imageview.ToggleImageView;

public class SlidingYoutubePlayerLayout_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject a second call.
   */
  private SlidingYoutubePlayerLayout target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can remove it
   * later. The anonymous listeners capture target, so a listener left on a view would keep the
   * layout reachable from that view.
   */
  private View mFavoriteView;

  private View mPlayView;

  private View mSmallFavoriteView;

  private View mSmallPlayView;

  private View mLinkView;

  private View mCollapseView;

  private View mSaveModeView;

  private View mExpandView;

  private View mSmallPlayNextView;

  private View mPlayNextView;

  private View mPlayPreviousView;

  private View mShareView;

  private View mOptionsView;

  private View mQueueView;

  /**
   * Searches for the ids among the layout's own descendants.
   */
  @UiThread
  public SlidingYoutubePlayerLayout_ViewBinding(SlidingYoutubePlayerLayout target) {
    this(target, target);
  }

  /**
   * Each lookup fails fast. The first id that is missing or has the wrong class throws, and the
   * bindings after it never run. Any listeners attached before that point stay attached.
   */
  @UiThread
  public SlidingYoutubePlayerLayout_ViewBinding(final SlidingYoutubePlayerLayout target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the id is absent. It names
    // the field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
    target.mIvFavorite = Utils.castView(view, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
    mFavoriteView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs, so
    // one burst of taps fires the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so toggleFavorite receives whichever of the two
        // favorite buttons was tapped.
        target.toggleFavorite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
    mPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay();
      }
    });
    // Views that have no click handler are only assigned to the target, so unbind has no listener
    // to clear for them.
    target.mIvPlayMode = Utils.findRequiredViewAsType(source, R.id.iv_play_mode, "field 'mIvPlayMode'", PlayModeImageView.class);
    target.mIvPlaylistThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb_playlist, "field 'mIvPlaylistThumb'", ImageView.class);
    // The small player's favorite button shares toggleFavorite with the full-size one, and the
    // small play button below likewise shares togglePlay.
    view = Utils.findRequiredView(source, R.id.iv_small_favorite, "field 'mIvSmallFavorite' and method 'toggleFavorite'");
    target.mIvSmallFavorite = Utils.castView(view, R.id.iv_small_favorite, "field 'mIvSmallFavorite'", ToggleImageView.class);
    mSmallFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleFavorite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small_play, "field 'mIvSmallPlay' and method 'togglePlay'");
    target.mIvSmallPlay = Utils.castView(view, R.id.iv_small_play, "field 'mIvSmallPlay'", ToggleImageView.class);
    mSmallPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePlay();
      }
    });
    target.mIvSmallThumb = Utils.findRequiredViewAsType(source, R.id.iv_small_thumb, "field 'mIvSmallThumb'", ImageView.class);
    target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
    // Assigned without castView, so whatever view class sits at this id is accepted.
    view = Utils.findRequiredView(source, R.id.layout_link_to_youtube, "field 'mLayoutLinkToYoutube' and method 'linkToYoutube'");
    target.mLayoutLinkToYoutube = view;
    mLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linkToYoutube();
      }
    });
    target.mTvChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'mTvChannelTitle'", TextView.class);
    target.mTvPlaylistTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_playlist, "field 'mTvPlaylistTitle'", TextView.class);
    target.mTvSmallChannelTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_channel_title, "field 'mTvSmallChannelTitle'", TextView.class);
    target.mTvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'mTvSmallTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // From here on the bindings are click-only: no target field is set, and the view is kept only
    // so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_collapse, "method 'collapsePanel'");
    mCollapseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapsePanel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save_mode, "method 'enterSaveMode'");
    mSaveModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterSaveMode();
      }
    });
    // Tapping anywhere on the small player container expands the panel.
    view = Utils.findRequiredView(source, R.id.layout_small_youtube_player, "method 'expandPanel'");
    mExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandPanel();
      }
    });
    // The small and full-size next buttons both call playNext.
    view = Utils.findRequiredView(source, R.id.iv_small_play_next, "method 'playNext'");
    mSmallPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_next, "method 'playNext'");
    mPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_previous, "method 'playPrevious'");
    mPlayPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_options, "method 'showOptions'");
    mOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_queue, "method 'showPlayingQueue'");
    mQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlayingQueue();
      }
    });
  }

  /**
   * May run at most once, because the first call nulls target and a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SlidingYoutubePlayerLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so target is already marked as unbound even if a later step
    // throws.
    this.target = null;

    target.mIvFavorite = null;
    target.mIvPlay = null;
    target.mIvPlayMode = null;
    target.mIvPlaylistThumb = null;
    target.mIvSmallFavorite = null;
    target.mIvSmallPlay = null;
    target.mIvSmallThumb = null;
    target.mIvThumb = null;
    target.mLayoutLinkToYoutube = null;
    target.mTvChannelTitle = null;
    target.mTvPlaylistTitle = null;
    target.mTvSmallChannelTitle = null;
    target.mTvSmallTitle = null;
    target.mTvTitle = null;

    // Each listener is removed before its field is dropped. The views may outlive this binding,
    // and removing the listener breaks the reference back to target.
    mFavoriteView.setOnClickListener(null);
    mFavoriteView = null;
    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mSmallFavoriteView.setOnClickListener(null);
    mSmallFavoriteView = null;
    mSmallPlayView.setOnClickListener(null);
    mSmallPlayView = null;
    mLinkView.setOnClickListener(null);
    mLinkView = null;
    mCollapseView.setOnClickListener(null);
    mCollapseView = null;
    mSaveModeView.setOnClickListener(null);
    mSaveModeView = null;
    mExpandView.setOnClickListener(null);
    mExpandView = null;
    mSmallPlayNextView.setOnClickListener(null);
    mSmallPlayNextView = null;
    mPlayNextView.setOnClickListener(null);
    mPlayNextView = null;
    mPlayPreviousView.setOnClickListener(null);
    mPlayPreviousView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mOptionsView.setOnClickListener(null);
    mOptionsView = null;
    mQueueView.setOnClickListener(null);
    mQueueView = null;
  }
}
