package com.apusapps.weather.share;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Stands in for the weather library's shared preference provider: integers kept in named
 * preference files across processes. Query content://AUTHORITY/get/integer/FILE with the key as
 * selection and the default as sort order; update content://AUTHORITY/put/integer/FILE with the
 * key/value pairs.
 */
public final class SharedPrefProvider extends ContentProvider {
    public static final String AUTHORITY = "com.goldeness.browser.sharedpref";

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences prefs(Uri uri, String action) {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !action.equals(path.get(0)) || !"integer".equals(path.get(1))) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return getContext().getSharedPreferences(path.get(2), 0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int value = prefs(uri, "get").getInt(selection, Integer.parseInt(sortOrder));
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        cursor.addRow(new Object[]{value});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        SharedPreferences.Editor editor = prefs(uri, "put").edit();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            editor.putInt(e.getKey(), ((Number) e.getValue()).intValue());
        }
        editor.apply();
        getContext().getContentResolver().notifyChange(uri, null);
        return values.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
