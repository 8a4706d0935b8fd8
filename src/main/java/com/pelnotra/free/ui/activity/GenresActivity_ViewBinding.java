/*
 * Wires GenresActivity to its layout. It assigns the two FixedRecyclerView fields by id and
 * attaches click listeners that call finish() for the back arrow and search() for the search icon.
 * The clicked views are kept so unbind() can remove their listeners, null the activity's fields
 * and refuse a second call.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class GenresActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private GenresActivity target;

    private View ivBackView;
    private View ivSearchView;

    @UiThread
    public GenresActivity_ViewBinding(GenresActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GenresActivity_ViewBinding(final GenresActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not a
        // FixedRecyclerView.
        target.mRvGenres = Utils.findRequiredViewAsType(source, R.id.rv_genres, "field 'mRvGenres'",
                FixedRecyclerView.class);
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'",
                FixedRecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'finish'");
        ivBackView = view;
        // The debouncing wrapper ignores a repeat tap that arrives before the first is handled, so
        // finish() is not triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
        ivSearchView = view;
        // Repeated taps on the search icon are filtered the same way, so one tap opens one search
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        GenresActivity target = this.target;
        // A null target means unbind already ran; a repeat call throws instead of touching cleared
        // fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvGenres = null;
        target.mRvTheme = null;

        // Listeners are detached before the references are dropped, so the views stop calling into
        // the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;

        // Base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
