// Stand-in for the analytics SDK's thread helper: whether the caller runs on the main looper's thread.
package measurement;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() { return Looper.getMainLooper().getThread() == Thread.currentThread(); }
}
