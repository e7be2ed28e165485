package unnamed;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A periodic request to the sync server; each failed run counts a retry. A job with no URL is off.
 */
public class ScheduledJob extends UpdateJob {
    public final AtomicInteger retryCount = new AtomicInteger();
    private final String url;
    private final long intervalSeconds;

    public ScheduledJob(String url, long intervalSeconds) {
        this.url = url;
        this.intervalSeconds = intervalSeconds;
    }

    public boolean isEnabled() {
        return url != null;
    }

    /** The interval in seconds, as the sync reads it. */
    public long getIntervalMillis() {
        return intervalSeconds;
    }

    /** True when the server answered with the update (2xx); a 503 asks the sync to back off. */
    public boolean hasUpdates() {
        complete = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            conn.disconnect();
            SyncStateStore.backoff = code == HttpURLConnection.HTTP_UNAVAILABLE;
            if (code / 100 == 2) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            complete = true;
        }
        retryCount.incrementAndGet();
        return false;
    }
}
