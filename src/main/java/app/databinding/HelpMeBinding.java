/*
 * Holds the home screen's views, handed over all at once by the constructor. Every field is public
 * and final, so code using the screen reads the views straight from the binding, and each new
 * inflation of the layout needs a new binding.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrario.helpme.utils.uiutils.RippleEffect;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The views of the home screen (layout fragment_help_me).
 */
public final class HelpMeBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton actionInfo;
    public final AppCompatImageButton actionSettings;
    public final CircleImageView ambulance;
    public final ImageView centerImage;
    public final CircleImageView fireFighters;
    public final ImageView locationStateIcon;
    public final TextView locationStateText;
    public final LinearLayout locationToggle;
    public final CircleImageView police;
    /**
     * RippleEffect exposes animatorSet and rippleViews publicly, so the screen starts and shows
     * the ripple through this field.
     */
    public final RippleEffect rippleEffect;

    /**
     * ambulance, fireFighters and police share one type, as do actionInfo and actionSettings, so a
     * swapped pair of arguments still compiles; the argument order must be kept by hand.
     */
    public HelpMeBinding(ConstraintLayout root, AppCompatImageButton actionInfo, AppCompatImageButton actionSettings,
            CircleImageView ambulance, ImageView centerImage, CircleImageView fireFighters, ImageView locationStateIcon,
            TextView locationStateText, LinearLayout locationToggle, CircleImageView police, RippleEffect rippleEffect) {
        this.root = root;
        this.actionInfo = actionInfo;
        this.actionSettings = actionSettings;
        this.ambulance = ambulance;
        this.centerImage = centerImage;
        this.fireFighters = fireFighters;
        this.locationStateIcon = locationStateIcon;
        this.locationStateText = locationStateText;
        this.locationToggle = locationToggle;
        this.police = police;
        this.rippleEffect = rippleEffect;
    }
}
