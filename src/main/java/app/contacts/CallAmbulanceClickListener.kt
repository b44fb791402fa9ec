/*
 * Dials the ambulance number saved under ContactPaths.EMERGENCY through the fragment's fileHelper
 * when that file has content. Otherwise it shows a toast and opens a new AppSetupFragment so the
 * number can be entered.
 */
package app.contacts

import android.view.View
import android.widget.Toast

import com.ralrario.helpme.MainActivity

import constants.ContactPaths

class CallAmbulanceClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.fileHelper.isEmptyFile(ContactPaths.EMERGENCY + "/ambulance_number"))
            fragment.fileHelper.callNumber(
                fragment.activity!!,
                fragment.fileHelper.readFileText(ContactPaths.EMERGENCY + "/ambulance_number")
            )
        else {
            // The host activity must be a MainActivity for the cast below to succeed.
            Toast.makeText(fragment.activity, "Please add ambulance number", Toast.LENGTH_LONG)
                .show()
            (fragment.activity as MainActivity).addFragment(
                AppSetupFragment(),
                true,
                true,
                ""
            )
        }
    }
}
