package app.ui;

import theme.ThemeUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import color.ColorUtils;

import com.ralrario.helpme.R;

import tint.TintUtils;

import res.Styleable;

import themeoverlay.ThemeOverlayWrapper;

/**
 * Radio button that can tint itself from theme colors when no other tint is set.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

    public ColorStateList materialThemeColorsTintList;
    public boolean useMaterialThemeColors;
    /**
     * Row i pairs with colors[i] in the tint-list builder, so the two orders must match. A
     * negative attribute means that state is absent.
     */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        // The context is wrapped before super so the default style applies from the start. The
        // same style attribute and default style are used again when reading attributes below.
        super(ThemeOverlayWrapper.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attrs, R.attr.radioButtonStyle);

        Context context2 = getContext();
        TypedArray attributes = ThemeUtils.obtainStyledAttributes(context2, attrs, Styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Index 0 is an explicit button tint. It is applied only when present.
        if (attributes.hasValue(0)) {
            setButtonTintList(TintUtils.getColorStateList(context2, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach only if no tint is in place, so an explicit tint
        // wins.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null rather than restoring an earlier tint.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    // Built lazily from the current theme's colors and cached.
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up.
        if (this.materialThemeColorsTintList == null) {
            int colorControlActivated = ColorUtils.resolveColorAttr(this, R.attr.colorControlActivated);
            int colorOnSurface = ColorUtils.resolveColorAttr(this, R.attr.colorOnSurface);
            int colorSurface = ColorUtils.resolveColorAttr(this, R.attr.colorSurface);
            int[][] checkState = ENABLED_CHECKED_STATES;
            int[] colors = new int[checkState.length];
            // Each entry is a color at the given alpha laid over colorSurface. For example,
            // enabled-unchecked is colorOnSurface at 54%, and both disabled states use 38%.
            colors[0] = ColorUtils.compositeColors(colorSurface, colorControlActivated, 1.0F);
            colors[1] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.54F);
            colors[2] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.38F);
            colors[3] = ColorUtils.compositeColors(colorSurface, colorOnSurface, 0.38F);
            this.materialThemeColorsTintList = new ColorStateList(checkState, colors);
        }
        return this.materialThemeColorsTintList;
    }
}
