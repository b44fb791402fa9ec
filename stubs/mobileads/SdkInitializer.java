// Stand-in for the ads SDK's initializer: nothing to prepare locally.
package mobileads;

import android.content.Context;

public final class SdkInitializer {

    public static SdkInitializer instance;

    public void init(Context context, String appId) {
    }
}
