/*
 * container and handler start null and adUnitId starts empty until set; @JvmField exposes all
 * three to Java as plain fields, with no accessors.
 */
package app.ads

import android.widget.FrameLayout
import banner.BannerAdHandler

/**
 * The banner's container and view, set by the activity before BannerAdSetup runs; adUnitId is
 * filled from the resources on the first setup.
 */
class AdBannerHolder {
    @JvmField
    var container: FrameLayout? = null

    @JvmField
    var handler: BannerAdHandler? = null

    @JvmField
    var adUnitId: String = ""
}
