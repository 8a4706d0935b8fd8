/*
 * Attaches ArtistActivity to its views. The list, side bar, sticky header container and letter
 * dialog text are each found by id and cast to their declared types. The back and search icons are
 * wired to finish and search through debouncing click listeners. unbind may run only once; it
 * nulls the four view fields, detaches both listeners, and then lets the parent binding release
 * its own views.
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
import com.pelnotra.free.view.SideBar;
import com.pelnotra.util.StickyHeadContainer;

public class ArtistActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private ArtistActivity target;

    private View view7f0900aa;
    private View view7f0900cc;

    @UiThread
    public ArtistActivity_ViewBinding(ArtistActivity target) {
        // Without an explicit root, lookups search the window's decor view, so the content layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArtistActivity_ViewBinding(ArtistActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each required lookup fails with the quoted field description when its id is missing or
        // the view has another type.
        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", RecyclerView.class);
        target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
        target.mStickyContainer = Utils.findRequiredViewAsType(source, R.id.shc, "field 'mStickyContainer'", StickyHeadContainer.class);
        target.mTvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'mTvDialog'", TextView.class);
        View view;
        // The two listeners call back into target, so they keep the activity reachable until
        // unbind clears them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        view7f0900aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
        view7f0900cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        ArtistActivity target = this.target;
        // A repeat unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvArtist = null;
        target.mSideBar = null;
        target.mStickyContainer = null;
        target.mTvDialog = null;

        // Clearing the click listeners stops both icons from calling into the activity after
        // unbind.
        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;

        super.unbind();
    }
}
