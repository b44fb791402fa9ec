/*
 * The fragment must be attached when clicked, since activity!! throws NullPointerException
 * otherwise; no result comes back from the settings screen.
 */
package app.contacts

import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * Opens the system's location settings, where location can be turned on or off.
 */
class LocationToggleClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity!!.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
