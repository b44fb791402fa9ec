/*
 * hasPermissions answers at once from the current grant state. requestPermissions only starts the
 * system request and returns immediately, so the outcome reaches the activity later through its
 * permission-result callback, tagged with the same requestCode.
 */
package app.io;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The app's permission helper.
 */
public final class PermissionHelper {

    /** True when every one of the permissions is granted. */
    public boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions passed the loop never
        // runs and the answer is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes back to the activity with requestCode. */
    public void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
