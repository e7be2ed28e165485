package unnamed;

import android.content.Context;

/** The browser's switches for its system-wide helpers. */
public final class DefaultBrowserChecker {
    public static boolean isSearchboxEnabled(Context context) {
        return DefaultPrefs.getBoolean(context, "sp_key_searchbox_notification_enable", false);
    }

    public static boolean isClipboardSearchEnabled(Context context) {
        return DefaultPrefs.getBoolean(context, "sp_key_clipboard_search_enable", true);
    }

    /** Package of the app that opens web links by default, "" when the user has not chosen one. */
    public static String getDefaultBrowser(Context context) {
        android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(new android.content.Intent(
                android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://")), android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    /** Counts the searches and addresses the user submits (isUrl: an address was typed). */
    public static void onSearchSubmitted(String text, boolean isUrl) {
        Context context = com.selvivo.browser.app.SuperBrowserApplication.appContext;
        if (context != null) {
            String key = isUrl ? "sp_key_url_submit_count" : "sp_key_search_submit_count";
            DefaultPrefs.putInt(context, key, DefaultPrefs.getInt(context, key, 0) + 1);
        }
    }

    /** True where the launcher cannot take a pinned shortcut. */
    public static boolean isHomescreenShortcutUnsupported(Context context) {
        android.content.pm.ShortcutManager sm = context.getSystemService(android.content.pm.ShortcutManager.class);
        return sm == null || !sm.isRequestPinShortcutSupported();
    }

    /** Takes the user to the system's default apps to choose this browser, unless it already is. */
    public static void promptSetDefault(android.app.Activity activity) {
        if (!activity.getPackageName().equals(getDefaultBrowser(activity))) {
            try {
                activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
            } catch (android.content.ActivityNotFoundException e) {
            }
        }
    }
}
