/*
 * Loads one native ad per manager and reuses the cached ad while it is not expired, destroyed or
 * impressed. Otherwise it starts a new AdLoader request built from AdRequestParams. An optional
 * AdRequestLimiter spaces network requests by a minimum interval. When a load succeeds, the cached
 * ad is swapped for the new one and the caller's AdCallback is told, then wired to the ad's
 * impression, click and close events through bindClickListeners. Only one request runs at a time:
 * calls made while adLoader is loading return without any callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载，有间隔限制
 */
public final class AdManager {

    // 广告缓存，目前只缓存 1 条 native ad
    List<NativeAd> adCache;

    /**
     * Replaced on every network request; loadAd checks isLoading on it, so overlapping calls are
     * dropped, not queued.
     */
    public AdLoader adLoader;

    // 频控
    public AdRequestLimiter frequencyController;

    /**
     * 加载到新广告时，是否清除旧广告
     */
    public boolean clearOldAds = true;

    /**
     * Holds the application context, so the manager keeps no reference to the caller's Activity.
     */
    private Context context;

    // 广告加载回调
    public interface AdCallback {
        // 加载失败
        void onAdFailed();

        // 曝光
        void onAdShown(AdNetworkType adNetworkType);

        // 加载成功
        void onAdLoaded(NativeAd nativeAd, boolean fromCache);

        // 点击
        void onAdClicked(AdNetworkType adNetworkType);

        // 关闭
        default void onAdClosed(AdNetworkType adNetworkType) {
        }
    }

    public AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns with no callback when settings are null or disabled, when a load is in flight, or
     * when the limiter refuses. A cache hit is reported synchronously with fromCache true.
     */
    public final void loadAd(AdRequestParams settings, final AdCallback listener) {
        if (settings == null || !settings.enabled) {
            return;
        }

        // 正在请求广告，不再发起新广告请求
        if (adLoader != null && adLoader.isLoading()) {
            return;
        }

        // Created lazily. It never holds more than one ad, because a successful load removes index
        // 0 before adding.
        if (adCache == null) {
            adCache = new ArrayList<>();
        }

        // Only the first cached entry is checked. An unusable one counts as a miss here but stays
        // in adCache until the next successful load replaces it.
        NativeAd cachedAd = null;
        if (adCache.size() > 0) {
            cachedAd = adCache.get(0);
        }
        if (listener != null && cachedAd != null) {
            cachedAd.isExpired();
        }

        // 缓存广告不可用时，丢弃
        if (cachedAd != null && (cachedAd.isExpired() || cachedAd.isDestroyed() || cachedAd.isImpressed())) {
            cachedAd = null;
        }

        // 有缓存广告
        if (cachedAd != null) {
            // With a null listener, a usable cached ad just ends the call and no new request is
            // made.
            if (listener != null) {
                listener.onAdLoaded(cachedAd, true);
                bindClickListeners(cachedAd, listener);
            }
            return;
        }

        // Example: last request at 10000 ms, interval 30000 ms and now 25000 ms give a gap of
        // 15000 < 30000, so skipRequest is called and nothing loads. At 40000 ms the gap is 30000,
        // so the new time is recorded before loading starts.
        if (frequencyController != null) {
            final long lastRequestTime = frequencyController.getLastRequestAdTime();
            final long interval = frequencyController.getAdRequestInterval();
            if (System.currentTimeMillis() - lastRequestTime >= interval) {
                frequencyController.setCurrentRequestAdTime(System.currentTimeMillis());
            } else {
                frequencyController.skipRequest();
                return;
            }
        }

        if (settings != null) {
            // 加载广告
            final AdLoadListener adLoadListener = new AdLoadListener() {
                @Override
                public final void onAdLoaded(NativeAd ad) {
                    // A null ad is ignored, and the cache and listener are left untouched.
                    if (ad != null) {
                        boolean invokeListener = true;
                        if (adCache != null && adCache.size() > 0) {
                            // With clearOldAds false, the old ad is still taken out of the cache
                            // but is not destroyed, so whoever is showing it keeps it usable.
                            if (clearOldAds) {
                                NativeAd oldAd = adCache.get(0);
                                oldAd.destroy();
                                oldAd.setAdView((View) null);
                                oldAd.setEventListener((NativeAd.NativeAdListener) null);
                            }
                            adCache.remove(0);
                        }

                        adCache.add(ad);

                        if (invokeListener) {
                            if (listener != null) {
                                listener.onAdLoaded(ad, false);
                            }
                            // Called even when listener is null; the bound handlers check for null
                            // before forwarding.
                            bindClickListeners(ad, listener);
                        }
                    }
                }

                @Override
                public final void onAdFailed(AdError error) {
                    // A failure is only forwarded. The limiter time set before loading stays in
                    // place, so the next attempt still waits out the interval.
                    if (listener != null) {
                        error.toString();
                        listener.onAdFailed();
                    }
                }
            };

            // Strategy and timeout go to the loader. Wait time, request type, check flag and
            // expiry strategy go to the request. enabled is forced to true because the settings
            // check above already passed.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(context,
                    settings.placementId)
                    .setStrategy(settings.strategy, settings.timeoutSec);

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.enabled = true;
            builder.bestWaitTime = settings.bestWaitSec;
            builder.requestType = settings.requestType;
            builder.fbCheck = settings.fbCheck;
            AdRequest request = builder.setExpireStrategy(settings.expireStrategy)
                    .build();
            adLoader = loaderBuilder.setRequest(request)
                    .build();
            adLoader.setAdLoadListener(adLoadListener);
            adLoader.load();
        }
    }

    /**
     * Forwards the ad's impression, click and close events to listener, along with the ad's
     * network type. If listener is null, the handlers do nothing.
     */
    final void bindClickListeners(final NativeAd ad, final AdCallback listener) {
        ad.setEventListener(new NativeAd.NativeAdListener() {
            @Override
            public final void onImpressed(View view) {
                if (ad != null && listener != null) {
                    listener.onAdShown(ad.getAdNetworkType());
                }
            }

            @Override
            public final void onClicked(View view) {
                if (ad != null && listener != null) {
                    listener.onAdClicked(ad.getAdNetworkType());
                }
            }

            @Override
            public final void onAdClosed(View view) {
                if (ad != null && listener != null) {
                    listener.onAdClosed(ad.getAdNetworkType());
                }
            }
        });
    }

    /**
     * 广告请求参数
     */
    public static final class AdRequestParams {
        /**
         * placementId, enabled and strategy come from the constructor. The public fields keep Java
         * defaults (0, false, null) unless they are set before loadAd reads them.
         */
        String placementId;
        // 是否拉广告
        boolean enabled;
        /**
         * 广告超时时间
         */
        public long timeoutSec;
        /**
         * 广告缓存时长
         */
        @SuppressWarnings("unused")
        public long cacheTimeSec;
        /**
         * 广告方案
         */
        String strategy;
        /**
         * 最佳等待时长
         */
        public long bestWaitSec;

        /**
         * 请求类型
         */
        public boolean requestType;

        /**
         * 过期时间策略
         */
        public String expireStrategy;

        /**
         * 是否进行 fb 检查
         */
        public boolean fbCheck;

        public AdRequestParams(String placementId, boolean enabled, String strategy) {
            this.placementId = placementId;
            this.enabled = enabled;
            this.strategy = strategy;
        }
    }
}
