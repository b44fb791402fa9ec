/*
 * Installs the holder's banner view into its container and loads an ad into it. It fills in a
 * missing ad unit id from resources and sizes an anchored adaptive banner from the available width
 * in dp. If that size cannot be computed, it falls back to the standard banner size, then requests
 * the ad and attaches a listener.
 */
package app.ads

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.ralrario.helpme.R
import mobileads.AdRequest
import mobileads.AdSize

internal class BannerAdSetup(private val owner: AdBannerHolder, private val context: Context) : Runnable {

    override fun run() {
        val holder = owner
        val ctx = context
        val container = holder.container
        container?.let {
            it.removeAllViews()
            it.addView(holder.handler)
        }
        val ad = holder.handler ?: return

        // An empty id is replaced with the main_banner resource and stored back on the holder, so
        // later runs keep that id.
        if (holder.adUnitId == "") {
            val prodUnitId = ctx.getString(R.string.main_banner)
            holder.adUnitId = prodUnitId
            ad.setAdUnitId(prodUnitId)
        }

        try {
            val wm = ctx.getSystemService("window") as WindowManager
            val display = wm.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var widthPixels = (container?.width ?: 0).toFloat()
            // Width is 0 before layout or without a container; the screen width is used instead,
            // e.g. 1080 px / 2.75 density = 392 dp.
            if (widthPixels == 0f) {
                widthPixels = outMetrics.widthPixels.toFloat()
            }
            // Converts pixels to density-independent pixels and truncates, e.g. 392.7 dp becomes
            // 392.
            val adWidth = (widthPixels / density).toInt()
            ad.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth))
        } catch (e: IllegalStateException) {
            // Reached when the adaptive size lookup throws IllegalStateException; the fixed
            // standard banner size is used instead.
            ad.setAdSize(AdSize.BANNER)
        }

        ad.loadAd(AdRequest(AdRequest.Builder()))
        ad.setAdListener(BannerAdListener(ad))
    }


}
