package unnamed;

import android.content.Context;
import android.net.Uri;

/** The downloads table of the download provider and what its status codes mean. */
public final class DownloadContract {
    public static final class Downloads {
        public static Uri getContentUri(Context context) {
            return Uri.parse("content://com.selvivo.browser.provider.download2/downloads");
        }

        /** A download that ended without its file (4xx and 5xx): its partial file goes. */
        public static boolean isFinishedStatus(int status) {
            return status >= 400 && status < 600;
        }

        /** A download whose file is complete (2xx). */
        public static boolean isActiveStatus(int status) {
            return status >= 200 && status < 300;
        }
    }
}
