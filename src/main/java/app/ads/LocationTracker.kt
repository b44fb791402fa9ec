/*
 * Tracks the device position through LocationManager, using one listener for both the network and
 * GPS providers. The init block picks the enabled providers and seeds the coordinates from their
 * last known fixes. After that, the listener callback keeps the coordinates current, and whichever
 * provider reported last wins. The status and provider-state callbacks do nothing.
 */
package app.ads

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.ralrario.helpme.R

/**
 * On construction, registers for updates from each enabled provider and takes latitude/longitude
 * from its last known fix; each update then replaces them. Without a fix they stay 0.0.
 */
class LocationTracker(private val context: Context) : LocationListener {

    var locationManager: LocationManager? = null
    var isGPSEnabled: Boolean = false
        private set
    private var lastLocation: Location? = null
    var latitude: Double = 0.toDouble()
        private set
    var longitude: Double = 0.toDouble()
        private set
    /**
     * Set to true by any last known fix or update and never reset to false.
     */
    private var isHasFix: Boolean = false
    val hasFix: Boolean get() = isHasFix


    init {
        try {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            isGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

            // With neither provider enabled, only a toast is shown; no updates are registered, so
            // the coordinates stay at 0.0.
            if (!isGPSEnabled && !isNetworkEnabled) {

                Toast.makeText(context, context.getString(R.string.no_network_or_gps_disabled), Toast.LENGTH_LONG).show()
                Log.d("Network", "No Network")

            } else {

                if (isNetworkEnabled) {
                    // Asks for updates at most every 1000 ms and only after a move of at least 1
                    // metre.
                    locationManager!!.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1f, this)
                    Log.d("Network", "Network")

                    if (locationManager != null) {
                        val gps: Location? = locationManager!!.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        lastLocation = gps
                        if (gps != null) {
                            latitude = gps.latitude
                            longitude = gps.longitude
                            isHasFix = true
                        }
                    }

                }


                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGPSEnabled) {
                    // Runs after the network branch, so a GPS last known fix overwrites the
                    // network coordinates. A null GPS fix still clears lastLocation but leaves the
                    // network coordinates in place.
                    if (locationManager != null) {
                        locationManager!!.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1f, this)
                        Log.d("GPS Enabled", "GPS Enabled")

                        val gps: Location? = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                        lastLocation = gps
                        if (gps != null) {
                            latitude = gps.latitude
                            longitude = gps.longitude
                            isHasFix = true
                        }
                    }


                }
            }
        } catch (e: Exception) {
            // Any failure here, such as a SecurityException when location permission is missing,
            // is only printed. Fields keep whatever values were set before the exception.
            e.printStackTrace()
        }

    }


    /**
     * Each update from either registered provider overwrites the stored position, whatever its
     * accuracy.
     */
    override fun onLocationChanged(location: Location) {
        lastLocation = location
        latitude = location.latitude
        longitude = location.longitude
        isHasFix = true
    }

    override fun onStatusChanged(provider: String, i: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }


}
