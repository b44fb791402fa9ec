// Stand-in for the ads SDK's UI thread helper: a handler on the main looper.
package mobileads;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
