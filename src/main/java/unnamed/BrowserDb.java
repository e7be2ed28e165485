package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bookmarks and history in browser.db's bookmarks table: a row per address, bookmark = 1 for a
 * bookmark, date and visite for the visits.
 */
public final class BrowserDb {
    static final String T = "bookmarks";

    static SQLiteDatabase db() {
        return BrowserDatabase.getInstance(SuperBrowserApplication.appContext).getWritableDatabase();
    }

    static String[] args(Object... values) {
        String[] out = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = String.valueOf(values[i]);
        }
        return out;
    }

    static byte[] png(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Sets the values on the address's row, adding the row when there is none. */
    static void upsert(String url, ContentValues values) {
        SQLiteDatabase db = db();
        if (db.update(T, values, "url = ?", args(url)) == 0) {
            values.put("url", url);
            values.put("created", System.currentTimeMillis());
            db.insert(T, null, values);
        }
    }

    public static Cursor queryBookmarks(ContentResolver resolver) {
        return db().query(T, new String[]{"_id", "url", "title", "favicon"}, "bookmark = 1 AND folder = 0",
                null, null, null, "created DESC");
    }

    public static Cursor queryBookmarkNodes(ContentResolver resolver) {
        return queryBookmarks(resolver);
    }

    public static ArrayList<BookmarkNode> getBookmarkNodes(ContentResolver resolver) {
        ArrayList<BookmarkNode> list = new ArrayList<>();
        try (Cursor c = queryBookmarks(resolver)) {
            while (c.moveToNext()) {
                BookmarkNode node = new BookmarkNode();
                node.id = c.getInt(0);
                node.url = c.getString(1);
                node.title = c.getString(2);
                node.icon = c.getBlob(3);
                list.add(node);
            }
        }
        return list;
    }

    /** The privacy space's sites, newest first. */
    public static Cursor queryBookmarkEntries(ContentResolver resolver) {
        return db().query(T, new String[]{"url", "title", "favicon"}, "privacy_site = 1", null, null, null, "created DESC");
    }

    public static void updateBookmarkNode(ContentResolver resolver, int id, String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        db().update(T, values, "_id = ?", args(id));
    }

    public static void updateUrlTitle(ContentResolver resolver, String url, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        db().update(T, values, "url = ?", args(url));
    }

    public static boolean isBookmarked(ContentResolver resolver, String url) {
        try (Cursor c = db().query(T, new String[]{"_id"}, "url = ? AND bookmark = 1", args(url), null, null, null)) {
            return c.getCount() > 0;
        }
    }

    public static void insertBookmark(ContentResolver resolver, String title, String url, Bitmap favicon) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("bookmark", 1);
        if (favicon != null) {
            values.put("favicon", png(favicon));
        }
        upsert(url, values);
    }

    /** Called with the title first: BrowserDataManager hands its two strings on crosswise. */
    public static void addBookmark(ContentResolver resolver, String title, String url, Bitmap favicon) {
        insertBookmark(resolver, title, url, favicon);
    }

    public static void saveBookmarkData(ContentResolver resolver, String title, String url, Bitmap favicon) {
        insertBookmark(resolver, title, url, favicon);
    }

    public static void markBookmark(ContentResolver resolver, String url) {
        ContentValues values = new ContentValues();
        values.put("bookmark", 1);
        upsert(url, values);
    }

    public static void unmarkBookmark(ContentResolver resolver, String url) {
        ContentValues values = new ContentValues();
        values.put("bookmark", 0);
        db().update(T, values, "url = ?", args(url));
        db().delete(T, "url = ? AND date = 0 AND privacy_site = 0", args(url));
    }

    public static void deleteUrl(ContentResolver resolver, String url) {
        db().delete(T, "url = ?", args(url));
    }

    /** Records a visit: the row's date becomes now and its visit count grows by one. */
    public static void addHistory(ContentResolver resolver, String url, String title) {
        SQLiteDatabase db = db();
        db.execSQL("UPDATE bookmarks SET date = ?, visite = visite + 1 WHERE url = ?",
                args(System.currentTimeMillis(), url));
        try (Cursor c = db.query(T, new String[]{"_id"}, "url = ?", args(url), null, null, null)) {
            if (c.getCount() > 0) {
                if (title != null) {
                    updateUrlTitle(resolver, url, title);
                }
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", System.currentTimeMillis());
        values.put("visite", 1);
        values.put("bookmark", 0);
        upsert(url, values);
    }

    public static void updateHistory(ContentResolver resolver, String url, String title) {
        updateUrlTitle(resolver, url, title);
    }

    /** Forgets the visits of the address; a bookmark or privacy site keeps its row. */
    public static void deleteHistory(ContentResolver resolver, String url) {
        db().delete(T, "url = ? AND bookmark = 0 AND privacy_site = 0", args(url));
        db().execSQL("UPDATE bookmarks SET date = 0, visite = 0 WHERE url = ?", args(url));
    }

    public static void clearHistory(ContentResolver resolver) {
        db().delete(T, "bookmark = 0 AND privacy_site = 0", null);
        db().execSQL("UPDATE bookmarks SET date = 0, visite = 0");
    }

    public static void clearAllHistory(ContentResolver resolver) {
        clearHistory(resolver);
    }

    public static void clearAllBookmarks(ContentResolver resolver) {
        db().delete(T, "bookmark = 1 AND IFNULL(date, 0) = 0 AND privacy_site = 0", null);
        db().execSQL("UPDATE " + T + " SET bookmark = 0 WHERE bookmark = 1");
    }

    static long startOfDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    static Cursor history(String where, Object... values) {
        return db().query(T, new String[]{"title", "url", "favicon", "bookmark"}, "date > 0 AND " + where,
                args(values), null, null, "date DESC");
    }

    public static Cursor queryTodayHistory(ContentResolver resolver) {
        return history("date >= ?", startOfDay(0));
    }

    public static Cursor queryYesterdayHistory(ContentResolver resolver) {
        return history("date >= ? AND date < ?", startOfDay(1), startOfDay(0));
    }

    public static Cursor queryOlderHistory(ContentResolver resolver) {
        return history("date < ?", startOfDay(1));
    }

    /** The most visited addresses. */
    public static Cursor queryTopSites(ContentResolver resolver) {
        return db().query(T, new String[]{"url", "title", "touchicon_url", "visite", "favicon"}, "visite > 0",
                null, null, null, "visite DESC, date DESC", "12");
    }
}
