package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Callbacks of {@link UpdateDownloader}, called on the main thread.
 */
public final class DownloadReporter {

    public static class ReporterCallback {
        public void onCompleted(long downloadId) {
        }

        /** Tells the user that the update download failed. */
        public void onFailed(long downloadId, String errorMsg) {
            Context context = AppGlobals2.appContext;
            if (context != null) {
                Toast.makeText(context, Resources2.Strings.nox_download_failed_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
