package unnamed;

import android.content.Context;

/** How the download engine works: parts per file, retries, and the retry delay in seconds. */
public final class DownloadConfig {
    public static int getThreadCount(Context context) {
        return 3;
    }

    public static int getMaxRetries(Context context) {
        return 5;
    }

    public static long getRetryDelay() {
        return 30;
    }
}
