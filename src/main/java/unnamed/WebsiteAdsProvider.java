package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Holds the website_ads_info table that WebsiteAdsStore reads and writes through
 * WebsiteAdsStore.CONTENT_URI.
 */
public class WebsiteAdsProvider extends ContentProvider {
    private static final String TABLE = "website_ads_info";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "website_ads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " website_url_host TEXT, url_host_hash INTEGER UNIQUE, ads_count INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static void check(Uri uri) {
        if (!WebsiteAdsStore.CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        check(uri);
        return helper.getReadableDatabase().query(TABLE, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        check(uri);
        return helper.getWritableDatabase().update(TABLE, values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        check(uri);
        return helper.getWritableDatabase().delete(TABLE, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
