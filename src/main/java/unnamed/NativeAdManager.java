/*
 * Singleton that caches one native ad and hands it to the most recently given callback. load()
 * stores the callback and calls startLoad. If the cached ad is unused and unexpired, it goes
 * straight to the callback. If a loader is already loading, nothing happens. Otherwise a new
 * loader for the given placement is built through AdRequestFactory, and a successful result
 * replaces the cache. StatsReporter records event 11 on start, 1 on success and 2 on failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class NativeAdManager {
    private static NativeAdManager instance;
    private static boolean debug = false;
    private static String TAG = "NotifyCleanAdLoader";
    public NativeAd nativeAd;
    public AdLoader adLoader;
    public Context context;
    /**
     * Only one callback is kept; a later load() call replaces it, and an in-flight load reports to
     * whichever callback is stored when it finishes.
     */
    public AdShowCallback callback;

    private NativeAdManager(Context context) {
        this.context = context;
    }

    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * An ad counts as ready only when it is non-null, not expired and not yet used; otherwise null
     * is returned.
     */
    public final NativeAd getReadyAd() {
        NativeAd readyAd = this.nativeAd;
        if (readyAd != null && !readyAd.isExpired() && !this.nativeAd.isUsed()) {
            readyAd = this.nativeAd;
        } else {
            readyAd = null;
        }

        return readyAd;
    }

    public final void load(String string, AdShowCallback callback) {
        // The callback is stored before loading, so even an immediate cache hit below reaches the
        // new callback.
        this.callback = callback;
        startLoad(string);
    }

    public final void startLoad(String string) {
        if (debug) {
            Log.i(TAG, "startLoad");
        }

        // A usable cached ad is delivered at once, and no new request is made.
        if (this.nativeAd != null && !this.nativeAd.isUsed() && !this.nativeAd.isExpired()) {
            if (debug) {
                Log.i(TAG, "AD available ");
            }

            if (this.callback != null) {
                this.callback.onLoaded(this.nativeAd);
            }
        } else {

            // While a load is running, this call only updates the callback, and the running load's
            // result goes to that new callback.
            if (this.adLoader != null && this.adLoader.isLoading()) {
                if (debug) {
                    Log.i(TAG, "Is loading or is not over interval.");
                }
            } else {
                // The placement string must be one AdRequestFactory recognizes, since build() is
                // called on its result.
                this.adLoader = AdRequestFactory.buildRequest(this.context, string).build();
                this.adLoader.setListener(new AdLoadListener() {

                            @Override
                            public final void onLoad(NativeAd nativeAd) {
                                if (NativeAdManager.debug) {
                                    Log.d(NativeAdManager.TAG, "onNativeLoad");
                                }

                                if (nativeAd != null) {
                                    NativeAdManager.this.nativeAd = nativeAd;
                                    if (NativeAdManager.this.callback != null) {
                                        NativeAdManager.this.callback.onLoaded(nativeAd);
                                    }
                                    StatsReporter.report(NativeAdManager.this.context, 1);
                                } else {
                                    // A null ad is treated as a no-fill failure, so
                                    // callback.onFailed runs and event 2 is reported.
                                    this.onFail(AdError.NETWORK_NO_FILL);
                                }
                            }

                            @Override
                            public final void onFail(AdError ad) {
                                if (NativeAdManager.debug) {
                                    Log.d(NativeAdManager.TAG, "onNativeFail = " + ad);
                                }

                                // On failure the cached ad is left unchanged.
                                if (NativeAdManager.this.callback != null) {
                                    NativeAdManager.this.callback.onFailed();
                                }
                                StatsReporter.report(NativeAdManager.this.context, 2);
                            }
                        });
                this.adLoader.load();
                StatsReporter.report(context, 11);
            }
        }
    }
}
