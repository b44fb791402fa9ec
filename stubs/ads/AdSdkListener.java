// Stand-in for the listener handed to the ads SDK's start: keeps the last status it was told.
package ads;

public final class AdSdkListener {

    public static final AdSdkListener INSTANCE = new AdSdkListener();

    /** Null until the start has told this listener. */
    public Boolean status;

    public void onInitialized(boolean ready) {
        status = ready;
    }
}
