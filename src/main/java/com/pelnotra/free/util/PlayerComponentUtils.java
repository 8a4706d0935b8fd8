/*
 * Reads the running process list from ActivityManager through one shared helper.
 * isAppRunningForeground looks for a foreground process whose name equals the app's package name.
 * getRunningAppPackageName returns a package from the first foreground process it finds, or an
 * empty string.
 */
package com.pelnotra.free.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Asks the system which app process is in the foreground.
 */
public class PlayerComponentUtils {

    private PlayerComponentUtils() {
    }

    /**
     * True when this app's process is the foreground process.
     */
    public static boolean isAppRunningForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = getRunningAppProcesses(context);
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Both tests must hold, so a secondary process named like "package:remote" does not
            // count even when it is in the foreground.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Package of the foreground process, or "" when none is known.
     */
    public static String getRunningAppPackageName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = getRunningAppProcesses(context);
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (process.pkgList != null && process.pkgList.length > 0) {
                        // The first entry of the process's package list is preferred; the process
                        // name is used when that list is null or empty.
                        return process.pkgList[0];
                    }
                    return process.processName == null ? "" : process.processName;
                }
            }
        }
        return "";
    }

    private static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager and a null process list both come back as null, which both callers
        // treat as no foreground process.
        return am == null ? null : am.getRunningAppProcesses();
    }
}
