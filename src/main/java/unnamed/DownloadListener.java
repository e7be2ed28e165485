package unnamed;

import com.selvivo.browser.download_v2.DownloadTask;

/** A part of the browser that follows the downloads, as DownloadCallbackReceiver hands them on. */
public interface DownloadListener {
    void onCreate(DownloadTask task);

    void onStart(DownloadTask task);

    void onProgressChanged(DownloadTask task);

    void onWaiting(DownloadTask task);

    void onPausedByUser(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task);
}
