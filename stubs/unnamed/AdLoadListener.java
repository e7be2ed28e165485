package unnamed;

/**
 * Stand-in for the ad SDK's load listener; the loader reports through both names of each event,
 * and a listener overrides the pair it uses.
 */
public interface AdLoadListener {
    default void onAdLoaded(NativeAd ad) {
    }

    default void onAdFailed(AdError error) {
    }

    default void onLoad(NativeAd ad) {
    }

    default void onFail(AdError error) {
    }
}
