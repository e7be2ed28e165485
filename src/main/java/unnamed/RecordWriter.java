package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;

/** Marks sites of the privacy space (the bookmarks table's privacy_site column). */
public final class RecordWriter {
    static void set(BookmarkLoader.RecordCallback record, int value) {
        if (record != null && record.getUrl() != null) {
            ContentValues values = new ContentValues();
            values.put("privacy_site", value);
            BrowserDb.upsert(record.getUrl(), values);
        }
    }

    public static void addRecord(ContentResolver resolver, BookmarkLoader.RecordCallback record) {
        set(record, 1);
    }

    public static void removeRecord(ContentResolver resolver, BookmarkLoader.RecordCallback record) {
        set(record, 0);
    }
}
