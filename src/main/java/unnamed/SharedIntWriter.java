/*
 * Writes one integer through the SharedPrefProvider content provider, always to the weather_share
 * path.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.apusapps.weather.share.SharedPrefProvider;

public final class SharedIntWriter {
    public static void putInteger(Context context, final String key, final Integer i) {
        // Any exception is swallowed, so a failed write is never reported to the caller.
        try {
            ContentValues values = new ContentValues();
            values.put(key, i);
            context.getContentResolver().update(Uri.parse("content://" + SharedPrefProvider.AUTHORITY +
                    "/put/integer/weather_share"), values, null, null);
        } catch (Exception e) {
        }
    }
}
