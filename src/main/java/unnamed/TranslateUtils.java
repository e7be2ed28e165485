package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The address of a page translated into the user's language. The translation service is a
 * setting: the system property "translate.url", a pattern whose %1$s takes the page address and
 * %2$s the language. Without it the page itself is given back.
 */
public final class TranslateUtils {

    public static String buildTranslateUrl(Context context, String url) {
        String pattern = System.getProperty("translate.url");
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(url)) {
            return url;
        }
        return String.format(Locale.US, pattern, Uri.encode(url), Locale.getDefault().getLanguage());
    }
}
