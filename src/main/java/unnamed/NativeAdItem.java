/*
 * Ad list item wrapping a NativeAd, whose view type depends on the ad's network type and extras
 * and falls back to defaultType.
 */
package unnamed;

public final class NativeAdItem
extends AdListItem {
    public NativeAd nativeAd;
    public int position;
    public int defaultType;

    @Override
    public final int getViewType() {
        if (this.nativeAd != null) {
            AdInfo info = this.nativeAd.getAdInfo();
            // For MOPUB_NATIVE with a Mopub_type extra, values 1 or 2 give view type 3; for
            // example, 2 gives 3 and 5 gives defaultType.
            if (this.nativeAd.getAdType() == AdNetworkType.MOPUB_NATIVE && info.getExtras().containsKey((Object)"Mopub_type")) {
                int t = (Integer)info.getExtras().get((Object)"Mopub_type");
                if (t == 1 || t == 2) {
                    return 3;
                }
                return this.defaultType;
            }
            // ADMOB_BANNER ads always use view type 3; other types and a null ad fall through to
            // defaultType.
            if (this.nativeAd.getAdType() == AdNetworkType.ADMOB_BANNER) {
                return 3;
            }
        }
        return this.defaultType;
    }
}
