/*
 * Checks when MaterialRadioButton applies Material theme colours as its button tint. A button
 * built with an explicit buttonTint keeps it after attaching. A button built without any tint has
 * none until it is attached to a window, where the theme-derived tint list is installed. Colours
 * are read back for the checked, enabled-unchecked and disabled states.
 */
package app.ui

import android.app.Activity
import android.os.Looper
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.google.android.material.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialRadioButtonTest {
    /**
     * The Material Components theme supplies colorControlActivated, colorOnSurface and
     * colorSurface, from which the theme tint is derived.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private val checked = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)

    /**
     * Sets the button as an activity's content and runs pending main-looper work, so whatever the
     * button does on attach has finished before the assertions.
     */
    private fun attach(button: MaterialRadioButton) {
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(button)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(button.isAttachedToWindow)
    }

    @Test
    fun explicitButtonTintWinsOverThemeColors() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.buttonTint, "#ffff0000").build()
        val button = MaterialRadioButton(context, attrs)
        attach(button)
        // The checked state still yields the explicit colour, so the theme colours did not replace
        // it on attach.
        assertEquals(0xffff0000.toInt(), button.buttonTintList!!.getColorForState(checked, 0))
    }

    @Test
    fun themeColorsTintOnAttachWhenNoTint() {
        val button = MaterialRadioButton(context, null)
        assertTrue(button.useMaterialThemeColors)
        // Before attach no tint is set, even though theme colours are in use.
        assertNull(button.buttonTintList)
        attach(button)
        val activated = TypedValue().also { context.theme.resolveAttribute(R.attr.colorControlActivated, it, true) }.data
        val tint = button.buttonTintList!!
        assertEquals(activated, tint.getColorForState(checked, 0))
        // colorOnSurface (black) at 54% and 38% over colorSurface (white)
        assertEquals(0xff757575.toInt(), tint.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        assertEquals(0xff9e9e9e.toInt(), tint.getColorForState(intArrayOf(), 0))
    }
}
