// Stands in for SettingsCompat of the ezy.assist library (not served). A small replacement that
// holds only the member this app calls.
package ezy.assist.compat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class SettingsCompat {

    private SettingsCompat() {
    }

    /** Whether the app may write system settings; below API 23 the manifest grant is enough. */
    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }
}
