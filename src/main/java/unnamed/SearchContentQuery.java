package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvivo.browser.app.SuperBrowserApplication;

/** The searched words in browser.db's search_record table. */
public final class SearchContentQuery {
    static SQLiteDatabase db() {
        return BrowserDatabase.getInstance(SuperBrowserApplication.appContext).getWritableDatabase();
    }

    public static Cursor querySearchRecords(ContentResolver resolver) {
        return db().query("search_record", new String[]{"content"}, null, null, null, null,
                "last_require_time DESC");
    }

    /** The stored searches starting with the text, newest first. */
    public static Cursor query(ContentResolver resolver, String text) {
        return db().query("search_record", new String[]{"content"}, "content LIKE ?",
                new String[]{text + "%"}, null, null, "last_require_time DESC");
    }

    /** Stores the word once; searching it again moves it to the top. */
    public static void addSearchRecord(ContentResolver resolver, SearchRecord record) {
        ContentValues values = new ContentValues();
        values.put("content", record.content);
        values.put("type", record.type.ordinal());
        values.put("last_require_time", record.time);
        SQLiteDatabase db = db();
        if (db.update("search_record", values, "content = ?", new String[]{record.content}) == 0) {
            db.insert("search_record", null, values);
        }
    }

    public static void clearSearchRecords(ContentResolver resolver) {
        db().delete("search_record", null, null);
    }

    public static void clearSearchData(ContentResolver resolver) {
        clearSearchRecords(resolver);
    }
}
