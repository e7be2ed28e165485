package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selvivo.browser.app.SuperBrowserApplication;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The downloads that the core service watches: a change of the download table refreshes them. A
 * new row becomes a task that starts when it may, a row set to control 1 pauses its task, a
 * deleted row cancels it; finished downloads leave the list.
 */
public final class DownloadManager {
    public static DownloadManager instance;
    public final Context context;
    public final Map<Long, DownloadInfo> downloads = new LinkedHashMap<>();
    /** The parts of the browser that follow the downloads, as DownloadCallbackReceiver hands them on. */
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, DownloadTask2> tasks = new HashMap<>();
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
        Set<Long> gone = new HashSet<>(tasks.keySet());
        Cursor c = context.getContentResolver().query(DownloadContract.Downloads.getContentUri(context), null, null, null, null);
        if (c != null) {
            DownloadTask2.HeaderReader reader = new DownloadTask2.HeaderReader(context.getContentResolver(), c);
            while (c.moveToNext()) {
                long id = reader.getColumnLong("_id");
                gone.remove(id);
                DownloadTask2 task = tasks.get(id);
                if (task == null) {
                    task = newTask(reader, id);
                    tasks.put(id, task);
                }
                task.retryFlag = reader.getColumnInt("control");
                DownloadInfo info = new DownloadInfo();
                info.id = id;
                info.uri = task.uri;
                info.fileName = task.hint;
                info.status = reader.getColumnInt("status");
                info.currentBytes = reader.getColumnLong("current_bytes");
                info.totalBytes = reader.getColumnLong("total_bytes");
                downloads.put(id, info);
                task.enqueue(DownloadScheduler.getInstance().executor);
            }
            c.close();
        }
        for (long id : gone) {
            tasks.remove(id).cancelled = true;
            downloads.remove(id);
        }
        downloads.values().removeIf(info -> info.status >= 200);
    }

    private DownloadTask2 newTask(DownloadTask2.HeaderReader reader, long id) {
        DownloadTask2 task = new DownloadTask2(context, new ConnectivityProvider(context), null, (byte) 0);
        task.downloadId = id;
        task.uri = reader.getColumnString("uri");
        task.hint = reader.getColumnString("hint");
        task.filePathCopy = reader.getColumnString("_data");
        task.mimeType = reader.getColumnString("mimetype");
        task.userAgent = reader.getColumnString("useragent");
        task.referer = reader.getColumnString("referer");
        task.priority = reader.getColumnInt("priority");
        task.status = reader.getColumnInt("status");
        task.currentBytes = reader.getColumnLong("current_bytes");
        task.totalBytes = reader.getColumnLong("total_bytes");
        task.numFailed = reader.getColumnInt("numfailed");
        reader.loadHeaders(task);
        File file = new File(task.hint);
        task.downloadInfo = new com.apollo.downloadlibrary.DownloadInfo(context, task.uri, task.mimeType, task.userAgent,
                null, file.getName(), task.totalBytes, file.getParent(), task.referer);
        task.downloadInfo.priority = task.priority;
        return task;
    }
}
