package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's page in the Play Store.
 */
public final class AppStoreLauncher {
    private static final String MARKET = "com.android.vending";

    public static boolean hasMarket(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(MARKET) != null;
    }

    /** Opens the page with the channel as referrer; false when the store cannot open it. */
    public static boolean openInMarket(Context context, String packageName, String channel) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode("id=" + channel)));
            intent.setPackage(MARKET);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
