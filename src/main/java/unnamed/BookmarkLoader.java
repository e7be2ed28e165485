package unnamed;

import java.util.ArrayList;

/** Callbacks of the bookmark queries that BrowserDataManager runs on its worker thread. */
public final class BookmarkLoader {
    public interface BookmarkListCallback {
        void onBookmarksLoaded(ArrayList<BookmarkNode> bookmarks);
    }

    public interface UrlListCallback {
        void onUrlsLoaded(ArrayList<BookmarkEntry> entries);
    }

    /** A site to mark or unmark as a privacy-space site. */
    public interface RecordCallback {
        String getUrl();
    }
}
