package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

/** One background thread, started on first use, for file work that must run in order. */
public final class WorkerThread {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("browser-worker");
            thread.start();
        }
        return thread.getLooper();
    }
}
