package unnamed;

import java.util.List;

/** Callbacks of the stored-searches query. */
public final class SearchSuggestCallbacks {
    public interface SearchSuggestCallback {
        void onSuggestions(List<String> suggestions);
    }
}
