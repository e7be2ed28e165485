package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The downloads that the core service watches: a change of the download table refreshes them, and
 * a refresh lets finished downloads go.
 */
public final class DownloadManager {
    public static DownloadManager instance;
    public final Context context;
    public final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    public final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            refresh();
        }
    };

    public DownloadManager(Context context) {
        this.context = context;
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://com.selvivo.browser.provider.download2/downloads"), true, contentObserver);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(SuperBrowserApplication.appContext);
        }
        return instance;
    }

    public synchronized void refresh() {
        downloads.values().removeIf(info -> info.status >= 200);
    }
}
