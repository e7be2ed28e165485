/*
 * Lazily built single PropertyLoader over a fixed property file, plus a separate private
 * SharedPreferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class WeatherPropStore extends PropertyLoader {

    private static WeatherPropStore sInstance;

    /**
     * Synchronized so racing first calls build only one instance; only the first caller's context
     * is kept.
     */
    public static synchronized WeatherPropStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeatherPropStore(context, "weather_extends_new_v2.prop");
        }
        return sInstance;
    }

    /** The weather card's stored state, beside the weather properties. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("weather_prefs", Context.MODE_PRIVATE);
    }

    private WeatherPropStore(Context c, String filename) {
        super(c, filename);
    }
}
