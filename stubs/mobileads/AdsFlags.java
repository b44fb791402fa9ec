// Stand-in for the ads SDK's flag holder: the settings that Flags.init loads.
package mobileads;

public final class AdsFlags {

    public static final AdsFlags DEFAULT = new AdsFlags();

    public final Flags settings = new Flags();
}
