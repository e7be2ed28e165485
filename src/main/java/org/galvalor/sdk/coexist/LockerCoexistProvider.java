package org.galvalor.sdk.coexist;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import unnamed.BatteryLockerManager;
import unnamed.ChargeMonitor;
import unnamed.CoexistManager;
import unnamed.CoexistPrefs;
import unnamed.CoexistWhitelist;

/**
 * Lets the other whitelisted lockers read this locker's state (".../get": enabled 1 or 0, then the
 * priority) and switch its service (".../upt" with "control" 1 to run, 0 to stop).
 */
public class LockerCoexistProvider extends ContentProvider {

    public static String getAuthority(String packageName) {
        return packageName + ".locker.coexist";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        if (!"get".equals(uri.getLastPathSegment()) || !CoexistWhitelist.getInstance(context).isCallerAllowed()) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"enable", "priority"});
        cursor.addRow(new Object[]{BatteryLockerManager.getInstance(context).isLockerEnabled() ? 1 : 0,
                CoexistPrefs.getInstance(context).getPriority()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        if (!"upt".equals(uri.getLastPathSegment()) || values == null || !values.containsKey("control")
                || !CoexistWhitelist.getInstance(context).isCallerAllowed()) {
            return 0;
        }
        if (values.getAsInteger("control") == 1) {
            CoexistManager.startChargingService(context);
            ChargeMonitor.getInstance(context).postLevelUpdate();
        } else {
            CoexistManager.stopChargingService(context);
            ChargeMonitor.getInstance(context).postStatusUpdate();
        }
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
