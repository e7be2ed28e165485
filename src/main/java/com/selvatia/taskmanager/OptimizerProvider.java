/*
 * Exposes one SQLite table, "bwlist", through the ContentProvider interface. onCreate builds the
 * database helper, and each operation then asks it for a readable or writable database. query,
 * insert, update and delete pass the caller's projection, selection, values and sort order
 * straight to that table; the URI is consulted only by getType, which tells the whole-list form
 * from the single-row form. A successful insert is reported as CONTENT_URI with the new row id
 * appended.
 */
package com.selvatia.taskmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import unnamed.BwListDbHelper;

public class OptimizerProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.selvatia.taskmanager.optimizer/optimizer");
    /**
     * Built with -1 as the no-match code, so a URI outside the two patterns matches nothing and
     * getType returns null for it.
     */
    public static final UriMatcher URI_MATCHER = new UriMatcher(-1);
    private SQLiteOpenHelper dbHelper = null;

    static {
        URI_MATCHER.addURI("com.selvatia.taskmanager.optimizer", "optimizer", 0);
        // The "#" segment matches only a numeric path segment, so "optimizer/12" gets code 1 while
        // "optimizer/abc" gets no match.
        URI_MATCHER.addURI("com.selvatia.taskmanager.optimizer", "optimizer/#", 1);
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The URI is not used here; a null selection deletes every row, and the return value is
        // the number of rows removed.
        return db.delete("bwlist", selection, selectionArgs);
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.opti";
            case 1:
                return "vnd.android.cursor.item/vnd.opti";
            default:
                return null;
        }
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long insert = db.insert("bwlist", null, values);
        // SQLiteDatabase.insert returns -1 when the row cannot be written, and that case returns
        // null; a new row id of 7 gives ".../optimizer/7".
        if (insert > 0) {
            return ContentUris.withAppendedId(CONTENT_URI, insert);
        }
        return null;
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // dbHelper stays null until this runs, so every operation depends on the platform calling
        // onCreate first.
        this.dbHelper = new BwListDbHelper(getContext());
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        return db.query("bwlist", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        return db.update("bwlist", values, selection, selectionArgs);
    }
}
