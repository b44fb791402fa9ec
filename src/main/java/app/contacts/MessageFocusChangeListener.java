/*
 * Watches the setup screen's emergency message field and saves the text whenever the field loses
 * focus. The binding and fragment are fixed in the constructor and read on every focus change.
 * ContactPaths.MESSAGES must be set before the first focus loss, or stringPlus builds a path
 * starting with "null".
 */
package app.contacts;

import android.view.View;

import com.ralrario.helpme.R;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;
import ui.FieldHints;

/**
 * Focus gain calls FieldHints.show for the message field and writes nothing. Focus loss stores the
 * trimmed message or deletes the stored entry.
 */
public final class MessageFocusChangeListener implements View.OnFocusChangeListener {
    public final AppSetupBinding binding;
    public final AppSetupFragment owner;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppSetupBinding views = binding;
        AppSetupFragment fragment = owner;
        int i = AppSetupFragment.REQUEST_CODE_NONE;
        // Both checks throw at once, naming the argument, when the binding or fragment is null.
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");

        if (hasFocus) {
            // Focus gain only replaces the hint with the emergency_message string; stored data is
            // left alone.
            FieldHints.show(fragment.getActivity(), R.string.emergency_message, views.emergencyMessage);
        } else {
            // The emptiness test runs before trimming, so only a truly empty field deletes; "\n\n"
            // is written as "".
            if (!FieldText.equalsText(views.emergencyMessage, "")) {
                String text = String.valueOf(views.emergencyMessage.getText());
                // Strip characters up to and including the space from both ends
                int start = 0;
                // Same trim as the Done handler: " Help me\n" is stored as "Help me".
                // All-blank text becomes an empty string.
                int end = text.length() - 1;
                // Codes up to 32 count as blank here, so tabs, newlines and other control
                // characters are stripped too; for "\tSOS " start stops at 1.
                while (start <= end && KotlinIntrinsics.compare(text.charAt(start), 32) <= 0) {
                    start++;
                }
                // For "\tSOS " end moves from 4 to 3; the start <= end guard keeps the two scans
                // from crossing on all-blank text.
                while (start <= end && KotlinIntrinsics.compare(text.charAt(end), 32) <= 0) {
                    end--;
                }
                // end is inclusive, hence end + 1; the entry is MESSAGES + "/message1", the same
                // key the delete branch removes.
                fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.MESSAGES, "/message1"), text.subSequence(start, end + 1).toString(), false);
            } else {
                // Deleting rather than writing keeps an old message from surviving after the
                // field is emptied.
                fragment.preferences.deleteRecursively(KotlinIntrinsics.stringPlus(ContactPaths.MESSAGES, "/message1"));
            }
        }
    }

    public MessageFocusChangeListener(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
