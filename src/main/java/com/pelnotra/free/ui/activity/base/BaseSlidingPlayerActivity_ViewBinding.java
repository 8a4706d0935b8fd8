/*
 * Finds BaseSlidingPlayerActivity's six annotated view fields by id in a source view and assigns
 * them, then sets them back to null in unbind; the one-argument constructor searches the window's
 * decor view.
 */
package com.pelnotra.free.ui.activity.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.view.player.SlidingLocalPlayerLayout;
import com.pelnotra.free.view.player.SlidingYoutubePlayerLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseSlidingPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it, so a binding can be unbound only once.
     */
    private BaseSlidingPlayerActivity target;

    @UiThread
    public BaseSlidingPlayerActivity_ViewBinding(BaseSlidingPlayerActivity target) {
        // The decor view holds the whole content set by setContentView, so every panel view can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseSlidingPlayerActivity_ViewBinding(BaseSlidingPlayerActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent; the typed lookups
        // also check the view class.
        target.mLayoutLoadingPlaylist = Utils.findRequiredView(source, R.id.layout_loading_playlist, "field 'mLayoutLoadingPlaylist'");
        target.mLayoutSlidingLocalPlayer = Utils.findRequiredViewAsType(source, R.id.layout_sliding_local_player, "field 'mLayoutSlidingLocalPlayer'", SlidingLocalPlayerLayout.class);
        target.mLayoutSlidingYoutubePlayer = Utils.findRequiredViewAsType(source, R.id.layout_sliding_youtube_player, "field 'mLayoutSlidingYoutubePlayer'", SlidingYoutubePlayerLayout.class);
        target.mLayoutSmallLocalPlayer = Utils.findRequiredView(source, R.id.layout_small_local_player, "field 'mLayoutSmallLocalPlayer'");
        target.mLayoutSmallYoutubePlayer = Utils.findRequiredView(source, R.id.layout_small_youtube_player, "field 'mLayoutSmallYoutubePlayer'");
        target.mSlidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_up_panel_layout, "field 'mSlidingUpPanel'", SlidingUpPanelLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSlidingPlayerActivity target = this.target;
        // A second unbind throws because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the activity no longer holds its views after unbind.
        target.mLayoutLoadingPlaylist = null;
        target.mLayoutSlidingLocalPlayer = null;
        target.mLayoutSlidingYoutubePlayer = null;
        target.mLayoutSmallLocalPlayer = null;
        target.mLayoutSmallYoutubePlayer = null;
        target.mSlidingUpPanel = null;
    }
}
