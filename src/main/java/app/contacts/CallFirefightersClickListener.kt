package app.contacts

import android.view.View
import android.widget.Toast

import com.ralrario.helpme.MainActivity

import app.paths.ContactPaths

/**
 * Calls the saved firefighter number; with none saved, shows a toast and opens the setup screen so
 * the number can be entered.
 */
class CallFirefightersClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!fragment.fileHelper.isEmptyFile(ContactPaths.NUMBER_PREFIX + "/firefighters_number"))
            fragment.fileHelper.callNumber(
                fragment.hostActivity!!,
                fragment.fileHelper.readFileText(ContactPaths.NUMBER_PREFIX + "/firefighters_number")
            )
        else {
            Toast.makeText(fragment.hostActivity, "Please add firefighters number", Toast.LENGTH_LONG)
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
