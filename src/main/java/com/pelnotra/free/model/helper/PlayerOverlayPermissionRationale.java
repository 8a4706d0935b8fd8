/*
 * Supplies the permission library's rationale step for the overlay request by showing the app's
 * dialog, which gets the executor to continue or cancel it. The single shared instance is
 * stateless.
 */
package com.pelnotra.free.model.helper;

import android.content.Context;

import com.pelnotra.free.view.PlayerCustomDialog;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

public class PlayerOverlayPermissionRationale implements Rationale {
    public static final PlayerOverlayPermissionRationale INSTANCE = new PlayerOverlayPermissionRationale();

    private PlayerOverlayPermissionRationale() {
    }

    @Override
    public final void showRationale(Context context, Object data, RequestExecutor executor) {
        PlayerCustomDialog.showRequestOverlayPermissionDialog(context, executor);
    }
}
