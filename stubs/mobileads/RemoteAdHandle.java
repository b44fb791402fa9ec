// Stand-in for the ads SDK's handle on a banner's remote side: the remote view once an ad is requested.
package mobileads;

public final class RemoteAdHandle {

    public RemoteBannerView view;
}
