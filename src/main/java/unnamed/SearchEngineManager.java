package unnamed;

import android.app.Activity;
import android.content.Context;

import org.solrirel.searchprotocol.lib.SEInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search engines the address bar offers, as the search protocol lists them for this client's
 * position, and the one the user chose (kept in the preferences).
 */
public final class SearchEngineManager {
    private static SearchEngineManager instance;
    private final Context context;
    public List<SEInfo> engines;
    public SearchEngineChangeListener listener;

    private SearchEngineManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SearchEngineManager getInstance(Context context) {
        if (instance == null) {
            instance = new SearchEngineManager(context);
        }
        return instance;
    }

    /** Drops the list so the next load reads it again. */
    public void prepare() {
        engines = null;
    }

    public void load(Context context) {
        List<SEInfo> list = SearchManager.getInstance(context)
                .getSeInfos(SearchClientInfo.getInstance(context).getFirstPos());
        engines = list != null ? new ArrayList<>(list) : new ArrayList<SEInfo>();
    }

    /** The engines the search protocol lists now. */
    public List<SEInfo> getSearchEngines() {
        load(context);
        return engines;
    }

    public void reset() {
        prepare();
        load(context);
    }

    public int getSelectedIndex() {
        int index = DefaultPrefs.getInt(context, "sp_key_search_engine_index", 0);
        return index >= 0 && index < getSearchEngines().size() ? index : 0;
    }

    /** Tells the listener which engine is chosen. */
    public void refresh(Activity activity) {
        List<SEInfo> list = getSearchEngines();
        if (listener != null && !list.isEmpty()) {
            listener.onSearchEngineSelected(list.get(getSelectedIndex()));
        }
    }

    /** The chosen engine's name, "" when there is none. */
    public String getSearchEngineName(Context context) {
        List<SEInfo> list = getSearchEngines();
        if (list.isEmpty()) {
            return "";
        }
        SEInfo engine = list.get(getSelectedIndex());
        return engine.name != null ? engine.name : engine.engineKey != null ? engine.engineKey : "";
    }

    /** Where the engine of that key stands in the list; 0 when it is not there. */
    public int indexOf(String engineKey) {
        List<SEInfo> list = getSearchEngines();
        for (int i = 0; i < list.size(); i++) {
            if (engineKey != null && engineKey.equals(list.get(i).engineKey)) {
                return i;
            }
        }
        return 0;
    }
}
