/*
 * Handles the keyboard action on the emergency message field. On Done, or on an Enter key-down
 * without Shift, it trims the text and writes it under ContactPaths.MESSAGES joined with /message1
 * in the fragment's preferences, then calls KeyboardHider.hide. An empty field writes nothing and
 * does not delete an earlier message, so the stored text stays as it was.
 */
package app.contacts;

import android.view.KeyEvent;
import android.widget.TextView;

import constants.ContactPaths;
import databinding.AppSetupBinding;
import media.loader.KotlinIntrinsics;

/**
 * On Done or Enter, stores the trimmed text of message1 in MESSAGES, then hides the keyboard even
 * when nothing was written.
 */
public final class MessageEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * Binding that supplies the emergencyMessage field. It is fixed at construction.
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
        boolean handled = false;

        // Done is action 6, and Enter is a key-down with code 66. Key-up events and other actions
        // leave handled false.
        if (actionId == 6 || (event != null && event.getAction() == 0 && event.getKeyCode() == 66)) {
            // Shift+Enter falls through unhandled, so the editor can apply its default action,
            // such as a line break in multi-line input.
            if (event == null || !event.isShiftPressed()) {
                if (!FieldText.equalsText(views.emergencyMessage, "")) {
                    String text = String.valueOf(views.emergencyMessage.getText());
                    // Strip characters up to and including the space from both ends
                    int start = 0;
                    // Trims only the ends. For example, "  Help me  " is stored as "Help me", and
                    // spaces inside the text are kept.
                    int end = text.length() - 1;
                    while (start <= end && KotlinIntrinsics.compare(text.charAt(start), 32) <= 0) {
                        start++;
                    }
                    while (start <= end && KotlinIntrinsics.compare(text.charAt(end), 32) <= 0) {
                        end--;
                    }
                    fragment.preferences.writeFile(KotlinIntrinsics.stringPlus(ContactPaths.MESSAGES, "/message1"), text.subSequence(start, end + 1).toString(), false);
                }
                KeyboardHider.hide(fragment.getActivity(), fragment, fragment.preferences, fragment.getActivity());
                handled = true;
            }
        }
        // Returning true consumes the action, and false lets the system handle it.
        return handled;
    }

    public MessageEditorActionListener(final AppSetupBinding appSetupBinding, final AppSetupFragment appSetupFragment) {
        this.binding = appSetupBinding;
        this.owner = appSetupFragment;
    }
}
