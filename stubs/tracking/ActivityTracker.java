// Stand-in for the SDK's activity tracker: keeps the activity in front.
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker {

    public static final ActivityTracker DEFAULT = new ActivityTracker();

    /** The last resumed activity, until it is destroyed. */
    public Activity current;

    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        private final ActivityTracker tracker;

        public LifecycleCallbacks(int flag, ActivityTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            tracker.current = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (tracker.current == activity) {
                tracker.current = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
