/*
 * Builds the main help screen, keeps its location indicator in step with the device's providers,
 * and wires each button to its click listener. onCreateView assembles a HelpMeBinding from ten
 * looked-up child views, or throws naming the first one missing. onViewCreated starts the ripple
 * animation and attaches the listeners, and onResume creates a fresh LocationTracker and shows
 * whether GPS or network location is on. onPause stops that tracker's updates, and onDestroyView
 * drops the binding. The listeners receive this fragment and read its shared fields, such as
 * locationListener, fileHelper and permissionHelper, so those fields must be set before a tap
 * reaches them.
 */
package app.contacts

import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ads.BaseFragment
import app.ads.LocationTracker
import app.databinding.HelpMeBinding
import app.io.AppHelper
import app.io.PermissionHelper
import com.ralrario.helpme.MainActivity
import com.ralrario.helpme.R
import com.ralrario.helpme.utils.uiutils.RippleEffect
import de.hdodenhof.circleimageview.CircleImageView

class HelpMeFragment : BaseFragment() {

    /**
     * Set only by onCreateView and cleared in onDestroyView; it is null while no view exists,
     * which is why onResume and onViewCreated check it.
     */
    var binding: HelpMeBinding? = null
    /**
     * Replaced with a new tracker on every onResume and stopped in onPause; EmergencyClickListener
     * reads its fix and coordinates.
     */
    var locationListener: LocationTracker? = null
    /**
     * Shared with EmergencyClickListener, which reads the message and contact files through it.
     */
    val fileHelper = AppHelper(6)
    /**
     * EmergencyClickListener checks and requests location and SMS permissions through this
     * instance.
     */
    val permissionHelper = PermissionHelper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).supportActionBar!!.hide()
        (activity as MainActivity).supportActionBar?.setTitle("")
        val view = inflater.inflate(R.layout.fragment_help_me, container, false)

        // Id reported when a required child view is missing
        var missingId = R.id.action_info
        val actionInfo = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.action_info)
        // missingId moves one step down the chain before each lookup, so a failure reports the
        // first view not found; for example, it reports action_settings if action_info exists but
        // action_settings does not.
        if (actionInfo != null) {
            missingId = R.id.action_settings
            val actionSettings = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.action_settings)
            if (actionSettings != null) {
                missingId = R.id.ambulance
                val ambulance = ViewBindings.findChildViewById<CircleImageView>(view, R.id.ambulance)
                if (ambulance != null) {
                    missingId = R.id.centerImage
                    val centerImage = ViewBindings.findChildViewById<ImageView>(view, R.id.centerImage)
                    if (centerImage != null) {
                        missingId = R.id.fire_fighters
                        val fireFighters = ViewBindings.findChildViewById<CircleImageView>(view, R.id.fire_fighters)
                        if (fireFighters != null) {
                            missingId = R.id.location_state_icon
                            val locationStateIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.location_state_icon)
                            if (locationStateIcon != null) {
                                missingId = R.id.location_state_text
                                val locationStateText = ViewBindings.findChildViewById<TextView>(view, R.id.location_state_text)
                                if (locationStateText != null) {
                                    missingId = R.id.location_toggle
                                    val locationToggle = ViewBindings.findChildViewById<LinearLayout>(view, R.id.location_toggle)
                                    if (locationToggle != null) {
                                        missingId = R.id.police
                                        val police = ViewBindings.findChildViewById<CircleImageView>(view, R.id.police)
                                        if (police != null) {
                                            missingId = R.id.ripple_effect
                                            val rippleEffect = ViewBindings.findChildViewById<RippleEffect>(view, R.id.ripple_effect)
                                            if (rippleEffect != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // top-level view of fragment_help_me must be a
                                                // ConstraintLayout.
                                                binding = HelpMeBinding(
                                                    view as ConstraintLayout, actionInfo, actionSettings, ambulance,
                                                    centerImage, fireFighters, locationStateIcon, locationStateText,
                                                    locationToggle, police, rippleEffect
                                                )
                                                showBanner(true)
                                                return binding?.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy go, since the fragment can
        // outlive its view.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // onResume sets the tracker before the fragment can be paused; removing it as a listener
        // stops location updates while the screen is not in front.
        val tracker = locationListener!!
        tracker.locationManager?.removeUpdates(tracker)
    }

    override fun onResume() {
        super.onResume()
        // A new tracker is made on each resume, replacing the one whose updates onPause removed.
        locationListener = LocationTracker(activity!!)
        if (binding != null) {
            val locationManager = activity!!.getSystemService("location") as LocationManager
            // A provider query that throws counts as disabled, so the indicator shows off rather
            // than the screen failing.
            val gpsEnabled = try {
                locationManager.isProviderEnabled("gps")
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            val networkEnabled = try {
                locationManager.isProviderEnabled("network")
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Either provider is enough: with GPS off but network on, the icon still shows
            // location as on.
            if (gpsEnabled || networkEnabled) {
                binding!!.locationStateIcon.setImageDrawable(
                     ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.ic_location_on
                    )
                )
                binding!!.locationStateText.text = activity!!.getString(R.string.on)
            } else {
                binding!!.locationStateIcon.setImageDrawable(
                     ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.ic_location_off
                    )
                )
                binding!!.locationStateText.text = activity!!.getString(R.string.off)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        if (binding != null) {
            val rippleEffect = binding!!.rippleEffect
            // The flag keeps the animator from being started again while it already runs, and the
            // ripple views are made visible first so the animation shows.
            if (!rippleEffect.isAnimationRunning) {
                for (rippleView in rippleEffect.rippleViews) {
                    rippleView.visibility = View.VISIBLE
                }
                rippleEffect.animatorSet!!.start()
                rippleEffect.isAnimationRunning = true
            }
            // Each listener gets this fragment so it can reach the activity and the shared helpers
            // above.
            binding!!.locationToggle.setOnClickListener(LocationToggleClickListener(this))
            binding!!.actionInfo.setOnClickListener(OpenAboutClickListener(this))
            binding!!.actionSettings.setOnClickListener(OpenAppSetupClickListener(this))
            binding!!.centerImage.setOnClickListener(EmergencyClickListener(this))
            binding!!.police.setOnClickListener(CallPoliceClickListener(this))
            binding!!.ambulance.setOnClickListener(CallAmbulanceClickListener(this))
            binding!!.fireFighters.setOnClickListener(CallFirefightersClickListener(this))
        }
    }

    companion object {
        const val LOCATION_REQUEST_CODE = 0
    }
}
