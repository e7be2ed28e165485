package unnamed;

import android.content.Context;
import android.os.Build;

import com.nox.data.NoxInfo;

public final class NotificationSupport {

    /** The offered package is another app that is installed but has no launcher entry. */
    public static boolean hasHiddenApp(Context context, NoxInfo info) {
        return !context.getPackageName().equals(info.packageName)
                && PackageHelper.isInstalled(context, info.packageName)
                && context.getPackageManager().getLaunchIntentForPackage(info.packageName) == null;
    }

    /** Fully custom notification layouts are shown before Android 12. */
    public static boolean canCustomNotification(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }
}
