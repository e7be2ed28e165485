/*
 * Builds a search URL from a configured host plus query parameters for network type, locale,
 * machine id, client id, version code, a fixed flag, channel id and SDK level. Returns an empty
 * string when the chosen host is not configured.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class SearchUrlBuilder {
    public static final String buildSearchUrl(Context context) {
        // Picks one of the two configured hosts at random
        String property = BrowserGlobalConfig.getInstance(context).getProperty("search.coolplay.host" + (System.currentTimeMillis() % 2 + 1));
        // The key suffix is 1 at an even millisecond and 2 at an odd one; if only one of the two
        // keys is set, about half of the calls return empty.
        if (TextUtils.isEmpty(property)) {
            return "";
        }
        String localeName;
        String clientId = AppUtil.getClientId(context, "");
        Locale defaultLocale = Locale.getDefault();
        String language = defaultLocale.getLanguage();
        String country = defaultLocale.getCountry();
        // Language en with country US gives en_US; with no country, only en is used.
        if (TextUtils.isEmpty(country)) {
            localeName = language;
        } else {
            localeName = language + "_" + country;
        }
        String machineId = DeviceInfo.getMachineId(context);
        byte networkType = NetworkUtil.getNetworkType(context);
        int versionCode = AppUtils.getVersionCode(context, context.getPackageName());
        String channelId = AppUtil.getChannelId(context);
        // Locale.US keeps the formatted numbers in ASCII digits whatever the device locale; f is
        // always b and s is the device's SDK level.
        return property + String.format(Locale.US, "?n=%s&l=%s&m=%s&clientid=%s&v=%s&f=%s&cid=%s&s=%s", new Object[]{Byte.valueOf(networkType), localeName, machineId, clientId, String.valueOf(versionCode), "b", channelId, Integer.valueOf(Build.VERSION.SDK_INT)});
    }
}
