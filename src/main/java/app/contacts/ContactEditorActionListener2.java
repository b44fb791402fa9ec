/*
 * Handles Done or Enter in the second emergency contact field. A number that countryCodePicker2
 * accepts as valid is written, with its leading plus, under ContactPaths.CONTACTS joined with
 * /contact2. An invalid number deletes that entry and shows a short number_not_valid toast. Both
 * paths then hide the keyboard and report the event as consumed.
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
 * Saves contact 2 on Done or Enter in its field, then always hides the keyboard through the
 * fragment and its preferences.
 */
public final class ContactEditorActionListener2 implements TextView.OnEditorActionListener {
    /**
     * Binding that exposes countryCodePicker2. It is fixed at construction.
     */
    public final AppSetupBinding binding;
    /**
     * Fragment whose preferences hold the contact and whose activity shows the toast.
     */
    public final AppSetupFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final AppSetupBinding views = binding;
        final AppSetupFragment fragment = owner;
        final int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        // Early exit for anything that is neither Done (6) nor an Enter key-down (66), and for any
        // Shift+Enter. Returning false leaves those events to the editor's default handling.
        if ((actionId != 6 && (event == null || event.getAction() != 0 || event.getKeyCode() != 66)) || (event != null && event.isShiftPressed())) {
            return false;
        }
        if (views.countryCodePicker2.isValidFullNumber()) {
            // Stores the picker's full number, with its plus and country code, rather than the
            // visible field text.
            fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact2"), views.countryCodePicker2.getFullNumberWithPlus(), false);
        } else {
            // When countryCodePicker2.isValidFullNumber() is false, the stored contact2 entry is deleted so an
            // earlier number does not survive, and number_not_valid is shown.
            fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact2"));
            Activity activity = fragment.getActivity();
            // getActivity() is null when the fragment is detached. This check sits before the
            // toast reads strings from the activity.
            KotlinIntrinsics.checkNotNull(activity);
            Toast.makeText(activity, activity.getString(R.string.number_not_valid), 0).show();
        }
        // This is reached from both branches, so the keyboard closes even after a rejected number.
        KeyboardHider.hide(fragment.getActivity(), fragment, fragment.preferences, fragment.getActivity());
        return true;
    }

    public ContactEditorActionListener2(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
