/*
 * Reads the running app's display label from its own ApplicationInfo, and declares the AppEntry
 * holder whose flag drives AppEntryComparator.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import javax.security.auth.x500.X500Principal;

public final class AppInfoUtils {
    private static final X500Principal DEBUG_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");

    public static String getAppLabel(Context context) {
        ApplicationInfo appInfo;
        PackageManager pm;
        // Returned unchanged when context is null.
        String string = "";
        if (context != null) {
            pm = null;
            appInfo = null;
            try {
                pm = context.getApplicationContext().getPackageManager();
                // Flags 0 requests no extra metadata, since only the label is needed.
                appInfo = pm.getApplicationInfo((String)context.getPackageName(), (int)0);
            }
            catch (PackageManager.NameNotFoundException e) {}
            string = (String)pm.getApplicationLabel(appInfo);
        }
        return string;
    }

    public static final class AppEntry {
        /**
         * Set entries sort ahead of unset ones in AppEntryComparator.
         */
        boolean flag;
    }
}
