package unnamed;

import android.os.Bundle;

/**
 * Joins the trackers to the app: the request config that stamps each event and the provider of the
 * app's own extra keys.
 */
public final class StatsBridge {
    static StatsRequestConfig config;
    static ExtrasProvider extrasProvider;

    public abstract static class ExtrasProvider {
        public abstract void addExtras(Bundle extras);
    }

    public static void init(StatsRequestConfig requestConfig, ExtrasProvider provider) {
        config = requestConfig;
        extrasProvider = provider;
    }
}
