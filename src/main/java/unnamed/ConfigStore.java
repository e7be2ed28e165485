package unnamed;

import android.content.Context;

/**
 * The news settings (headline_news.prop): headline.news.host1 and headline.news.host2 are the
 * addresses of the news server.
 */
public final class ConfigStore extends PropertyStore {
    private static volatile ConfigStore instance;

    private ConfigStore(Context context) {
        super(context, "headline_news.prop");
    }

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
