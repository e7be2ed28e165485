/*
 * Singleton that loads a native ad for the boost placement on every load() call and reports the
 * outcome to the given callback and to StatsReporter. Each call builds a new AdLoader from
 * AdRequestFactory and replaces the adLoader field. Events 5, 6 and 7 mark start, success and
 * failure. loading is set to true before the load and cleared in both outcomes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class NativeAdLoader {

    private static NativeAdLoader instance;
    public static boolean DEBUG = false;
    public static String TAG = "NotifyCleanAdLoader";
    public AdLoader adLoader;
    public NativeAd nativeAd;
    public Context context;
    private boolean loading;

    private NativeAdLoader(Context context) {
        // Only the application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
    }

    public static NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader(context);
                }
            }
        }
        return instance;
    }


    /**
     * Load ads
     */
    public final void load(final AdShowCallback callback) {

        if (DEBUG) {
            Log.i(TAG, "startLoad");
        }
        // Set before the loader exists; both listener paths reset it to false.
        this.loading = true;
        AdLoader.Builder requestBuilder = AdRequestFactory.buildRequest(this.context, "M-NotifyClean-Ads-Opz-0023");
        adLoader = requestBuilder.build();

        this.adLoader.setListener(new AdLoadListener() {

            @Override
            public final void onLoad(NativeAd nativeAd) {
                if (NativeAdLoader.DEBUG) {
                    Log.d(NativeAdLoader.TAG, "onNativeLoad = " + nativeAd);
                }
                NativeAdLoader.this.loading = false;
                // A null ad is routed into onFail with NETWORK_NO_FILL, so the callback gets
                // onFailed and event 7 is reported instead of 6.
                if (nativeAd != null) {
                    NativeAdLoader.this.nativeAd = nativeAd;
                    if (callback != null) {
                        // The callback gets the freshly stored field, which at that moment is this
                        // same ad.
                        callback.onLoaded(NativeAdLoader.this.nativeAd);
                    }
                    StatsReporter.report(NativeAdLoader.this.context, 6);
                } else {
                    this.onFail(AdError.NETWORK_NO_FILL);
                }
            }

            @Override
            public final void onFail(AdError ad) {
                if (NativeAdLoader.DEBUG) {
                    Log.d(NativeAdLoader.TAG, "onNativeFail = " + ad);
                }
                NativeAdLoader.this.loading = false;
                if (callback != null) {
                    callback.onFailed();
                }
                StatsReporter.report(NativeAdLoader.this.context, 7);
            }
        });

        // Event 5 is reported after load() returns, so an ad delivered synchronously would log 6
        // or 7 before 5.
        this.adLoader.load();
        StatsReporter.report(this.context, 5);

    }
}
