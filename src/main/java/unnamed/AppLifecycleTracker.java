package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stands in for the install-attribution tracker: keeps the install referrer's channel
 * ("id=<channel>") here and sends nothing.
 */
public final class AppLifecycleTracker {
    public static void track(Context context, Intent intent) {
        String referrer = intent != null ? intent.getStringExtra("referrer") : null;
        if (referrer != null && referrer.startsWith("id=")) {
            DefaultPrefs.putString(context, "channel_id", referrer.substring(3));
        }
    }

    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityStarted(Activity activity) {
    }
}
