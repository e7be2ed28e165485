package unnamed;

/**
 * Told when a suggested or trending search is picked.
 */
public interface SearchTrendsController {
    void onTrendSelected(CharSequence text);
}
