// Stand-in for the ads SDK's banner size in dp.
package mobileads;

import android.content.Context;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The given width; a tenth of the screen's current height, kept within 50..90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        if (width <= 0) {
            throw new IllegalStateException("Adaptive banner width must be positive: " + width);
        }
        int height = context.getResources().getConfiguration().screenHeightDp / 10;
        return new AdSize(width, Math.max(50, Math.min(90, height)));
    }
}
