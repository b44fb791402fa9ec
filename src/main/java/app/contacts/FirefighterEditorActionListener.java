/*
 * Handles the keyboard action on the firefighters number field. On Done, or on an Enter key-down
 * without Shift, it trims the field text and writes it under ContactPaths.EMERGENCY joined with
 * /firefighters_number in the fragment's preferences, then calls KeyboardHider.hide. Unlike the
 * focus listeners, an empty field here leaves any stored value untouched rather than deleting it.
 */
package app.contacts;

import android.view.KeyEvent;
import android.widget.TextView;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;

/**
 * On Done or Enter, saves the trimmed firefighters number in EMERGENCY and hides the keyboard even
 * when nothing was written.
 */
public final class FirefighterEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Binding that supplies firefightersNumberInput. It is fixed at construction.
     */
    public final AppSetupBinding binding;
    /**
     * Fragment whose preferences and activity are used for storing and for hiding the keyboard.
     */
    public final AppSetupFragment owner;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final AppSetupBinding views = binding;
        final AppSetupFragment fragment = owner;
        final int i = AppSetupFragment.REQUEST_CODE_NONE;
        KotlinIntrinsics.checkNotNullParameter(views, "$this_apply");
        KotlinIntrinsics.checkNotNullParameter(fragment, "this$0");
        boolean intercepted = false;
        // Done arrives as action 6, and Enter as a key-down with code 66. An Enter key-up matches
        // neither and returns false.
        if (actionId == 6 || (event != null && event.getAction() == 0 && event.getKeyCode() == 66)) {
            // Shift+Enter is not consumed, so the editor's default handling still applies.
            if (event != null && event.isShiftPressed()) {
                return false;
            }
            if (!FieldText.equalsText(views.firefightersNumberInput, "")) {
                String text = String.valueOf(views.firefightersNumberInput.getText());
                // Strip characters up to and including the space from both ends
                int start = 0;
                // Example: " 18  " gives start 1 and end 2, so "18" is stored. If only blanks
                // remain, start passes end and an empty string is written.
                int end = text.length() - 1;
                while (start <= end && KotlinIntrinsics.compare(text.charAt(start), 32) <= 0) {
                    start++;
                }
                while (start <= end && KotlinIntrinsics.compare(text.charAt(end), 32) <= 0) {
                    end--;
                }
                fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.EMERGENCY, "/firefighters_number"), text.subSequence(start, end + 1).toString(), false);
            }
            KeyboardHider.hide(fragment.getActivity(), fragment, fragment.preferences, fragment.getActivity());
            intercepted = true;
        }
        // Returning true marks the action as consumed, and false passes it on to the system.
        return intercepted;
    }

    public FirefighterEditorActionListener(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
