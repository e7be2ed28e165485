package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;

/** Bookmarks and history rows whose title or address contains the typed text, most visited first. */
public final class BookmarkQuery {
    public static Cursor query(ContentResolver resolver, String text) {
        String like = "%" + text + "%";
        return BrowserDb.db().query(BrowserDb.T, new String[]{"title", "url", "bookmark", "favicon", "touchicon_url"},
                "folder = 0 AND (title LIKE ? OR url LIKE ?)", new String[]{like, like}, null, null, "visite DESC");
    }
}
