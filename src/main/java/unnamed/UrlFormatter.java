/*
 * Wraps a URL in a template read from the global config under "b_t". The template's four %s slots
 * are filled with "auto", "auto", a locale tag and the UTF-8-encoded URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Locale;

public final class UrlFormatter {
    public static final String formatUrl(Context context, String url) {
        try {
            String template = BrowserGlobalConfig.getInstance(context).getProperty("b_t");
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // Language "en" with country "US" gives "en_US"; an empty country leaves just "en".
            String lang = !TextUtils.isEmpty(country) ? language + "_" + country : language;
            url = String.format(template, "auto", "auto", lang, URLEncoder.encode(url, "UTF-8"));
        } catch (Exception ignored) {
        }
        // On any failure, such as a missing template that makes String.format throw, the input URL
        // is returned unchanged.
        return url;
    }
}
