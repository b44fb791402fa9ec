// Stand-in for the ads SDK's banner view: keeps its unit id, size, request and listener; loads and shows no ad.
package banner;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads.BannerAdListener;
import mobileads.RemoteAdHandle;
import mobileads.RemoteBannerView;
import s2.AdRequest;
import s2.AdSize;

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

    /** The request reaches no network; the remote view stands from the first request on. */
    public void loadAd(AdRequest request) {
        this.request = request;
        if (remote.view == null) {
            remote.view = new RemoteBannerView();
        }
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }
}
