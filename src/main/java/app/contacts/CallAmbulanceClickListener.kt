package app.contacts

import android.view.View
import android.widget.Toast

import com.ralrario.helpme.MainActivity

import app.paths.ContactPaths

/**
 * Calls the saved ambulance number; with none saved, shows a toast and opens the setup screen so
 * it can be entered.
 */
class CallAmbulanceClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.fileHelper.isEmptyFile(ContactPaths.NUMBER_PREFIX + "/ambulance_number"))
            fragment.fileHelper.callNumber(
                fragment.hostActivity!!,
                fragment.fileHelper.readFileText(ContactPaths.NUMBER_PREFIX + "/ambulance_number")
            )
        else {
            Toast.makeText(fragment.hostActivity, "Please add ambulance number", Toast.LENGTH_LONG)
                .show()
            (fragment.hostActivity as MainActivity).addFragment(
                AppSetupFragment(),
                true,
                true,
                ""
            )
        }
    }
}
