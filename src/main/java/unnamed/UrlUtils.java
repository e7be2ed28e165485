package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tells typed addresses from search words and takes URLs apart.
 */
public final class UrlUtils {
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*", Pattern.DOTALL);
    private static final Pattern HOST = Pattern.compile(
            "^(localhost|(\\d{1,3}\\.){3}\\d{1,3}|([\\w-]+\\.)+[a-zA-Z]{2,})(:\\d{1,5})?([/?#].*)?$");

    /**
     * The text as a loadable URL ("example.com" gives "http://example.com"), or null when the
     * text is search words.
     */
    public static String parseUrl(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty() || s.indexOf(' ') >= 0) {
            return null;
        }
        if (HOST.matcher(s).matches()) {
            return "http://" + s;
        }
        String lower = s.toLowerCase(Locale.US);
        if (SCHEME.matcher(s).matches() && (lower.contains("://") || lower.startsWith("about:")
                || lower.startsWith("javascript:") || lower.startsWith("data:"))) {
            return s;
        }
        return null;
    }

    public static String normalizeUrl(String text) {
        return parseUrl(text);
    }

    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String parsed = parseUrl(url);
        return Uri.parse(parsed != null ? parsed : url).getHost();
    }

    /** The host without a leading "www.". */
    public static String getDomain(String url) {
        String host = getHost(url);
        return host != null && host.startsWith("www.") ? host.substring(4) : host;
    }

    public static String titleFromUrl(String url) {
        String host = getHost(url);
        return host != null ? host : url;
    }

    /** The first web address found in the text, or null. */
    public static String extractUrl(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = Patterns.WEB_URL.matcher(text);
        return m.find() ? m.group() : null;
    }

    /** The address a VIEW intent asks to open, or null. */
    public static String getUrl(Intent intent) {
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return null;
        }
        return intent.getDataString();
    }
}
