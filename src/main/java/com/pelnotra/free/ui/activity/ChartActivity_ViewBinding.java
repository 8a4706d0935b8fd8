/*
 * Binds ChartActivity's two lists by id and sets debounced click listeners on iv_back and
 * iv_search that call finish and search. unbind may run only once: it nulls the list fields,
 * removes both listeners and then unbinds BaseSlidingPlayerActivity_ViewBinding.
 */
package com.pelnotra.free.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;
import com.pelnotra.free.ui.activity.base.BaseSlidingPlayerActivity_ViewBinding;
import com.pelnotra.free.view.recyclerview.FixedRecyclerView;

public class ChartActivity_ViewBinding extends BaseSlidingPlayerActivity_ViewBinding {
    private ChartActivity target;

    /**
     * Both clicked views are kept only so unbind can clear their listeners.
     */
    private View view7f0900aa;

    private View view7f0900cc;

    @UiThread
    public ChartActivity_ViewBinding(ChartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChartActivity_ViewBinding(final ChartActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRvChart = Utils.findRequiredViewAsType(source, R.id.rv_chart, "field 'mRvChart'", FixedRecyclerView.class);
        target.mRvTopTracks = Utils.findRequiredViewAsType(source, R.id.rv_top_tracks, "field 'mRvTopTracks'", FixedRecyclerView.class);
        // Looked up without filling a field; only its click is bound.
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
        ChartActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvChart = null;
        target.mRvTopTracks = null;

        view7f0900aa.setOnClickListener(null);
        view7f0900aa = null;
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;

        super.unbind();
    }
}
