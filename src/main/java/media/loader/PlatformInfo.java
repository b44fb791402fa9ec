/*
 * Reads the device's API level once, when the class loads, and keeps it as a constant.
 */
package media.loader;

import android.os.Build;

public final class PlatformInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
