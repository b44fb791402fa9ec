/*
 * Keeps the stored police number in step with its field as focus moves. Gaining focus passes the
 * police_number string resource and the field to FieldHints.show. Losing focus writes the trimmed
 * text under ContactPaths.EMERGENCY joined with /police_number or, when the field is empty,
 * deletes that entry, so clearing the field also clears the saved value.
 */
package app.contacts;

import android.view.View;

import com.ralrario.helpme.R;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;
import ui.FieldHints;

public final class PoliceFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Binding that supplies policeNumberInput. It is fixed at construction.
     */
    public final AppSetupBinding binding;
    /**
     * Fragment that provides the activity for the hint and the preferences used for storage.
     */
    public final AppSetupFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppSetupBinding views = binding;
        AppSetupFragment fragment = owner;
        int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");

        if (hasFocus) {
            // Nothing is stored on focus gain, and storage changes only when focus leaves.
            FieldHints.show(fragment.getActivity(), R.string.police_number, views.policeNumberInput);
        } else {
            if (!FieldText.equalsText(views.policeNumberInput, "")) {
                String text = String.valueOf(views.policeNumberInput.getText());
                // Strip characters up to and including the space from both ends
                int start = 0;
                int end = text.length() - 1;
                // This is the same trim as the editor-action path, so "  17 " is saved as "17".
                while (start <= end && KotlinIntrinsics.compare(text.charAt(start), 32) <= 0) {
                    start++;
                }
                while (start <= end && KotlinIntrinsics.compare(text.charAt(end), 32) <= 0) {
                    end--;
                }
                fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.EMERGENCY, "/police_number"), text.subSequence(start, end + 1).toString(), false);
            } else {
                // An emptied field removes the stored entry instead of writing an empty value.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.EMERGENCY, "/police_number"));
            }
        }
    }

    public PoliceFocusChangeListener(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
