package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the ad click strategies.
 */
public final class AdUtils {

    /**
     * Parses "key:mode,key:mode" into a map; malformed entries are skipped.
     */
    public static Map<String, Integer> parseMap(String strategy) {
        Map<String, Integer> map = new HashMap<>();
        if (TextUtils.isEmpty(strategy)) return map;
        for (String entry : strategy.split(",")) {
            String[] kv = entry.split(":");
            if (kv.length != 2) continue;
            try {
                map.put(kv[0].trim(), Integer.parseInt(kv[1].trim()));
            } catch (NumberFormatException e) {
            }
        }
        return map;
    }

    /** The short network key that the click and slide strategies name, "" for an unknown one. */
    public static String getAdKey(AdNetworkType type, NativeAd ad) {
        switch (type) {
            case FACEBOOK_NATIVE: return "fb";
            case ADMOB_NATIVE: case ADMOB_BANNER: return "ad";
            case MOPUB_NATIVE: return "mp";
            case APP_LOVIN_NATIVE: return "al";
            case MY_TARGET_NATIVE: return "mt";
            case UNION_OFFER: return "un";
            default: return "";
        }
    }

    /** Counts a shown ad (event 45), once it is bound. */
    public static void trackImpression(Context context, AdNetworkType type, NativeAd ad) {
        if (ad != null) {
            EventLogger.logEvent(context, 45);
        }
    }
}
