/*
 * Each click builds a new AboutFragment; a detached fragment, whose activity is null, or any other
 * host makes the cast throw.
 */
package app.contacts

import android.view.View

import com.ralrario.helpme.MainActivity

/**
 * Opens AboutFragment through the host, which must be a MainActivity.
 */
class OpenAboutClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        (fragment.activity as MainActivity).addFragment(AboutFragment(), true, true, "")
    }
}
