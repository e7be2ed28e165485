/*
 * Looks up an installed package's icon through the application's PackageManager, and returns null
 * instead of throwing when the lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppIconLoader {
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable ad = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ad = pm.getApplicationIcon(packageName);
        }
        catch (Exception ex) {
        }
        return ad;
    }
}
