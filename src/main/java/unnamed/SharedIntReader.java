/*
 * Reads one integer through the SharedPrefProvider content provider, returning -1 when no cursor
 * or no row comes back.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.apusapps.weather.share.SharedPrefProvider;

public final class SharedIntReader {
    public static int getInteger(Context context, final String def, final String key) {
        // The third argument forms the URI path, the second is passed as the query selection, and
        // "-1" is passed as the sort order.
        Uri uri = Uri.parse("content://" + SharedPrefProvider.AUTHORITY + "/get/integer/" + key);
        Cursor cursor = context.getContentResolver().query(uri, null, def, null, "-1");
        int result = -1;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }
}
