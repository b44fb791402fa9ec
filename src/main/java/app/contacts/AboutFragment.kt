/*
 * Inflates the about screen, finds its three required child views by hand and wraps them in an
 * AboutBinding, or throws with the resource name of the view that is absent. onViewCreated then
 * fills in the version label and makes the translation card open help links, so it depends on
 * onCreateView having set the binding.
 */
package app.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.ralrario.helpme.MainActivity
import com.ralrario.helpme.R
import app.ads.BaseFragment
import app.databinding.AboutBinding

class AboutFragment : BaseFragment() {

    var binding: AboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (activity as MainActivity).supportActionBar?.show()
        (activity as MainActivity).supportActionBar?.setTitle("")
        val view = inflater.inflate(R.layout.fragment_about, container, false)

        // Id reported when a required child view is missing
        var missingId = R.id.paget96
        val developerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.paget96)
        // Each nested check moves missingId on before the next lookup, so after a failure it names
        // the first view that was not found.
        if (developerLayout != null) {
            missingId = R.id.translation
            val translation = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.translation)
            if (translation != null) {
                missingId = R.id.version_name
                val versionName = ViewBindings.findChildViewById<TextView>(view, R.id.version_name)
                if (versionName != null) {
                    // The root is cast to LinearLayout, so the top-level view of fragment_about
                    // must be a LinearLayout.
                    binding = AboutBinding(view as LinearLayout, developerLayout, translation, versionName)
                    showBanner(true)
                    return binding?.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // binding is non-null here because onCreateView either set it or threw before any view was
        // returned.
        binding!!.versionName.text = "1.3.6"
        binding!!.translation.setOnClickListener(HelpLinkClickListener(this))
    }

    companion object {
        const val defaultCode = 0
    }
}
