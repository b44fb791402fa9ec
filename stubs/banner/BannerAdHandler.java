// Stand-in for the ads SDK's banner view: keeps its unit id, size, request and listener; loads and shows no ad,
// so every load fails, reported to the listener later on the main looper.
package banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ads.BannerAdListener;
import mobileads.RemoteAdHandle;
import mobileads.RemoteBannerView;
import mobileads.AdRequest;
import mobileads.AdSize;

public class BannerAdHandler extends FrameLayout {

    public final RemoteAdHandle remote = new RemoteAdHandle();
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;
    public BannerAdListener listener;

    public BannerAdHandler(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The request reaches no network; the remote view stands from the first request on. The load
     * fails, told later on the main looper to the listener set by then, if any.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
        if (remote.view == null) {
            remote.view = new RemoteBannerView();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad();
            }
        });
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }
}
