package unnamed;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds the website_ads_info table that WebsiteAdsStore reads and writes through
 * WebsiteAdsStore.CONTENT_URI, and the downloads table of the download engine
 * (DownloadContract.Downloads, a row at downloads/id); changes of downloads are announced.
 */
public class WebsiteAdsProvider extends ContentProvider {
    private static final String TABLE = "website_ads_info";
    private static final String DOWNLOADS = "downloads";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "website_ads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " website_url_host TEXT, url_host_hash INTEGER UNIQUE, ads_count INTEGER)");
                db.execSQL("CREATE TABLE " + DOWNLOADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, hint TEXT,"
                        + " _data TEXT, mimetype TEXT, useragent TEXT, referer TEXT, priority INTEGER DEFAULT 0,"
                        + " status INTEGER DEFAULT 190, control INTEGER DEFAULT 0, current_bytes INTEGER DEFAULT 0,"
                        + " total_bytes INTEGER DEFAULT -1, etag TEXT, is_support_range INTEGER, threads_msg TEXT,"
                        + " uri_location TEXT, numfailed INTEGER DEFAULT 0, method INTEGER, lastmod INTEGER, errorMsg TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The table of uri; null for a download's stored request headers, which are kept nowhere. */
    private static String check(Uri uri) {
        if (WebsiteAdsStore.CONTENT_URI.equals(uri)) {
            return TABLE;
        }
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || !DOWNLOADS.equals(path.get(0)) || path.size() > 3) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return path.size() == 3 ? null : DOWNLOADS;
    }

    /** A row's uri adds its _id to the selection. */
    private static String where(Uri uri, String selection) {
        return uri.getPathSegments().size() != 2 ? selection
                : "_id=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
    }

    private static String[] whereArgs(Uri uri, String[] args) {
        if (uri.getPathSegments().size() != 2) {
            return args;
        }
        List<String> all = new ArrayList<>(Collections.singletonList(uri.getLastPathSegment()));
        if (args != null) {
            all.addAll(Arrays.asList(args));
        }
        return all.toArray(new String[0]);
    }

    private void changed(Uri uri, int count) {
        if (count > 0 && !WebsiteAdsStore.CONTENT_URI.equals(uri)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String table = check(uri);
        return table == null ? null : helper.getReadableDatabase().query(table, projection, where(uri, selection),
                whereArgs(uri, args), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = check(uri);
        long id = table == null ? -1 : helper.getWritableDatabase().insert(table, null, values);
        changed(uri, id < 0 ? 0 : 1);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String table = check(uri);
        int count = table == null ? 0
                : helper.getWritableDatabase().update(table, values, where(uri, selection), whereArgs(uri, args));
        changed(uri, count);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String table = check(uri);
        int count = table == null ? 0
                : helper.getWritableDatabase().delete(table, where(uri, selection), whereArgs(uri, args));
        changed(uri, count);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
