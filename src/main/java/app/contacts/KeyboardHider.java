/*
 * requireView throws IllegalStateException when the fragment has no view, before it is created or
 * after it is destroyed; AppHelper.hideKeyboard does the work.
 */
package app.contacts;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.io.AppHelper;

/**
 * Hides the soft keyboard from the fragment's view.
 */
public final class KeyboardHider {

    public static void hide(Activity activity, Fragment fragment, AppHelper helper, Context context) {
        helper.hideKeyboard(activity, fragment.requireView());
    }
}
