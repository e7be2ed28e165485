/*
 * Process-wide singleton that supplies the home screen's native ad, reading every request setting
 * from HomeAdConfig on each call. loadAd first offers the single cached ad if it is still usable;
 * otherwise it builds an AdLoader request and swaps the cache entry when a new ad arrives.
 * bindAdListener wires the ad in currentAd to the caller's HomeAdListener and to counters kept per
 * network type. release tears down the loader and detaches the current ad, destroying it only when
 * it can no longer be shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HomeAdLoader {

    /**
     * volatile makes the double-checked lazy init in getInstance publish a fully built instance.
     */
    private static volatile HomeAdLoader instance;
    private AdLoader adLoader;
    // 广告缓存，目前只缓存 1 条 native ad
    List<NativeAd> adCache;

    /**
     * Shared by loadAd, its load callback, bindAdListener and release. bindAdListener needs it to
     * be non-null.
     */
    NativeAd currentAd;

    Context context;

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public static HomeAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeAdLoader.class) {
                if (instance == null) {
                    instance = new HomeAdLoader(context);
                }
            }
        }
        return instance;
    }

    private HomeAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void loadAd(final HomeAdListener listener) {
        int enable = HomeAdConfig.getInstance(context).getIntValue("home.app.ad.enable", 1);
        // Values outside 0..1 fall back to 1, so only an explicit 0 turns the ad off. For example,
        // 2 and -1 both mean enabled.
        enable = enable < 0 || enable > 1 ? 1 : enable;
        if (enable != 1) {
            return;
        }

        if (adCache == null) {
            adCache = new ArrayList<>();
        }

        // When the cache is empty, currentAd keeps its earlier value, so the usability test below
        // can still pick it up.
        if (adCache.size() > 0) {
            currentAd = adCache.get(0);
        }

        // 正在请求广告，不再发起新广告请求
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }

        // 缓存可用时直接使用，否则在线请求
        if (currentAd != null && !currentAd.isExpired() && !currentAd.isDestroyed() && !currentAd.isImpressed()) {
            // The cached ad is delivered synchronously; no request is made and no request counter
            // is bumped.
            listener.onAdLoaded(currentAd);
            bindAdListener(listener);
        } else {
            // Negative configured values are replaced by the same defaults, 5 and 20, that apply
            // when the key is missing.
            long bestWaitSec = HomeAdConfig.getInstance(context).getLong("home.app.ad.best.wait.sec", 5L);
            if (bestWaitSec < 0) {
                bestWaitSec = 5;
            }
            boolean requestType = HomeAdConfig.getInstance(context).getIntValue("home.app.ad.request.type", 0) == 1;
            String strategy = StrategyHelper.getStrategy(HomeAdConfig.getInstance(context), "home.app.ad.strategy", "");
            long timeoutSec = HomeAdConfig.getInstance(context).getLong("home.app.ad.time.out.sec", 20L);
            if (timeoutSec < 0) {
                timeoutSec = 20;
            }
            boolean fbCheck = HomeAdConfig.getInstance(context).getIntValue("home.app.ad.fb.check", 1) == 1;
            String expireStrategy = HomeAdConfig.getInstance(context).getValue("home.app.ad.expire.time.strategy");
            // A missing key is passed on as an empty string.
            if (TextUtils.isEmpty(expireStrategy)) {
                expireStrategy = "";
            }

            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, "YOUR_PLACEMENT_ID").setStrategy(strategy, timeoutSec);

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.enabled = true;
            builder.bestWaitTime = bestWaitSec;
            builder.requestType = requestType;
            builder.fbCheck = fbCheck;
            AdRequest request = builder.setExpireStrategy(expireStrategy)
                    .build();
            adLoader = loaderBuilder.setRequest(request)
                    .build();

            final AdLoadListener adLoadListener = new AdLoadListener() {
                @Override
                public final void onAdLoaded(NativeAd nativeAd) {
                    if (nativeAd != null) {
                        // The new ad becomes currentAd before the old cached one is destroyed, so
                        // bindAdListener below binds to the new ad.
                        currentAd = nativeAd;
                        // 加载到新广告时，清除旧广告
                        if (adCache != null && adCache.size() > 0) {
                            NativeAd oldAd = adCache.get(0);
                            oldAd.destroy();
                            oldAd.setAdView((View) null);
                            oldAd.setEventListener((NativeAd.NativeAdListener) null);
                            adCache.remove(0);
                        }
                        // After this add, the cache again holds exactly one ad.
                        adCache.add(nativeAd);
                        boolean notifyListener = true;
                        if (notifyListener) {
                            if (listener != null) {
                                listener.onAdLoaded(currentAd);
                            }
                            // The success counter is bumped even when listener is null.
                            FeatureStats.reportCounterStat(context, 22031, 1);
                            bindAdListener(listener);
                        }
                    }
                }

                @Override
                public final void onAdFailed(AdError adError) {
                    if (listener != null) {
                        adError.toString();
                    }
                    // A failure is only counted; the listener gets no callback.
                    FeatureStats.reportCounterStat(context, 22044, 1);
                }
            };

            adLoader.setAdLoadListener(adLoadListener);
            adLoader.load();

            // 首页加载广告
            FeatureStats.reportCounterStat(context, 22045, 1);
        }
    }

    /**
     * Reads currentAd at bind time and again inside each handler, so each event is credited to
     * whatever ad is current when it fires.
     */
    final void bindAdListener(final HomeAdListener listener) {
        currentAd.setEventListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onImpressed(View view) {
                if (listener != null) {
                    listener.onAdClosed();
                }
                if (currentAd != null) {
                    FeatureStats.reportCounterStat(context, 22032, 1);
                    // Each impression bumps a total counter and then one counter for the network
                    // type. Types outside the five listed only get the total.
                    AdNetworkType adNetworkType = currentAd.getAdNetworkType();
                    switch (adNetworkType) {
                        case FACEBOOK_NATIVE:
                            FeatureStats.reportCounterStat(context, 22033, 1);
                            break;
                        case ADMOB_NATIVE:
                            FeatureStats.reportCounterStat(context, 22034, 1);
                            break;
                        case APP_LOVIN_NATIVE:
                            FeatureStats.reportCounterStat(context, 22035, 1);
                            break;
                        case UNION_OFFER:
                            FeatureStats.reportCounterStat(context, 22036, 1);
                            break;
                        case MY_TARGET_NATIVE:
                            FeatureStats.reportCounterStat(context, 22037, 1);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public final void onClicked(View view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                if (currentAd != null) {
                    FeatureStats.reportCounterStat(context, 22038, 1);
                    // Clicks follow the same pattern, each with its own counter ids.
                    AdNetworkType adNetworkType = currentAd.getAdNetworkType();
                    switch (adNetworkType) {
                        case FACEBOOK_NATIVE:
                            FeatureStats.reportCounterStat(context, 22039, 1);
                            break;
                        case ADMOB_NATIVE:
                            FeatureStats.reportCounterStat(context, 22040, 1);
                            break;
                        case APP_LOVIN_NATIVE:
                            FeatureStats.reportCounterStat(context, 22041, 1);
                            break;
                        case UNION_OFFER:
                            FeatureStats.reportCounterStat(context, 22042, 1);
                            break;
                        case MY_TARGET_NATIVE:
                            FeatureStats.reportCounterStat(context, 22043, 1);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Every NativeAdCardView reaches this through the singleton, so one view's release detaches
     * the ad for all of them.
     */
    public final void release() {
        if (adLoader != null) {
            adLoader.destroy();
            // 清除监听器
            adLoader.setAdLoadListener((AdLoadListener) null);
        }
        if (currentAd != null) {
            currentAd.setEventListener((NativeAd.NativeAdListener) null);
            currentAd.setAdView((View) null);
        }

        // 广告已不可用时销毁
        if (currentAd != null && (currentAd.isDestroyed() || currentAd.isImpressed() || currentAd.isExpired())) {
            // A still-usable ad is kept alive and stays in adCache, so the next loadAd can reuse
            // it.
            currentAd.destroy();
        }
    }

    public interface HomeAdListener {
        void onAdClosed();

        // 广告加载成功
        void onAdLoaded(NativeAd nativeAd);

        void onAdClicked();
    }
}
