/*
 * Receives a native ad once one of the load listeners has accepted it.
 */
package unnamed;

public interface AdLoadCallback {
    void onAdLoaded(NativeAd nativeAd);
}
