package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The process-wide pool that runs the app's background tasks. */
public final class BackgroundTaskExecutor {
    private static final BackgroundTaskExecutor INSTANCE = new BackgroundTaskExecutor();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public static BackgroundTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
