/*
 * Builds an AdLoader.Builder for one of four placement IDs, choosing the branch by exact string
 * match. Each tuning value is read from a config singleton with a default, passed through that
 * singleton's Decryptor with a per-value key, and, for durations, multiplied by 1000 to turn
 * seconds into milliseconds. The recommend placement turns preload and cache off. The boost
 * placement and the two clean placements turn both on and add an expiry and an extra string, and
 * only the clean placements set fbAppEnabled. A placement matching no branch gets null, so callers
 * need a known ID before chaining build().
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class AdRequestFactory {

    /**
     * Placement.equals is called directly, so a null Placement throws before any branch runs.
     * Configs always get the application context.
     */
    public static AdLoader.Builder buildRequest(Context context, String Placement) {
        // Stays null unless one of the three branches below assigns it.
        AdLoader.Builder builder = null;
        Context applicationContext = context.getApplicationContext();

        // Recommend branch. Every getInstance call here returns the same NotifyCleanAdConfig
        // singleton, so the separate locals all refer to one object.
        if (Placement.equals("M-NotiCleanFull-FamilyRecom-0026")) { //Recommend ads
            NotifyCleanAdConfig instance = NotifyCleanAdConfig.getInstance(applicationContext);
            long timeout = instance.getLong("notify.clean.recommend_timeout", 20L);
            // The decrypted value is treated as seconds; for example, a result of 20 gives 20000
            // ms for the strategy timeout.
            long timeoutMs = 1000L * instance.config.decryptLong(instance.context, "WsE4Fe", timeout);

            NotifyCleanAdConfig adConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            long waitTime = adConfig.getLong("notify.clean.recommend_best_waiting_time", 5L);
            // A decrypted wait of 5 becomes 5000 ms, used later as the request's waitTimeMs.
            long waitTimeMs = 1000L * adConfig.config.decryptLong(adConfig.context, "THZzck7", waitTime);

            NotifyCleanAdConfig strategyConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            // getStringOrDefault turns a null or empty stored value into "", so decryptString
            // always receives a non-null string.
            String sourceStrategy = strategyConfig.getStringOrDefault("notify.clean.recommend_strategy", "");
            sourceStrategy = strategyConfig.config.decryptString(strategyConfig.context, "MGdg43U", sourceStrategy);

            NotifyCleanAdConfig fastRequestConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            // The default here is 1, unlike the 0 default in the other two branches.
            int requestType = fastRequestConfig.getInt("notify.clean.recommend_request_type", 1);
            requestType = fastRequestConfig.config.decryptInt(fastRequestConfig.context, "oHBBdbG", requestType);

            // Only exactly 1 enables fast request; every other value, including negatives, gives
            // false.
            boolean fastRequest = requestType == 1;
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            // The strategy and timeout go on the loader builder first; the request is attached
            // after its fields are filled in.
            AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(applicationContext, Placement)
                    .setStrategy(sourceStrategy, timeoutMs);

            // This placement neither preloads nor caches, so no expiry or extra is set on its
            // request.
            requestBuilder.preload = false;
            requestBuilder.cacheEnabled = false;
            requestBuilder.waitTimeMs = waitTimeMs;
            requestBuilder.fastRequest = fastRequest;
            builder = adLoaderBuilder.setRequest(requestBuilder.build());

        } else if (Placement.equals("M-NotifyClean-Ads-Opz-0023")) {
            // Boost branch. It reads from NotifyBoostAdConfig, which is backed by a different
            // property file than the other branches.
            NotifyBoostAdConfig instance = NotifyBoostAdConfig.getInstance(applicationContext);
            long bestWaiting = instance.getLong("stark.best.waiting.second", 5L);
            long waitTimeMs = 1000L * instance.config.decryptLong(instance.context, "carmmbO", bestWaiting);

            NotifyBoostAdConfig adConfig = NotifyBoostAdConfig.getInstance(applicationContext);
            long timeoutSeconds = adConfig.getLong("stark.ad_resource.timeout.second", 20L);
            long timeout = 1000L * adConfig.config.decryptLong(adConfig.context, "SaXLFkX", timeoutSeconds);

            NotifyBoostAdConfig fastConfig = NotifyBoostAdConfig.getInstance(applicationContext);
            // Defaults to 0, so fast request stays off unless the decrypted value is 1.
            int requestType = fastConfig.getInt("stark.request.type", 0);
            requestType = fastConfig.config.decryptInt(fastConfig.context, "2bm3eL", requestType);

            boolean fastRequest = requestType == 1;
            NotifyBoostAdConfig sourceConfig = NotifyBoostAdConfig.getInstance(applicationContext);
            // This branch and the clean branch use the four-argument decryptString overload, with
            // two keys, for the strategy string.
            String strSource = StrategyHelper.getStrategy(sourceConfig, "stark.ad.source.strategy", "");
            strSource = sourceConfig.config.decryptString(sourceConfig.context, "7auseJ9", "nauTAQy", strSource);

            NotifyBoostAdConfig expiredConfig = NotifyBoostAdConfig.getInstance(applicationContext);
            long expired = expiredConfig.getLong("stark.ad.expired.time.s", 3600L);
            // Here the multiplication happens after decryption; the default 3600 seconds would
            // give 3,600,000 ms.
            long expiredTimeMs = expiredConfig.config.decryptLong(expiredConfig.context, "fh074P", expired) * 1000L;

            NotifyBoostAdConfig stikTimeConfig = NotifyBoostAdConfig.getInstance(applicationContext);
            // Plain getString is used here, so the empty check below maps a null result to ""
            // before decryption.
            String stickinessTime = stikTimeConfig.getString("stark.ad.source.expired.time.m");
            if (TextUtils.isEmpty(stickinessTime)) {
                stickinessTime = "";
            }
            stickinessTime = stikTimeConfig.config.decryptString(stikTimeConfig.context, "tG7c9WR", stickinessTime);

            // The literal equals Placement in this branch, so the loader gets the same ID that
            // selected it.
            AdLoader.Builder loaderBuilder = (new AdLoader.Builder(applicationContext, "M-NotifyClean-Ads-Opz-0023"))
                    .setStrategy(strSource, timeout);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.expireTimeMs = expiredTimeMs;
            requestBuilder.cacheEnabled = true;
            requestBuilder.preload = true;
            requestBuilder.fastRequest = fastRequest;
            requestBuilder.waitTimeMs = waitTimeMs;

            // The decrypted stickiness string travels to the loader as the request's extra.
            AdRequest adRequest = requestBuilder.setExtra(stickinessTime).build();

            builder = loaderBuilder.setRequest(adRequest);

        } else if (Placement.equals("M-NotiCleaner-S-0013") || Placement.equals("M-NotiCleanFull-S-0025")) {
            // Both clean placements share this branch and every value in it.
            NotifyCleanAdConfig sourceConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            // Three keys are tried in order, and the first non-empty result wins; if all three are
            // empty, "" is decrypted.
            String strSource = StrategyHelper.getStrategy(sourceConfig, "notify.clean.ad.sources.strategy", "");
            if (TextUtils.isEmpty(strSource)) {
                strSource = StrategyHelper.getStrategy(sourceConfig, "stark.ad.source.strategy", "");
            }

            if (TextUtils.isEmpty(strSource)) {
                strSource = StrategyHelper.getStrategy(sourceConfig, "notify.clean.ad.source.strategy", "");
            }
            strSource = sourceConfig.config.decryptString(sourceConfig.context, "MPaX7Xt", "OIY1IE", strSource);

            NotifyCleanAdConfig bestWaitingConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            long bestWaitSeconds = bestWaitingConfig.getLong("stark.best.waiting.second", 5L);
            // A decrypted 5 gives a 5000 ms best wait.
            long bestWait = 1000L * bestWaitingConfig.config.decryptLong(bestWaitingConfig.context, "9HhkKwV", bestWaitSeconds);

            NotifyCleanAdConfig requestTypeConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            long timeoutSeconds = requestTypeConfig.getLong("stark.ad_resource.timeout.second", 20L);
            long timeoutMs = 1000L * requestTypeConfig.config.decryptLong(requestTypeConfig.context, "0x34w9", timeoutSeconds);

            NotifyCleanAdConfig cleanadconfig = NotifyCleanAdConfig.getInstance(applicationContext);
            int requestType = cleanadconfig.getInt("stark.request.type", 0);
            requestType = cleanadconfig.config.decryptInt(cleanadconfig.context, "8PcBP4w", requestType);

            boolean fastRequest = requestType == 1;
            NotifyCleanAdConfig adConfig1 = NotifyCleanAdConfig.getInstance(applicationContext);
            // The default is 1, so fbAppEnabled below is true unless the decrypted value is
            // something other than 1.
            int checkFbInstall = adConfig1.getInt("stark.check.fb.app.enable", 1);
            checkFbInstall = adConfig1.config.decryptInt(adConfig1.context, "gmPjep", checkFbInstall);

            NotifyCleanAdConfig expiredConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            long expiredTime = expiredConfig.getLong("stark.ad.expired.time.s", 3600L);
            // The decrypted seconds are converted to milliseconds for the request's expireTimeMs.
            long expiredMillis = expiredConfig.config.decryptLong(expiredConfig.context, "cURcse", expiredTime) * 1000L;

            NotifyCleanAdConfig stickinsConfig = NotifyCleanAdConfig.getInstance(applicationContext);
            String stickiness = stickinsConfig.getStringOrDefault("stark.ad.source.expired.time.m", "");
            stickiness = stickinsConfig.config.decryptString(stickinsConfig.context, "bPXB0vk", stickiness);

            // In this branch the request is attached before the strategy, the reverse of the other
            // branches. The final setStrategy result becomes the return value.
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(applicationContext, Placement);

            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.expireTimeMs = expiredMillis;

            requestBuilder.cacheEnabled = true;
            requestBuilder.preload = true;
            requestBuilder.fastRequest = fastRequest;
            requestBuilder.waitTimeMs = bestWait;
            requestBuilder.fbAppEnabled = checkFbInstall == 1;

            AdRequest adRequest = requestBuilder.setExtra(stickiness).build();
            AdLoader.Builder requestSet = loaderBuilder.setRequest(adRequest);

            builder = requestSet.setStrategy(strSource, timeoutMs);

        }

        // Null when Placement matched none of the known IDs.
        return builder;
    }
}
