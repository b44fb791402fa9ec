// Stand-in for the ads SDK's start callback: ends the start and tells the queued listeners.
package mobileads;

import ads.AdSdkListener;

import java.util.ArrayList;

public final class InitCallback {

    private final MobileAdsSettingManager status;

    public InitCallback(MobileAdsSettingManager status) {
        this.status = status;
    }

    public void onInitialized() {
        ArrayList<AdSdkListener> queued;
        synchronized (status.lock) {
            status.initStarted = false;
            status.initDone = true;
            queued = new ArrayList<>(status.listeners);
            status.listeners.clear();
        }
        for (AdSdkListener listener : queued) {
            listener.onInitialized(status.getStatus());
        }
    }
}
