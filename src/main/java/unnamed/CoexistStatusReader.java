/*
 * Reads another package's coexistence state from its content provider at the /get path. Column 0
 * of the first row equal to 1 means enabled, and column 1 is the priority. It returns null when
 * the provider is missing, the query throws or the cursor is empty, and it closes the cursor in
 * every case.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.galvalor.sdk.coexist.LockerCoexistProvider;

final class CoexistStatusReader {

    public static CoexistStatus queryCoexistStatus(final Context context, String remotePkgName) {
        Cursor cursor = null;
        CoexistStatus status = null;
        try {
            Uri uri = Uri.parse("content://" + LockerCoexistProvider.getAuthority(remotePkgName) + "/get");
            cursor = context.getContentResolver().query(uri, null, "status", null, "0");
            
            // moveToFirst returns false on an empty cursor, so status stays null.
            if (null != cursor && cursor.moveToFirst()) {
                status = new CoexistStatus();
                status.enabled = cursor.getInt(0) == 1;
                status.priority = cursor.getInt(1);
                status.packageName = remotePkgName;
            }
        } catch (Exception e) {
        } finally {
            // Errors from close are swallowed so they cannot replace the result.
            if (null != cursor) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        
        return status;
    }

}
