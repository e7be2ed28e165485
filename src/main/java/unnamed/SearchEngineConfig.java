package unnamed;

import android.content.Context;
import android.net.Uri;

import org.solrirel.searchprotocol.lib.SEInfo;

import java.util.HashMap;
import java.util.Map;

/** For each search engine's host, the name of the parameter that carries the searched words. */
public final class SearchEngineConfig {
    private static SearchEngineConfig instance;
    public final Map<String, String> queryParams = new HashMap<>();

    /** Filled anew from the engines the search protocol and its bundled data list now. */
    public static synchronized SearchEngineConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineConfig();
        }
        SearchManager manager = SearchManager.getInstance(context);
        instance.queryParams.clear();
        instance.add(manager.localStore.seBackupMap);
        instance.add(manager.localStore.seMap);
        instance.add(manager.configStore.protocolMap);
        return instance;
    }

    /** A search appends the words to the engine's URL, so they land in the parameter found there. */
    private void add(Map<String, SeInfoGroup> engines) {
        synchronized (engines) {
            for (SeInfoGroup group : engines.values()) {
                for (SEInfo engine : group.seInfos) {
                    Uri uri = Uri.parse(engine.url + "words");
                    for (String name : uri.getQueryParameterNames()) {
                        if ("words".equals(uri.getQueryParameter(name))) {
                            queryParams.put(uri.getHost(), name);
                        }
                    }
                }
            }
        }
    }
}
