// Stand-in for the ads SDK's start timeout: the seconds the start was given.
package initialization;

import mobileads.MobileAdsSettingManager;

public final class InitTimeout {

    public final int seconds;

    public InitTimeout(MobileAdsSettingManager status, int seconds) {
        this.seconds = seconds;
    }
}
