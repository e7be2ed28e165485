package unnamed;

/**
 * An ad row of the home feed (17 without a banner picture, 18 with one) and the ad it shows.
 */
public class AdItem extends TabItem {
    public NativeAd nativeAd;

    public AdItem(int type) {
        super(type);
    }
}
