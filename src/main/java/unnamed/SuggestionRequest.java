package unnamed;

import java.util.List;

/**
 * One address-bar suggestion lookup: hands the engine's answer to the callback set last.
 */
public final class SuggestionRequest {
    public SuggestionCallback callback;
    public final SuggestionListener listener = new SuggestionListener() {
        @Override
        public void onSuggestionsLoaded(String query, List<TrendsItem> items) {
            if (callback != null) {
                callback.onSuggestionResult(query, items);
            }
        }
    };
}
