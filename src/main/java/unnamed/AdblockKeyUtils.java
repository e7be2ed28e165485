package unnamed;

import android.content.Context;

/**
 * The key of this app version in AdblockKeyStore: "v" and the version code.
 */
public final class AdblockKeyUtils {

    public static String getKey(Context context) {
        return "v" + PackageHelper.getVersionCode(context, context.getPackageName());
    }
}
