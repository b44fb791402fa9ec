/*
 * Opens a new AppSetupFragment through the hosting MainActivity on every click.
 */
package app.contacts

import android.view.View

import com.ralrario.helpme.MainActivity

class OpenAppSetupClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as MainActivity).addFragment(AppSetupFragment(), true, true, "")
    }
}
