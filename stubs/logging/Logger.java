// Stand-in for the SDK's logger: writes to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {

    private static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
