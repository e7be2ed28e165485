package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's cache of loaded interstitials, one per placement.
 */
public class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    private final Map<String, InterstitialAd> ads = new HashMap<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    void put(String placementId, InterstitialAd ad) {
        ads.put(placementId, ad);
    }

    public void remove(String placementId, InterstitialAd ad) {
        if (ads.get(placementId) == ad) {
            ads.remove(placementId);
        }
    }
}
