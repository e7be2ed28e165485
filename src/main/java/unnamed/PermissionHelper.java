package unnamed;

import android.content.Context;

public final class PermissionHelper {

    /** PackageManager.PERMISSION_GRANTED (0) when this app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }
}
