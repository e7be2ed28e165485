/*
 * Lazily built singleton that owns one HandlerThread named WorkThread, started in the private
 * constructor; callers reach the thread through the public workThread field.
 */
package unnamed;

import android.os.HandlerThread;

public final class BackgroundWorker {

    public HandlerThread workThread;

    private static volatile BackgroundWorker instance;

    public static synchronized BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }

        return instance;
    }

    private BackgroundWorker() {
        // Any failure while creating or starting the thread is swallowed, and the singleton is
        // still kept.
        try {
            if (workThread == null) {
                workThread = new HandlerThread("WorkThread");
            }
            workThread.start();
        } catch (Throwable ex) {
        }
    }
}
