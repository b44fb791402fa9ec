/*
 * Only clears exitPending; whoever posts it chooses the delay, and once it runs a Back press no
 * longer counts as the second.
 */
package callbacks;

import com.ralrario.helpme.MainActivity;

/**
 * Ends the 2-second window in which a second Back press exits.
 */
public final class ExitRunnable implements Runnable {

    public final MainActivity activity;

    public ExitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
