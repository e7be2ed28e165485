package unnamed;

import android.content.Context;

/**
 * Where an app is fetched from: the web page where the Play Store is not served (China).
 */
public final class DownloadPolicy {

    public static boolean preferWebDownload(Context context) {
        return "cn".equals(DeviceInfo.getRegion(context));
    }
}
