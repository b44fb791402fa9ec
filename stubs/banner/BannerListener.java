// Stand-in for the ads SDK's banner view class that the activity creates.
package banner;

import android.content.Context;

public final class BannerListener extends BannerAdHandler {

    public BannerListener(Context context) {
        super(context);
    }
}
