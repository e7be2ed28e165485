package unnamed;

import android.content.Context;

/**
 * The app's label as the launcher shows it.
 */
public final class AppNameHelper {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
