package unnamed;

/**
 * Taps in the home feed that the home page acts on.
 */
public interface HomeViewCallback {
    void onOpenUrl(String url);

    void onPrimarySourceClick();

    void onSecondarySourceClick();

    void onBreakingNewsClick();

    void onTrendClick(String query);

    void reloadNews();

    void onSearchHistoryClick(String query);
}
