package com.pelnotra.free.model.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelnotra.free.view.PlayerCustomDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * Runtime, overlay and write-settings permission requests, built on AndPermission.
 */
public class PlayerPermissionHelper {

    /**
     * Request code of the app settings page opened after a permanent denial; the caller checks
     * the permissions again when it returns.
     */
    public static final int REQUEST_CODE_SETTING = 1000;

    private PlayerPermissionHelper() {
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        return AndPermission.hasPermissions(context, groups);
    }

    /**
     * Asks for the permission groups. When the user has denied them for good, a dialog names the
     * permissions and offers the app's settings page (started for REQUEST_CODE_SETTING, so the
     * caller's onActivityResult decides); declining it reports onDenied.
     */
    public static void checkPermissions(Context context, RequestListener listener, String[]... groups) {
        AndPermission.with(context)
                .runtime()
                .permission(groups)
                .onGranted(permissions -> listener.onGranted())
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                        String names = TextUtils.join(", ", Permission.transformText(context, permissions));
                        PlayerCustomDialog.showCheckPermissionsDialog(context, names, new PlayerCustomDialog.SimpleDialogActionListener() {
                            @Override
                            public void onPositive() {
                                AndPermission.with(context).runtime().setting().start(REQUEST_CODE_SETTING);
                            }

                            @Override
                            public void onNegative() {
                                listener.onDenied();
                            }
                        });
                    } else {
                        listener.onDenied();
                    }
                })
                .start();
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Reports onGranted at once when the app may already draw over other apps. Otherwise the
     * rationale dialog explains the request; allowing it opens the system's overlay settings and
     * the result is reported on return, declining it reports onDenied.
     */
    @SuppressWarnings("unchecked")
    public static void requestOverlayPermission(Context context, SimpleRequestListener listener) {
        if (hasOverlayPermission(context)) {
            listener.onGranted();
            return;
        }
        AndPermission.with(context)
                .overlay()
                .rationale(PlayerOverlayPermissionRationale.INSTANCE)
                .onGranted(data -> listener.onGranted())
                .onDenied(data -> listener.onDenied())
                .start();
    }

    /**
     * Sends the user to the system page that grants changing system settings.
     */
    public static void requestWriteSettingsPermission(Context context) {
        AndPermission.with(context)
                .setting()
                .write()
                .start();
    }

    public interface RequestListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Does nothing by default, so callers override only what they need.
     */
    public static class SimpleRequestListener implements RequestListener {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }
}
