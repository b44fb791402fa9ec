// Stand-in for the ads SDK's remote banner view: records the lifecycle it is passed.
package mobileads;

import android.os.RemoteException;

public final class RemoteBannerView {

    public boolean paused;
    public boolean destroyed;

    public void pause() throws RemoteException {
        paused = true;
    }

    public void resume() throws RemoteException {
        paused = false;
    }

    public void destroy() throws RemoteException {
        destroyed = true;
    }
}
