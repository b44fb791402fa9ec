/*
 * Lets the user set up three emergency contacts, each a country picker paired with a number field,
 * plus an emergency message and police, ambulance and firefighter numbers. onCreateView resolves
 * the views into an AppSetupBinding that stays valid until onDestroyView. onViewCreated then links
 * each picker to its field, restores saved values from files under ContactPaths and attaches
 * listeners that receive both the binding and the fragment. onStart asks for location and SMS
 * permissions. launchContactPicker and onActivityResult copy a phone number chosen in the contacts
 * app into the field selected by request code 1, 2 or 3.
 */
package app.contacts

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat

import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.ralrario.helpme.MainActivity
import com.ralrario.helpme.R

import app.ads.BaseFragment
import databinding.AppSetupBinding
import app.io.AppHelper
import app.io.PermissionHelper
import constants.ContactPaths
import ui.FieldHints
import androidx.viewbinding.ViewBindings

class AppSetupFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView and null outside that window, which is why
     * later code reaches it through ?. or !!.
     */
    var binding: AppSetupBinding? = null
    @JvmField
    val preferences = AppHelper(6)
    val permissionHelper = PermissionHelper()

    /**
     * Shows the action bar with the setup title, then resolves every input view and wraps them in
     * AppSetupBinding; the layout root must be a LinearLayout or the cast below fails.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).supportActionBar!!.show()
        (activity as MainActivity).supportActionBar?.setTitle(activity!!.getString(R.string.emergency_setup))
        val view = inflater.inflate(R.layout.fragment_app_setup, container, false)

        // Looks up a child view, failing with its resource name when the layout lacks it
        fun findRequired(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ambulanceNumberInput = findRequired(R.id.ambulance_number_input) as TextInputEditText
        val contactNumber1 = findRequired(R.id.contact_number1) as TextInputEditText
        val contactNumber2 = findRequired(R.id.contact_number2) as TextInputEditText
        val contactNumber3 = findRequired(R.id.contact_number3) as TextInputEditText
        val countryCodePicker1 = findRequired(R.id.country_code_picker1) as CountryCodePicker
        val countryCodePicker2 = findRequired(R.id.country_code_picker2) as CountryCodePicker
        val countryCodePicker3 = findRequired(R.id.country_code_picker3) as CountryCodePicker
        val emergencyMessage = findRequired(R.id.emergency_message) as TextInputEditText
        val firefightersNumberInput = findRequired(R.id.firefighters_number_input) as TextInputEditText
        val policeNumberInput = findRequired(R.id.police_number_input) as TextInputEditText

        // Argument order must match AppSetupBinding's constructor, because many of the views share
        // the TextInputEditText or CountryCodePicker type and a swap would still compile.
        binding = AppSetupBinding(
            view as LinearLayout, ambulanceNumberInput, contactNumber1, contactNumber2, contactNumber3,
            countryCodePicker1, countryCodePicker2, countryCodePicker3, emergencyMessage,
            firefightersNumberInput, policeNumberInput
        )
        showBanner(true)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on; code running after this point sees null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        KeyboardHider.hide(activity, this, preferences, activity)
    }

    /**
     * Runs on every start, so the request repeats each time the screen becomes visible until the
     * check passes; location and SMS are checked as one group and requested together under request
     * code 1.
     */
    override fun onStart() {
        super.onStart()
        if (!permissionHelper.hasPermissions(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS
            )
        ) {
            permissionHelper.requestPermissions(
                activity,
                1,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS
            )
        }
    }

    /**
     * Order matters: pickers are linked to their fields first, stored values are loaded second,
     * and hints and listeners are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Country code pickers
        binding?.apply {
            // Country code picker 1
            countryCodePicker1.detectSIMCountry(true)
            countryCodePicker1.detectNetworkCountry(true)
            countryCodePicker1.detectLocaleCountry(true)
            countryCodePicker1.setAutoDetectedCountry(true)
            // Linking the carrier field before the stored numbers are loaded below lets
            // setFullNumber split a saved number into the picker's country and the field's local
            // digits.
            countryCodePicker1.registerCarrierNumberEditText(contactNumber1)

            // Country code picker 2
            countryCodePicker2.detectSIMCountry(true)
            countryCodePicker2.detectNetworkCountry(true)
            countryCodePicker2.detectLocaleCountry(true)
            countryCodePicker2.setAutoDetectedCountry(true)
            countryCodePicker2.registerCarrierNumberEditText(contactNumber2)

            // Country code picker 3
            countryCodePicker3.detectSIMCountry(true)
            countryCodePicker3.detectNetworkCountry(true)
            countryCodePicker3.detectLocaleCountry(true)
            countryCodePicker3.setAutoDetectedCountry(true)
            countryCodePicker3.registerCarrierNumberEditText(contactNumber3)
        }

        binding?.apply {
            // A missing or empty message file falls back to the default text, so the message field
            // does not start blank on first use.
            if (!preferences.isEmptyFile(ContactPaths.MESSAGES + "/message1"))
                emergencyMessage.setText(preferences.readFileText(ContactPaths.MESSAGES + "/message1"))
            else
                emergencyMessage.setText(activity!!.getString(R.string.default_emergency_message))

            // Contacts are restored through the picker rather than the text field so the saved
            // country is selected too; an empty file keeps the auto-detected country and a blank
            // field.
            if (!preferences.isEmptyFile(ContactPaths.CONTACTS + "/contact1"))
                countryCodePicker1.setFullNumber(preferences.readFileText(ContactPaths.CONTACTS + "/contact1"))

            if (!preferences.isEmptyFile(ContactPaths.CONTACTS + "/contact2"))
                countryCodePicker2.setFullNumber(preferences.readFileText(ContactPaths.CONTACTS + "/contact2"))

            if (!preferences.isEmptyFile(ContactPaths.CONTACTS + "/contact3"))
                countryCodePicker3.setFullNumber(preferences.readFileText(ContactPaths.CONTACTS + "/contact3"))

            // Emergency numbers are plain text with no picker; an empty file leaves the field as
            // inflated.
            if (!preferences.isEmptyFile(ContactPaths.EMERGENCY + "/police_number"))
                policeNumberInput.setText(preferences.readFileText(ContactPaths.EMERGENCY + "/police_number"))

            if (!preferences.isEmptyFile(ContactPaths.EMERGENCY + "/ambulance_number"))
                ambulanceNumberInput.setText(preferences.readFileText(ContactPaths.EMERGENCY + "/ambulance_number"))

            if (!preferences.isEmptyFile(ContactPaths.EMERGENCY + "/firefighters_number"))
                firefightersNumberInput.setText(preferences.readFileText(ContactPaths.EMERGENCY + "/firefighters_number"))
        }

        binding?.apply {
            // Emergency message
            FieldHints.show(activity, R.string.emergency_message, emergencyMessage)
            // Every listener gets both the binding and this fragment, so it can reach the other
            // views as well as the fragment itself.
            emergencyMessage.onFocusChangeListener = MessageFocusChangeListener(this, this@AppSetupFragment)
            emergencyMessage.setOnEditorActionListener(MessageEditorActionListener(this, this@AppSetupFragment))

            // Contact number 1
            contactNumber1.hint = countryCodePicker1.selectedCountryCode
            contactNumber1.onFocusChangeListener = ContactFocusChangeListener1(this, this@AppSetupFragment)
            contactNumber1.setOnLongClickListener(NumberLongClickListener1(this, this@AppSetupFragment))
            contactNumber1.setOnEditorActionListener(ContactEditorActionListener1(this, this@AppSetupFragment))

            // Contact number 2
            contactNumber2.hint = countryCodePicker2.selectedCountryCode
            contactNumber2.onFocusChangeListener = ContactFocusChangeListener2(this, this@AppSetupFragment)
            contactNumber2.setOnLongClickListener(NumberLongClickListener2(this, this@AppSetupFragment))
            contactNumber2.setOnEditorActionListener(ContactEditorActionListener2(this, this@AppSetupFragment))

            // Contact number 3
            contactNumber3.hint = countryCodePicker3.selectedCountryCode
            contactNumber3.onFocusChangeListener = ContactFocusChangeListener3(this, this@AppSetupFragment)
            contactNumber3.setOnLongClickListener(NumberLongClickListener3(this, this@AppSetupFragment))
            contactNumber3.setOnEditorActionListener(ContactEditorActionListener3(this, this@AppSetupFragment))

            // Police number input
            FieldHints.show(activity, R.string.police_number, policeNumberInput)
            policeNumberInput.onFocusChangeListener = PoliceFocusChangeListener(this, this@AppSetupFragment)
            policeNumberInput.setOnEditorActionListener(PoliceEditorActionListener(this, this@AppSetupFragment))

            // Ambulance number input
            FieldHints.show(activity, R.string.ambulance_number, ambulanceNumberInput)
            ambulanceNumberInput.onFocusChangeListener = AmbulanceFocusChangeListener(this, this@AppSetupFragment)
            ambulanceNumberInput.setOnEditorActionListener(AmbulanceEditorActionListener(this, this@AppSetupFragment))

            // Firefighters number input
            FieldHints.show(activity, R.string.firefighters_number, firefightersNumberInput)
            firefightersNumberInput.onFocusChangeListener = FirefighterFocusChangeListener(this, this@AppSetupFragment)
            firefightersNumberInput.setOnEditorActionListener(FirefighterEditorActionListener(this, this@AppSetupFragment))
        }
    }

    /*
     * Launch view with contacts
     * @param context Context where fragment is located
     * @param requestCode Custom request code
     */
    fun launchContactPicker(context: Context, requestCode: Int) {
        // Without READ_CONTACTS the method only asks for it under request code 4 and returns; the
        // picker is not opened, so the caller must invoke this again after the grant.
        permissionHelper.let {
            if (!it.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    4
                )
                return
            }

            // The picker lists phone rows rather than whole contacts, so the returned URI points
            // at one number; requestCode 1, 2 or 3 later decides which contact field receives it.
            startActivityForResult(
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                ), requestCode
            )
        }
    }

    /**
     * Override activity result
     */
    override fun onActivityResult(
        requestCodeActivityResult: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCodeActivityResult, resultCode, data)

        // Cancelled or failed picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            val contactData: Uri = data!!.data!!
            val cursor: Cursor = activity!!.contentResolver
                .query(contactData, null, null, null, null)!!
            // An empty cursor sets no field but still reaches close below.
            if (cursor.moveToFirst()) {
                val number =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                // Example: launchContactPicker(ctx, 2) comes back here with code 2 and fills
                // contactNumber2; any other code leaves every field untouched.
                when (requestCodeActivityResult) {
                    1 -> binding!!.contactNumber1.setText(number)
                    2 -> binding!!.contactNumber2.setText(number)
                    3 -> binding!!.contactNumber3.setText(number)
                }
            }
            cursor.close()
        }
    }

    companion object {
        /**
         * Matches no branch in onActivityResult, so a pick made with it fills no field.
         */
        const val REQUEST_CODE_NONE = 0
    }
}
