package unnamed;

import android.content.Context;

/** Makes the worker of one part of a download (or, with no part, of its first request). */
public final class ThreadTaskFactory {
    public static ThreadWorker create(Context context, ConnectivityProvider network, DownloadTask2 task, byte[] buffer,
                                      ThreadInfos.ThreadInfo part) {
        return new ThreadWorker(network, task, buffer, part);
    }
}
