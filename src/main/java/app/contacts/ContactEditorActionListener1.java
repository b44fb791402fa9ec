/*
 * Handles Done or Enter in the first emergency contact field. The number comes from
 * countryCodePicker1, not from the raw text, and is written under ContactPaths.CONTACTS joined
 * with /contact1 only when the picker reports it valid. An invalid number deletes that entry and
 * shows a short number_not_valid toast. In both cases the keyboard is hidden and the event is
 * consumed.
 */
package app.contacts;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrario.helpme.R;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;

/**
 * Saves contact 1 on Done or Enter in its field, then always hides the keyboard through the
 * fragment and its preferences.
 */
public final class ContactEditorActionListener1 implements TextView.OnEditorActionListener {
    /**
     * Binding that exposes countryCodePicker1. It is fixed at construction.
     */
    public final AppSetupBinding binding;
    /**
     * Supplies the preferences for storage and the activity for the toast and for keyboard hiding.
     */
    public final AppSetupFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final AppSetupBinding views = binding;
        final AppSetupFragment fragment = owner;
        final int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        // Matches Done (6) or an Enter key-down (code 66) without Shift. Anything else, including
        // Shift+Enter, returns false so default handling continues.
        if ((actionId == 6 || (event != null && event.getAction() == 0 && event.getKeyCode() == 66)) && (event == null || !event.isShiftPressed())) {
            if (views.countryCodePicker1.isValidFullNumber()) {
                // The stored value is the picker's full number with a leading plus, so the country
                // code is saved together with the local digits.
                fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact1"), views.countryCodePicker1.getFullNumberWithPlus(), false);
            } else {
                // When countryCodePicker1.isValidFullNumber() is false, the stored contact1 entry is deleted so a
                // previous number is not left behind, and number_not_valid is shown.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact1"));
                Activity activity = fragment.getActivity();
                // getActivity() returns null when the fragment is detached, and this check covers
                // that case before the toast uses the activity.
                KotlinIntrinsics.checkNotNull(activity);
                Toast.makeText(activity, activity.getString(R.string.number_not_valid), 0).show();
            }
            // This runs after both branches, so an invalid entry still closes the keyboard.
            KeyboardHider.hide(fragment.getActivity(), fragment, fragment.preferences, fragment.getActivity());
            return true;
        } else {
            return false;
        }
    }

    public ContactEditorActionListener1(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
