package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs jobs on the main thread (toasts and views need it).
 */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable job) {
        MAIN.post(job);
    }
}
