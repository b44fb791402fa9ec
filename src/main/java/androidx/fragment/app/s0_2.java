package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

import app.io.AppHelper;

/**
 * Hides the soft keyboard from the fragment's view.
 */
public final class s0_2 {

    public static void a(Activity activity, Fragment fragment, AppHelper helper, Context context) {
        helper.hideKeyboard(activity, fragment.requireView());
    }
}
