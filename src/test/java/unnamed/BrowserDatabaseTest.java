package unnamed;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserDatabaseTest {
    static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            return c.getColumnIndex(column) >= 0;
        }
    }

    @Test
    public void upgradesAddTheNewColumnsAndOldDatabasesGetTheWholeSchema() {
        BrowserDatabase helper = BrowserDatabase.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase v3 = SQLiteDatabase.create(null);
        v3.execSQL("CREATE TABLE bookmarks(_id INTEGER PRIMARY KEY, title TEXT, url TEXT)");
        v3.execSQL("CREATE TABLE t_h_r(_id INTEGER PRIMARY KEY, vc INTEGER NOT NULL DEFAULT 0)");
        helper.onUpgrade(v3, 3, 5);
        assertTrue(hasColumn(v3, "bookmarks", "privacy_site") && hasColumn(v3, "t_h_r", "site_sort"));

        SQLiteDatabase v1 = SQLiteDatabase.create(null);
        helper.onUpgrade(v1, 1, 5);
        assertTrue(hasColumn(v1, "bookmarks", "privacy_site") && hasColumn(v1, "search_record", "content"));
        assertTrue(hasColumn(v1, "touchicon_info", "touchicon_data") && hasColumn(v1, "t_h_r", "site_sort"));
    }
}
