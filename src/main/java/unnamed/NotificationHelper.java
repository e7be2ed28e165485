package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starts the update of an offer through the updater's service (install, or download first). */
public final class NotificationHelper {

    public static void startUpdate(Context context, UpdateInfo info) {
        context.startService(new Intent(context, info.config.values.serviceClass)
                .setAction("com.selvivo.browser.action.check_update"));
    }
}
