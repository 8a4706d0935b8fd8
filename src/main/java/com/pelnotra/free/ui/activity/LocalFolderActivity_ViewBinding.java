/*
 * Connects LocalFolderActivity's annotated fields and click methods to the views under a root
 * view. Each id is looked up, cast and stored on the target, and the back, shuffle-all and sort
 * views get listeners that call finish, shuffleAll and sort. unbind undoes this by clearing the
 * fields and listeners, then hands over to the parent binding for the base activity's views.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;

public class LocalFolderActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    /**
     * Kept so that unbind can clear it; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private LocalFolderActivity target;
    /**
     * The click views are kept in fields so unbind can detach their listeners.
     */
    private View ivBackView;
    private View shuffleAllView;
    private View sortView;

    @UiThread
    public LocalFolderActivity_ViewBinding(LocalFolderActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalFolderActivity_ViewBinding(final LocalFolderActivity target, View source) {
        // The parent binding runs first. Each findRequired call throws when the id is missing or
        // has the wrong type, and its quoted text names the field or method in the message.
        super(target, source);

        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
        // One view is both the mIvBack field and the finish click target, so it is looked up once
        // and then cast.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'finish'");
        target.mIvBack = Utils.castView(ivBackView, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        this.ivBackView = ivBackView;
        // DebouncingOnClickListener ignores a rapid repeated tap, so finish is not run twice from
        // one double tap.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'mRvSong'", RecyclerView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View shuffleAllView = Utils.findRequiredView(source, R.id.tv_shuffle_all, "method 'shuffleAll'");
        this.shuffleAllView = shuffleAllView;
        shuffleAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shuffleAll();
            }
        });
        View sortView = Utils.findRequiredView(source, R.id.iv_sort, "method 'sort'");
        this.sortView = sortView;
        sortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sort();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a repeated unbind fail at once with IllegalStateException.
        // After that the fields are nulled and the listeners removed, since those listeners hold
        // the activity. The parent clears its own bindings last.
        LocalFolderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppBarLayout = null;
        target.mCollapsingLayout = null;
        target.mIvBack = null;
        target.mIvBlur = null;
        target.mIvThumb = null;
        target.mRvSong = null;
        target.mTvCount = null;
        target.mTvTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        shuffleAllView.setOnClickListener(null);
        shuffleAllView = null;
        sortView.setOnClickListener(null);
        sortView = null;

        super.unbind();
    }
}
