package app.ads

import android.view.View
import androidx.fragment.app.Fragment
import com.ralrario.helpme.MainActivity

/**
 * The screens' base fragment.
 */
open class BaseFragment : Fragment() {

    /** Shows or hides the host's banner container. */
    fun showBanner(show: Boolean) {
        (activity as MainActivity).bannerContainer.visibility = if (show) View.VISIBLE else View.GONE
    }
}
