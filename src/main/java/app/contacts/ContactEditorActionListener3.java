/*
 * Handles Done or Enter in the third emergency contact field. If countryCodePicker3 reports a
 * valid full number, that number with its leading plus is written under ContactPaths.CONTACTS
 * joined with /contact3. Otherwise the entry is deleted and a short number_not_valid toast
 * appears. The keyboard is then hidden and the action is reported as handled, while every other
 * event returns false.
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
 * Saves contact 3 on Done or Enter in its field, then always hides the keyboard through the
 * fragment and its preferences.
 */
public final class ContactEditorActionListener3 implements TextView.OnEditorActionListener {
    /**
     * Binding that exposes countryCodePicker3. It is fixed at construction.
     */
    public final AppSetupBinding binding;
    /**
     * Fragment that provides the shared preferences and the activity.
     */
    public final AppSetupFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final AppSetupBinding views = binding;
        final AppSetupFragment fragment = owner;
        final int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        boolean handled = false;
        // Done is action 6, and Enter is a key-down with code 66. Other actions and key-up events
        // skip the block and return false.
        if (actionId == 6 || (event != null && event.getAction() == 0 && event.getKeyCode() == 66)) {
            // Shift+Enter returns early without saving, so the editor applies its own behaviour.
            if (event != null && event.isShiftPressed()) return false;

            if (views.countryCodePicker3.isValidFullNumber()) {
                // Stores the picker's full number, with the country code and leading plus, not the
                // field's raw text.
                fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact3"), views.countryCodePicker3.getFullNumberWithPlus(), false);
            } else {
                // When countryCodePicker3.isValidFullNumber() is false, the stored contact3 entry is removed
                // rather than kept, and number_not_valid is shown.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact3"));
                Activity activity = fragment.getActivity();
                // getActivity() is null when the fragment is detached. The check comes before the
                // activity is used for the toast.
                KotlinIntrinsics.checkNotNull(activity);
                Toast.makeText(activity, activity.getString(R.string.number_not_valid), 0).show();
            }
            // This runs after both the save and the delete, so an invalid number still dismisses
            // the keyboard.
            KeyboardHider.hide(fragment.getActivity(), fragment, fragment.preferences, fragment.getActivity());
            handled = true;
        }
        // Returns true only when Done or an unshifted Enter key-down was processed.
        return handled;
    }

    public ContactEditorActionListener3(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
