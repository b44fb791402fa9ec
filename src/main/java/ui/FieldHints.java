/*
 * Only the hint changes, so typed text stays; an unknown stringId makes getString throw
 * Resources.NotFoundException.
 */
package ui;

import android.content.Context;
import android.widget.TextView;

/**
 * Sets a field's hint from a string resource.
 */
public final class FieldHints {

    public static void show(Context context, int stringId, TextView field) {
        field.setHint(context.getString(stringId));
    }
}
