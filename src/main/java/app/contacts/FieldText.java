/*
 * Converting to String first matters, because an Editable never equals a String holding the same
 * characters.
 */
package app.contacts;

import android.widget.TextView;

/**
 * Compares a field's text.
 */
public final class FieldText {

    /** Whether the field's text equals text. */
    public static boolean equalsText(TextView field, String text) {
        return String.valueOf(field.getText()).equals(text);
    }
}
