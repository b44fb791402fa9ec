/*
 * Syncs the third contact's stored number with its field when focus leaves it, and refreshes the
 * field hint. On focus loss, a non-empty field is judged by countryCodePicker3. A valid full
 * number is written under ContactPaths.CONTACTS joined with /contact3, while an invalid one
 * deletes the entry and shows a toast, and both of these return early. An empty field deletes the
 * entry and then reaches the hint update.
 */
package app.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ralrario.helpme.R;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;

/**
 * Holds the setup binding and fragment passed to the constructor.
 */
public final class ContactFocusChangeListener3 implements View.OnFocusChangeListener {
    public final AppSetupBinding binding;
    public final AppSetupFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppSetupBinding views = binding;
        AppSetupFragment fragment = owner;
        int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        // Gaining focus does no storage work and only updates the hint.
        if (!hasFocus) {
            if (!FieldText.equalsText(views.contactNumber3, "")) {
                // A filled-in field returns here without touching the hint
                if (views.countryCodePicker3.isValidFullNumber()) {
                    fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact3"), views.countryCodePicker3.getFullNumberWithPlus(), false);
                    // Early return, so a saved number leaves the hint as it was.
                    return;
                } else {
                    // A number that countryCodePicker3.isValidFullNumber() refuses is deleted from storage, so an
                    // earlier valid number is not left in place, and a toast explains why.
                    fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact3"));
                    Activity activity = fragment.getActivity();
                    // getActivity() is null when the fragment is detached. The check comes before
                    // the toast reads from the activity.
                    KotlinIntrinsics.checkNotNull(activity);
                    Toast.makeText(activity, activity.getString(R.string.number_not_valid), 0).show();
                    return;
                }
            } else {
                // An emptied field deletes the stored contact silently, without the invalid-number
                // toast.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact3"));
            }
        }
        // This runs on focus gain and after the field was cleared. The hint becomes the code
        // selected in countryCodePicker3, so an empty field shows that code.
        views.contactNumber3.setHint(views.countryCodePicker3.getSelectedCountryCode());
    }

    public ContactFocusChangeListener3(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
