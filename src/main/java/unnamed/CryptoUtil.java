package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Closeable;

/**
 * Shared stream helpers of the request code.
 */
public final class CryptoUtil {

    public static void closeQuietly(Closeable closeable) {
        ProcessUtils.closeQuietly(closeable);
    }

    /** The text escaped for a request parameter. */
    public static String encode(String text) {
        return Uri.encode(text);
    }

    /** Opens the url in a browser; nothing happens when none can. */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
    }
}
