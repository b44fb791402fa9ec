/*
 * Once registered with a FragmentManager, it calls updateBackButton after every push or pop, so
 * the Up button is refreshed from one place.
 */
package callbacks;

import androidx.fragment.app.FragmentManager;

import com.ralrario.helpme.MainActivity;

/**
 * Refreshes the Up button when the back stack changes.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.updateBackButton();
    }
}
