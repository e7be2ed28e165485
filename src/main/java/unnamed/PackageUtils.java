package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about installed packages.
 */
public final class PackageUtils {

    /** The package of the process in the foreground, or null when none is. */
    public static String getTopPackageName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null && process.pkgList.length > 0) {
                return process.pkgList[0];
            }
        }
        return null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageHelper.isInstalled(context, packageName);
    }

    /** The version code of an installed package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        return PackageHelper.getVersionCode(context, packageName);
    }
}
