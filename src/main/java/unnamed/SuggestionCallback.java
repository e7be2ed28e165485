package unnamed;

import java.util.List;

/**
 * Receives the suggestions found for a query; may be called on a worker thread.
 */
public interface SuggestionCallback {
    void onSuggestionResult(String query, List<TrendsItem> result);
}
