package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** For each search engine's host, the name of the parameter that carries the searched words. */
public final class SearchEngineConfig {
    private static SearchEngineConfig instance;
    public final Map<String, String> queryParams = new HashMap<>();

    public static synchronized SearchEngineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineConfig();
        }
        return instance;
    }
}
