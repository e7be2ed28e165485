package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads update files over HTTP in the background. A file is written under a temporary name
 * and renamed when complete; the reporters hear of each end on the main thread.
 */
public final class UpdateDownloader {
    private final List<DownloadReporter.ReporterCallback> reporters = new CopyOnWriteArrayList<>();
    private final Set<Long> running = Collections.synchronizedSet(new HashSet<Long>());
    private final AtomicLong lastId = new AtomicLong(System.currentTimeMillis());

    public void addReporter(DownloadReporter.ReporterCallback reporter) {
        reporters.add(reporter);
    }

    public void removeReporter(DownloadReporter.ReporterCallback reporter) {
        reporters.remove(reporter);
    }

    boolean isRunning(long downloadId) {
        return running.contains(downloadId);
    }

    /**
     * Starts downloading url into target and returns the download's id; a file whose md5 differs
     * from the given one is deleted and the download fails.
     */
    long enqueue(final String url, final File target, final String md5) {
        final long id = lastId.incrementAndGet();
        running.add(id);
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    fetch(url, target);
                    if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(Digests.digest(target))) {
                        target.delete();
                        error = "md5 mismatch";
                    }
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        running.remove(id);
                        for (DownloadReporter.ReporterCallback reporter : reporters) {
                            if (failure == null) {
                                reporter.onCompleted(id);
                            } else {
                                reporter.onFailed(id, failure);
                            }
                        }
                    }
                });
            }
        });
        return id;
    }

    static void fetch(String url, File target) throws IOException {
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            connection.disconnect();
            part.delete();
        }
    }
}
