/*
 * Syncs the first contact's stored number with its field when focus leaves it, and refreshes the
 * field hint. On focus loss, a non-empty field is checked through countryCodePicker1. A valid full
 * number is written under ContactPaths.CONTACTS joined with /contact1, while an invalid one
 * deletes that entry and shows a toast, and both of these return early. An empty field deletes the
 * entry and then falls through to the hint update.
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
 * Created with the setup binding and fragment, and both are kept for the listener's lifetime.
 */
public final class ContactFocusChangeListener1 implements View.OnFocusChangeListener {
    public final AppSetupBinding binding;
    public final AppSetupFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppSetupBinding views = binding;
        AppSetupFragment fragment = owner;
        int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        // Gaining focus skips storage entirely and only sets the hint.
        if (!hasFocus) {
            if (!FieldText.equalsText(views.contactNumber1, "")) {
                // A filled-in field returns here without touching the hint
                if (views.countryCodePicker1.isValidFullNumber()) {
                    fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact1"), views.countryCodePicker1.getFullNumberWithPlus(), false);
                    // Returning here skips the hint update.
                    return;
                } else {
                    // A number that countryCodePicker1.isValidFullNumber() refuses is deleted from storage, so an
                    // earlier valid number is not left in place, and a toast explains why.
                    fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact1"));
                    Activity activity = fragment.getActivity();
                    // getActivity() is null when the fragment is detached. The check comes before
                    // the toast uses it.
                    KotlinIntrinsics.checkNotNull(activity);
                    Toast.makeText(activity, activity.getString(R.string.number_not_valid), 0).show();
                    return;
                }
            } else {
                // A cleared field removes the stored contact without a toast, so an empty field is
                // not reported as an invalid number.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.CONTACTS, "/contact1"));
            }
        }
        // This is reached on focus gain and after the field was emptied. The hint is set to the
        // code selected in countryCodePicker1, so an empty field displays it.
        views.contactNumber1.setHint(views.countryCodePicker1.getSelectedCountryCode());
    }

    public ContactFocusChangeListener1(AppSetupBinding appSetupBinding, AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
