package unnamed;

import java.util.List;

/**
 * Watches the top sites (hot sites) of the home page.
 */
public interface FeedObserver {
    /** setData true: called on the main thread and the view may be set at once. */
    void onHotSitesLoaded(List<BookmarkItem> items, int version, boolean setData);

    void onHotSitesChanged(List<BookmarkItem> items, int version);
}
