package androidx.fragment.app;

import android.widget.TextView;

/**
 * Compares a field's text.
 */
public final class t0_2 {

    /** Whether the field's text equals text. */
    public static boolean d(TextView field, String text) {
        return String.valueOf(field.getText()).equals(text);
    }
}
