package unnamed;

import android.content.Context;

import org.solrirel.searchprotocol.lib.TopSiteInfo;

import java.util.List;

/**
 * Puts the top sites the search protocol sends on the home page, once per update; an update
 * that arrives before the home sites are loaded waits (updateDeferred).
 */
public final class TopSiteManager {
    private static TopSiteManager instance;
    private final Context context;
    public boolean needsUpdate = true;
    public boolean isReady = true;
    public boolean updateDeferred;

    private TopSiteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TopSiteManager getInstance(Context context) {
        if (instance == null) {
            instance = new TopSiteManager(context);
        }
        return instance;
    }

    public List<TopSiteInfo> loadTopSites() {
        return SearchManager.getInstance(context).getTopSites(SearchClientInfo.getInstance(context).getFirstPos());
    }

    /** Sites not yet on the home page are added after the ones there. */
    public void updateTopSites(List<TopSiteInfo> sites) {
        BookmarkStore store = BookmarkStore.getInstance(context);
        for (TopSiteInfo site : sites) {
            boolean known = false;
            for (BookmarkItem item : store.bookmarks) {
                known |= item.url != null && item.url.equals(site.url);
            }
            if (!known) {
                BookmarkItem item = new BookmarkItem();
                item.title = site.title;
                item.url = site.url;
                store.add(item);
            }
        }
    }
}
