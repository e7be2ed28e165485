package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build facts of this app.
 */
public final class ConfigChecker {

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
