/*
 * Wires a BottomSheetQueueOnline's queue list into mRvQueue and sends debounced taps on the
 * clear-queue icon to clearQueue. The window-based constructor searches the decor view, so
 * setContentView must come first. unbind may run once and undoes both the field and the listener.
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

public class BottomSheetQueueOnline_ViewBinding implements Unbinder {
    private BottomSheetQueueOnline target;

    /**
     * Holds the clear-queue view only for unbind, which must remove its listener because the
     * target keeps no field for it.
     */
    private View view1003;

    @UiThread
    public BottomSheetQueueOnline_ViewBinding(BottomSheetQueueOnline target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BottomSheetQueueOnline_ViewBinding(final BottomSheetQueueOnline target, View source) {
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
        BottomSheetQueueOnline target = this.target;
        // A second unbind throws, as target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvQueue = null;

        view1003.setOnClickListener(null);
        view1003 = null;
    }
}
