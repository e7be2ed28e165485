/*
 * Opens the app's SQLite database through one shared SQLiteOpenHelper at schema version 5.
 * onCreate builds five tables with every column of the latest schema: bookmarks, search records,
 * thumbnails, touch icons and t_h_r. onUpgrade brings older files forward step by step, with each
 * added column in its own transaction.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BrowserDatabase extends SQLiteOpenHelper {
    private static BrowserDatabase instance = null;

    /**
     * synchronized on the class, so concurrent first calls build only one helper; the first
     * Context passed is the one kept.
     */
    public static synchronized BrowserDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BrowserDatabase(context);
        }
        return instance;
    }

    private BrowserDatabase(Context context) {
        // SQLiteOpenHelper calls onCreate when the file has no schema and onUpgrade when the
        // stored version is below 5.
        super(context, "browser.db", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this method on an older file without failing on tables
        // that already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmarks("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title TEXT,"
                + "url TEXT,"
                + "created LONG,"
                + "date LONG,"
                + "parent INTEGER,"
                + "bookmark INTEGER,"
                + "folder INTEGER NOT NULL DEFAULT 0,"
                + "visite INTEGER NOT NULL DEFAULT 0,"
                + "favicon BLOB DEFAULT NULL,"
                + "touchicon_url TEXT,"
                + "privacy_site INTEGER NOT NULL DEFAULT 0)");

        db.execSQL("CREATE TABLE IF NOT EXISTS search_record("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "content TEXT,"
                + "domain TEXT,"
                + "type INTEGER,"
                + "last_require_time INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS thumbnails ("
                + "_id INTEGER PRIMARY KEY,"
                + "thumbnail_data BLOB NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS touchicon_info ("
                + "touchicon_url TEXT PRIMARY KEY,"
                + "touchicon_data BLOB NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_h_r(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT," +
                "title TEXT," +
                "url TEXT," +
                "imgUrl TEXT," +
                "bgColor INTEGER," +
                "deepColor INTEGER," +
                "pos INTEGER," +
                "colorIndex INTEGER," +
                "isDel INTEGER," +
                "word TEXT," +
                "us INTEGER," +
                "vc INTEGER NOT NULL DEFAULT 0," +
                "site_sort INTEGER NOT NULL DEFAULT -1" +
                ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Files below version 2 get any missing tables created with the current columns.
        // oldVersion is then treated as 3, so the vc step is skipped while the version 4 and
        // version 5 steps still run.
        if (oldVersion < 2) {
            onCreate(db);
            oldVersion = 3;
        }
        if (oldVersion < 3) {
            // If the ALTER throws, for example because the column already exists,
            // setTransactionSuccessful is not reached, endTransaction rolls the change back, and
            // the empty catch lets the later steps continue.
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE t_h_r ADD vc INTEGER "
                        + " NOT NULL DEFAULT 0;");
                db.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                db.endTransaction();
            }
        }

        // Adds privacy_site to bookmarks; existing rows get 0 from the default.
        if (oldVersion < 4) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE bookmarks ADD privacy_site INTEGER "
                        + "NOT NULL DEFAULT 0;");
                db.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                db.endTransaction();
            }
        }

        // Adds site_sort to t_h_r; existing rows get -1 from the default, the same value onCreate
        // declares.
        if (oldVersion < 5) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE t_h_r ADD site_sort INTEGER "
                        + "NOT NULL DEFAULT -1;");
                db.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                db.endTransaction();
            }
        }
    }
}
