// Stand-in for the ads SDK's start-up manager: its service is local, reports the start on the main looper and reaches no network.
package mobileads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import ads.AdSdkListener;

import initialization.InitTimeout;

import java.util.ArrayList;

import remote.ResultCallback;

public final class MobileAdsSettingManager {

    private static final MobileAdsSettingManager INSTANCE = new MobileAdsSettingManager();

    public final Object lock = new Object();
    public boolean initStarted;
    public boolean initDone;
    public final ArrayList<AdSdkListener> listeners = new ArrayList<>();
    public Service service;
    public final Bundle config = new Bundle();
    public InitTimeout timeout;

    public static MobileAdsSettingManager getInstance() {
        return INSTANCE;
    }

    /** Whether the start has ended. */
    public boolean getStatus() {
        return initDone;
    }

    public void startInit(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    public String getVersionString() {
        return "stand-in-1";
    }

    public static final class Service {

        private InitCallback callback;

        public void registerCallback(InitCallback callback) throws RemoteException {
            this.callback = callback;
        }

        public void setAppInitListener(InitStatusListener listener) throws RemoteException {
        }

        /** Nothing to start locally: the registered callback is told on the main looper. */
        public void initialize() throws RemoteException {
            InitCallback told = callback;
            if (told != null) {
                UiThread.handler.post(told::onInitialized);
            }
        }

        public void setInitializationCallback(String name, ResultCallback<?> callback) throws RemoteException {
        }
    }
}
