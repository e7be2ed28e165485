package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The install channel of this copy of the app. */
public final class AppUtil {
    public static String getChannelId(Context context) {
        return DeviceInfo.getChannel(context);
    }

    /** This install's id, or fallback when there is none. */
    public static String getClientId(Context context, String fallback) {
        String id = DeviceInfo.getClientId(context);
        return TextUtils.isEmpty(id) ? fallback : id;
    }

    /** The store that installed this copy: the channel while the referrer has named none. */
    public static String getDefaultChannel(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static boolean hasChannelId(Context context) {
        return !TextUtils.isEmpty(getChannelId(context));
    }
}
