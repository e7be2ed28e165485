package unnamed;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.util.Pair;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One part of a download on a pool thread: fetches its bytes over HTTP into the task's file and
 * reports to the task's handler. Without a part it makes the task's first request: the file's
 * size, range support, tag and type, after which the task splits itself into parts.
 */
public final class ThreadWorker implements Runnable {
    private final ConnectivityProvider network;
    private final DownloadTask2 task;
    private final byte[] buffer;
    private final ThreadInfos.ThreadInfo part;

    ThreadWorker(ConnectivityProvider network, DownloadTask2 task, byte[] buffer, ThreadInfos.ThreadInfo part) {
        this.network = network;
        this.task = task;
        this.buffer = buffer;
        this.part = part;
    }

    /** Failures worth another try: no answer or a broken transfer (495), and server errors. */
    public static boolean isRetryableStatus(int status) {
        return status == 495 || (status >= 500 && status < 600);
    }

    @Override
    public void run() {
        if (part == null) {
            firstRequest();
        } else {
            fetchPart();
        }
    }

    /** A request for bytes from..to of the file (to 0 or less: to its end; from below 0: all of it). */
    private HttpURLConnection open(long from, long to) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(task.uri).openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        for (Pair<String, String> header : task.headers) {
            connection.setRequestProperty(header.first, header.second);
        }
        if (task.userAgent != null) {
            connection.setRequestProperty("User-Agent", task.userAgent);
        }
        if (from >= 0) {
            connection.setRequestProperty("Range", "bytes=" + from + "-" + (to > 0 ? String.valueOf(to) : ""));
        }
        return connection;
    }

    private void firstRequest() {
        HttpURLConnection connection = null;
        try {
            connection = open(0, 0);
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                task.postResult(code >= 400 ? code : 494, code, connection.getResponseMessage());
                return;
            }
            String range = connection.getHeaderField("Content-Range");
            task.supportsRange = code == 206 || "bytes".equals(connection.getHeaderField("Accept-Ranges"));
            task.totalBytes = range != null && range.matches(".*/\\d+")
                    ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1)) : connection.getContentLengthLong();
            task.etag = connection.getHeaderField("ETag");
            if (task.mimeType == null) {
                task.mimeType = connection.getContentType();
            }
            task.locationUri = connection.getURL().toString();
            task.filePathCopy = task.hint;
            new File(task.filePathCopy).getParentFile().mkdirs();
            if (!task.supportsRange) {
                task.currentBytes = 0;
            }
            task.handler.sendEmptyMessage(3);
        } catch (Exception e) {
            task.postResult(495, -1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Stops early, as 193 or 490, once the user pauses (retryFlag 1) or cancels the download; a
     * transfer broken with the network gone waits for it (195).
     */
    private void fetchPart() {
        String error = null;
        HttpURLConnection connection = null;
        try (RandomAccessFile file = new RandomAccessFile(task.filePathCopy, "rw")) {
            long from = task.supportsRange ? part.start + part.downloaded : -1;
            connection = open(from, part.end);
            part.responseCode = connection.getResponseCode();
            if (part.responseCode != 200 && part.responseCode != 206) {
                part.status = part.responseCode >= 400 ? part.responseCode : 494;
                error = connection.getResponseMessage();
            } else {
                if (from < 0) {
                    part.downloaded = 0;
                }
                file.seek(Math.max(from, 0));
                InputStream in = connection.getInputStream();
                long expected = connection.getContentLengthLong();
                long received = 0;
                int status = 200;
                for (int n; (n = in.read(buffer)) >= 0; ) {
                    if (task.cancelled || task.retryFlag == 1) {
                        status = task.cancelled ? 490 : 193;
                        break;
                    }
                    file.write(buffer, 0, n);
                    received += n;
                    part.downloaded += n;
                    task.requestProgressUpdate();
                }
                if (status == 200 && expected >= 0 && received < expected) {
                    status = 495;
                }
                // done only once all its bytes are written: the task completes when every part is 200
                part.status = status;
            }
        } catch (Exception e) {
            NetworkInfo info = network.getNetworkInfo();
            part.status = info != null && info.isConnected() ? 495 : 195;
            error = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        Message message = task.handler.obtainMessage(1, error);
        Bundle data = new Bundle();
        data.putSerializable("status_change_bean", part);
        message.setData(data);
        task.handler.sendMessage(message);
    }
}
