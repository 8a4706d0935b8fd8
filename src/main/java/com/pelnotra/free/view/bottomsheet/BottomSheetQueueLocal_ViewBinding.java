/*
 * Binds a BottomSheetQueueLocal's queue list to its mRvQueue field and routes debounced taps on
 * the clear-queue icon to clearQueue. Construction looks views up in the window's decor view, so
 * the sheet's content view must already be set. unbind, allowed once, clears the field and the
 * listener.
 */
package com.pelnotra.free.view.bottomsheet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.R;

public class BottomSheetQueueLocal_ViewBinding implements Unbinder {
    private BottomSheetQueueLocal target;

    /**
     * Kept only so unbind can remove the clear-queue listener, since that view has no field on the
     * target.
     */
    private View view1003;

    @UiThread
    public BottomSheetQueueLocal_ViewBinding(BottomSheetQueueLocal target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSheetQueueLocal_ViewBinding(final BottomSheetQueueLocal target, View source) {
        this.target = target;

        View view;
        target.mRvQueue = Utils.findRequiredViewAsType(source, R.id.rv_queue, "field 'mRvQueue'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_queue, "method 'clearQueue'");
        view1003 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearQueue();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BottomSheetQueueLocal target = this.target;
        // A repeated unbind throws because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvQueue = null;

        view1003.setOnClickListener(null);
        view1003 = null;
    }
}
