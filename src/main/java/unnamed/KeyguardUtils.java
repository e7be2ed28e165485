package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Lock-screen state and the overlay permission that the locker window needs.
 */
public final class KeyguardUtils {

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /** The locker draws over other apps, which needs this permission from Android 6 on. */
    public static boolean isPermissionGranted(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** Counts the requests to switch the locker on for the package and returns the new count. */
    public static int getCount(Context context, String pkg) {
        int count = LockerPrefsHelper.getInt(context, "perm.request.count." + pkg) + 1;
        LockerPrefsHelper.putInt(context, "perm.request.count." + pkg, count);
        return count;
    }

    /**
     * Where the system shows the overlay switch: 1 on the app's own page (top), 2 in the app's
     * details (bottom, before Android 6), 3 in the list of all apps (Android 11 on).
     */
    public static int getPermissionState(Context context) {
        return Build.VERSION.SDK_INT >= 30 ? 3 : Build.VERSION.SDK_INT >= 23 ? 1 : 2;
    }
}
