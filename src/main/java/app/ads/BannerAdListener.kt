/*
 * Maps the two load outcomes to the banner's visibility; GONE rather than INVISIBLE also gives up
 * the layout space the banner held.
 */
package app.ads

import android.view.View
import banner.BannerAdHandler

/**
 * Listens to the banner's load: the banner stays shown when an ad loaded and is hidden when
 * loading failed.
 */
class BannerAdListener(private val ad: BannerAdHandler) {

    fun onAdLoaded() {
        ad.visibility = View.VISIBLE
    }

    fun onAdFailedToLoad() {
        ad.visibility = View.GONE
    }
}
