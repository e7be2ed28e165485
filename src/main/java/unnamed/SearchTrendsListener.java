package unnamed;

/**
 * Told when a hot word is tapped: the word, the page it links to (may be empty) and where it
 * stood.
 */
public interface SearchTrendsListener {
    void onHotWordClicked(CharSequence keyword, String url, int position);
}
