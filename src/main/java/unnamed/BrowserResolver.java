/*
 * Finds an installed activity that handles plain http view intents and stores it in one of three
 * static slots, after clearing all three. Candidates are scanned in the order the package manager
 * returns them. The scan stops as soon as an activity is put into a slot by one of the
 * early-return branches. Callers read the static fields after resolveBrowsers returns.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class BrowserResolver {
    public static ActivityInfo apusBrowser;
    public static ActivityInfo chromeBrowser;
    public static ActivityInfo fallbackBrowser;

    /**
     * 解析可用的浏览器，找到第一个匹配项后即返回
     */
    public static void resolveBrowsers(Context context) {
        // 先置空旧数据
        apusBrowser = null;
        chromeBrowser = null;
        fallbackBrowser = null;

        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A bare http URI with no MIME type matches activities that register as web browsers.
        localIntent.setDataAndType(Uri.parse("http://"), null);
        List<ResolveInfo> resolvedActivities = context.getPackageManager()
                .queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolvedActivities != null && resolvedActivities.size() > 0) {
            for (ResolveInfo r : resolvedActivities) {
                if (r != null) {
                    ActivityInfo active = r.activityInfo;
                    // Two package names fill the first slot and one fills the second. Any other
                    // package, except the one excluded below, fills the fallback slot and ends the
                    // scan.
                    if ("com.apusapps.browser.turbo".equals(active.packageName)) {
                        if (apusBrowser == null
                                || !"com.apusapps.browser".equals(apusBrowser.packageName)) {
                            apusBrowser = active;
                            return;
                        }
                    } else {
                        if ("com.apusapps.browser".equals(active.packageName)) {
                            apusBrowser = active;
                            return;
                        }
                        if ("com.android.chrome".equals(active.packageName)) {
                            chromeBrowser = active;
                            return;
                        }
                        // Only entries from the excluded package go on to the preferred-activity
                        // check below.
                        if (!"com.selvivo.browser".equals(active.packageName)) {
                            fallbackBrowser = active;
                            return;
                        }
                    }

                    List<ComponentName> prefActList = new ArrayList<>();
                    // 获取该包的首选 IntentFilter
                    ArrayList<IntentFilter> intentList = new ArrayList<>();
                    context.getPackageManager().getPreferredActivities(
                            intentList, prefActList, active.packageName);
                    // If that package has a preferred default activity, it is recorded as fallback
                    // and the scan continues, so a later entry can still fill another slot.
                    if (prefActList.size() > 0) {
                        fallbackBrowser = active;
                    }
                }
            }
        }
    }
}
