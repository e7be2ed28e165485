package unnamed;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class SdkVersions {

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
