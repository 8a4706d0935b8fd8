/*
 * Connects YoutubeFavoriteArtistActivity to its layout. It finds the artist list and toolbar title
 * in the source view, assigns them to the activity's fields, and makes the back view call finish
 * through a debounced click listener. unbind detaches that listener, clears the fields, and throws
 * if the bindings were already cleared.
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

public class YoutubeFavoriteArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private YoutubeFavoriteArtistActivity target;

    /**
     * The back view, held so that unbind can remove its listener.
     */
    private View view7f0900aa;

    @UiThread
    public YoutubeFavoriteArtistActivity_ViewBinding(YoutubeFavoriteArtistActivity target) {
        // Looks views up from the window's decor view, which is the root of the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YoutubeFavoriteArtistActivity_ViewBinding(final YoutubeFavoriteArtistActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        View view;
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
        YoutubeFavoriteArtistActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvArtist = null;
        target.mTvToolbarTitle = null;

        // Removing the listener stops the back view from calling into an activity whose fields are
        // being cleared.
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;

        super.unbind();
    }
}
