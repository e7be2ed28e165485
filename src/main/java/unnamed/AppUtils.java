package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** Facts about installed apps. */
public final class AppUtils {
    public static boolean isInstalled(Context context, String packageName) {
        return PackageHelper.isInstalled(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        return PackageHelper.getVersionCode(context, packageName);
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
