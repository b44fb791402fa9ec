/*
 * Radio button that reads Material Components attributes at construction and can tint its button
 * from theme colors. The constructor wraps the context in a theme overlay, applies any explicit
 * buttonTint and records the useMaterialThemeColors flag. onAttachedToWindow applies the theme
 * tint only if that flag is set and no tint list is present. The theme-based ColorStateList is
 * built on first use from colorControlActivated, colorOnSurface and colorSurface, then reused.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.ralrario.helpme.R;

public class MaterialRadioButton extends AppCompatRadioButton {

    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;
    /**
     * A negative attribute means that state is absent. The rows are enabled+checked,
     * enabled+unchecked, disabled+checked and disabled+unchecked. Each row pairs with the color at
     * the same index in getMaterialThemeColorsTintList, so the order must not change.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The overlay has to wrap the context before super runs, so the view and getContext()
        // below see the overlay's theme.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context context2 = getContext();
        // Values come from XML first, then the theme's radioButtonStyle, and then the given style
        // resource.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attrs, com.google.android.material.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // An explicit button tint is applied only when present.
        if (attributes.hasValue(com.google.android.material.R.styleable.MaterialRadioButton_buttonTint)) {
            setButtonTintList(MaterialResources.getColorStateList(context2, attributes, com.google.android.material.R.styleable.MaterialRadioButton_buttonTint));
        }
        useMaterialThemeColors = attributes.getBoolean(com.google.android.material.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycled once both values are read; the TypedArray must not be used after this.
        attributes.recycle();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit tint from XML or from setButtonTintList leaves the list non-null, so it is
        // not overwritten here.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null; an earlier explicit tint is not restored.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    // Built lazily from the current theme's colors and cached.
    private ColorStateList getMaterialThemeColorsTintList() {
        // Once cached, the list is not rebuilt, so a later theme change does not alter it.
        if (this.materialThemeColorsTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int[][] checkState = ENABLED_CHECKED_STATES;
            int[] colors = new int[checkState.length];
            // Each color is the surface color with a theme color layered over it at an alpha. That
            // is the activated color fully opaque for enabled+checked, on-surface at 0.54 for
            // enabled+unchecked, and on-surface at 0.38 for both disabled states.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
            this.materialThemeColorsTintList = new ColorStateList(checkState, colors);
        }
        return this.materialThemeColorsTintList;
    }
}
