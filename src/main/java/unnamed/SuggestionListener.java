package unnamed;

import java.util.List;

/**
 * What the suggestion engine tells when a lookup ends; an empty list when nothing was found.
 */
public interface SuggestionListener {
    void onSuggestionsLoaded(String query, List<TrendsItem> items);
}
