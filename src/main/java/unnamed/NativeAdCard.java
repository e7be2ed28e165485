package unnamed;

/**
 * An ad in the clean result list.
 */
public class NativeAdCard {
    public NativeAd ad;
}
