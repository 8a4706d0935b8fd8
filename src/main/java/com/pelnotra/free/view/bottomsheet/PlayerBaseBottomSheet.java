/*
 * Base of the app's bottom sheets: a material BottomSheetDialog that opens fully expanded and can
 * also be shown above the floating player window, which is itself an overlay window.
 */
package com.pelnotra.free.view.bottomsheet;

import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnotra.free.model.helper.PlayerPermissionHelper;

public class PlayerBaseBottomSheet extends BottomSheetDialog {

    public PlayerBaseBottomSheet(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows the sheet in an overlay window, so it is drawn above the floating player. Without the
     * overlay permission (or below API 26) it is shown as a normal dialog of its activity.
     */
    public void showAsOverlay() {
        Window window = getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && PlayerPermissionHelper.hasOverlayPermission(getContext())) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        show();
    }

    @Override
    public void show() {
        // Every sheet opens at its full height; a sheet swiped away last time would otherwise come
        // back collapsed to its peek height.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        super.show();
    }
}
