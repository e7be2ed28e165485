package unnamed;

/**
 * Told whether a requested native ad could be had.
 */
public interface AdShowCallback {
    void onLoaded(NativeAd nativeAd);

    void onFailed();
}
