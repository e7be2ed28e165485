/*
 * Callbacks that a hosting activity implements to receive history-list events: opening,
 * bookmarking or starring URLs, and selection and data changes.
 */
package unnamed;

public interface BrowserCallbacks {
    void onAddBookmark(String url, String title);

    void onDataChanged();

    void onEditModeChanged();

    void onHistoryEmpty();

    void onOpenUrl(String url);

    void onSelectAllChanged(boolean allSelected);

    void onSelectionCountChanged(int count);

    void onToggleStar(String url, boolean starred);
}
