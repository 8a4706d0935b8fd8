/*
 * Connects SlidingLocalPlayerLayout to the views of its layout. It looks each view up by id,
 * checks its type and assigns it to the matching field, and it attaches click listeners that call
 * the layout's handler methods. Every view that gets a listener is also kept here, so that unbind
 * can detach all the listeners and clear the target's view fields. After one unbind the object is
 * spent, and a second call throws.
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
import com.warkiz.widget.IndicatorSeekBar;

public class SlidingLocalPlayerLayout_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind. A null value means the bindings are already cleared.
     */
    private SlidingLocalPlayerLayout target;
    /**
     * These views are kept only so unbind can detach their click listeners. Views that are only
     * assigned to target fields need no entry here.
     */
    private View favoriteView;
    private View playView;
    private View smallFavoriteView;
    private View smallPlayView;
    private View collapseView;
    private View saveModeView;
    private View smallLayoutView;
    private View smallPlayNextView;
    private View playNextView;
    private View playPreviousView;
    private View shareView;
    private View optionsView;
    private View queueView;

    @UiThread
    public SlidingLocalPlayerLayout_ViewBinding(SlidingLocalPlayerLayout target) {
        // Uses the layout itself as the root for the lookups, which fits a ButterKnife.bind(this)
        // call from onFinishInflate.
        this(target, target);
    }

    @UiThread
    public SlidingLocalPlayerLayout_ViewBinding(final SlidingLocalPlayerLayout target, View view) {
        this.target = target;
        // findRequiredView throws if the id is missing under view. The description string names
        // the field and method for that error message.
        View ivFavorite = Utils.findRequiredView(view, R.id.iv_favorite, "field 'mIvFavorite' and method 'toggleFavorite'");
        // castView checks that the found view is a ToggleImageView before it is assigned to the
        // target's package-private field.
        target.mIvFavorite = Utils.castView(ivFavorite, R.id.iv_favorite, "field 'mIvFavorite'", ToggleImageView.class);
        this.favoriteView = ivFavorite;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run, so a quick double tap calls toggleFavorite once.
        ivFavorite.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.toggleFavorite();
            }
        });
        View ivPlay = Utils.findRequiredView(view, R.id.iv_play, "field 'mIvPlay' and method 'togglePlay'");
        target.mIvPlay = Utils.castView(ivPlay, R.id.iv_play, "field 'mIvPlay'", ToggleImageView.class);
        this.playView = ivPlay;
        ivPlay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.togglePlay();
            }
        });
        // Play mode is bound as a field only. It gets no listener, so unbind has no listener to
        // clear for it.
        target.mIvPlayMode = Utils.findRequiredViewAsType(view, R.id.iv_play_mode, "field 'mIvPlayMode'", PlayModeImageView.class);
        // The mini-player favorite button calls the same toggleFavorite as the full-size one, and
        // the two play buttons share togglePlay in the same way.
        View ivSmallFavorite = Utils.findRequiredView(view, R.id.iv_small_favorite, "field 'mIvSmallFavorite' and method 'toggleFavorite'");
        target.mIvSmallFavorite = Utils.castView(ivSmallFavorite, R.id.iv_small_favorite, "field 'mIvSmallFavorite'", ToggleImageView.class);
        this.smallFavoriteView = ivSmallFavorite;
        ivSmallFavorite.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.toggleFavorite();
            }
        });
        View ivSmallPlay = Utils.findRequiredView(view, R.id.iv_small_play, "field 'mIvSmallPlay' and method 'togglePlay'");
        target.mIvSmallPlay = Utils.castView(ivSmallPlay, R.id.iv_small_play, "field 'mIvSmallPlay'", ToggleImageView.class);
        this.smallPlayView = ivSmallPlay;
        ivSmallPlay.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.togglePlay();
            }
        });
        // findRequiredViewAsType combines the lookup and the type check for views that need no
        // listener.
        target.mIvSmallThumb = Utils.findRequiredViewAsType(view, R.id.iv_small_thumb, "field 'mIvSmallThumb'", ImageView.class);
        target.mIvThumb = Utils.findRequiredViewAsType(view, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mSbProgress = Utils.findRequiredViewAsType(view, R.id.sb_progress, "field 'mSbProgress'", IndicatorSeekBar.class);
        target.mTvChannelTitle = Utils.findRequiredViewAsType(view, R.id.tv_channel_title, "field 'mTvChannelTitle'", TextView.class);
        target.mTvSmallChannelTitle = Utils.findRequiredViewAsType(view, R.id.tv_small_channel_title, "field 'mTvSmallChannelTitle'", TextView.class);
        target.mTvSmallTitle = Utils.findRequiredViewAsType(view, R.id.tv_small_title, "field 'mTvSmallTitle'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Views bound only for a click have no field on the target, so the description names just
        // the method.
        View ivCollapse = Utils.findRequiredView(view, R.id.iv_collapse, "method 'collapsePanel'");
        this.collapseView = ivCollapse;
        ivCollapse.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.collapsePanel();
            }
        });
        View ivSaveMode = Utils.findRequiredView(view, R.id.iv_save_mode, "method 'enterSaveMode'");
        this.saveModeView = ivSaveMode;
        ivSaveMode.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.enterSaveMode();
            }
        });
        // The whole mini-player row is clickable and expands the panel.
        View layoutSmallPlayer = Utils.findRequiredView(view, R.id.layout_small_local_player, "method 'expandPanel'");
        this.smallLayoutView = layoutSmallPlayer;
        layoutSmallPlayer.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.expandPanel();
            }
        });
        // Both next buttons call playNext. Only one previous button is bound, and it belongs to
        // the full-size panel.
        View ivSmallPlayNext = Utils.findRequiredView(view, R.id.iv_small_play_next, "method 'playNext'");
        this.smallPlayNextView = ivSmallPlayNext;
        ivSmallPlayNext.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.playNext();
            }
        });
        View ivPlayNext = Utils.findRequiredView(view, R.id.iv_play_next, "method 'playNext'");
        this.playNextView = ivPlayNext;
        ivPlayNext.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.playNext();
            }
        });
        View ivPlayPrevious = Utils.findRequiredView(view, R.id.iv_play_previous, "method 'playPrevious'");
        this.playPreviousView = ivPlayPrevious;
        ivPlayPrevious.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.playPrevious();
            }
        });
        View ivShare = Utils.findRequiredView(view, R.id.iv_share, "method 'share'");
        this.shareView = ivShare;
        ivShare.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.share();
            }
        });
        View ivOptions = Utils.findRequiredView(view, R.id.iv_options, "method 'showOptions'");
        this.optionsView = ivOptions;
        ivOptions.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showOptions();
            }
        });
        View ivQueue = Utils.findRequiredView(view, R.id.iv_queue, "method 'showPlayingQueue'");
        this.queueView = ivQueue;
        ivQueue.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showPlayingQueue();
            }
        });
    }

    /**
     * Any subclass that overrides unbind must call this method.
     */
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is set to null first. A second unbind then
        // finds null and falls through to the exception.
        SlidingLocalPlayerLayout boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
            // Clearing the target's view fields removes its references to the views of this
            // layout.
            boundTarget.mIvFavorite = null;
            boundTarget.mIvPlay = null;
            boundTarget.mIvPlayMode = null;
            boundTarget.mIvSmallFavorite = null;
            boundTarget.mIvSmallPlay = null;
            boundTarget.mIvSmallThumb = null;
            boundTarget.mIvThumb = null;
            boundTarget.mSbProgress = null;
            boundTarget.mTvChannelTitle = null;
            boundTarget.mTvSmallChannelTitle = null;
            boundTarget.mTvSmallTitle = null;
            boundTarget.mTvTitle = null;
            // Each stored view loses its listener and is then forgotten. The constructor sets all
            // of these views, so none is null while target is still set.
            this.favoriteView.setOnClickListener(null);
            this.favoriteView = null;
            this.playView.setOnClickListener(null);
            this.playView = null;
            this.smallFavoriteView.setOnClickListener(null);
            this.smallFavoriteView = null;
            this.smallPlayView.setOnClickListener(null);
            this.smallPlayView = null;
            this.collapseView.setOnClickListener(null);
            this.collapseView = null;
            this.saveModeView.setOnClickListener(null);
            this.saveModeView = null;
            this.smallLayoutView.setOnClickListener(null);
            this.smallLayoutView = null;
            this.smallPlayNextView.setOnClickListener(null);
            this.smallPlayNextView = null;
            this.playNextView.setOnClickListener(null);
            this.playNextView = null;
            this.playPreviousView.setOnClickListener(null);
            this.playPreviousView = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.optionsView.setOnClickListener(null);
            this.optionsView = null;
            this.queueView.setOnClickListener(null);
            this.queueView = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
