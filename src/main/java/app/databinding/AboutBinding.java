/*
 * Holds the about screen's views, handed over once through the constructor. All fields are final,
 * so each new inflation of the layout needs a new binding rather than an update of an old one.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * The views of the about screen (layout fragment_about).
 */
public final class AboutBinding {
    public final LinearLayout root;
    public final LinearLayout paget96;
    public final MaterialCardView translation;
    public final TextView versionName;

    public AboutBinding(LinearLayout root, LinearLayout paget96, MaterialCardView translation, TextView versionName) {
        this.root = root;
        this.paget96 = paget96;
        this.translation = translation;
        this.versionName = versionName;
    }
}
