// Stand-in for the ads SDK's deferred start report: tells the listener the manager's status.
package mobileads;

import ads.AdSdkListener;

public final class PostInitRunnable implements Runnable {

    private final MobileAdsSettingManager status;
    private final AdSdkListener listener;

    public PostInitRunnable(MobileAdsSettingManager status, AdSdkListener listener, int flag) {
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitialized(status.getStatus());
    }
}
