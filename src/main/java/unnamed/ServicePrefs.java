package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The core service's preferences ("service_process_sp"). */
public final class ServicePrefs {

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("service_process_sp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return getSharedPreferences(context).getBoolean(key, def);
    }
}
