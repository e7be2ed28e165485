package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads being run: a task added here first asks the server about its file (the first
 * request), then runs its parts on the same pool until it leaves.
 */
public final class DownloadScheduler {
    private static final DownloadScheduler INSTANCE = new DownloadScheduler();
    public final ExecutorService executor = Executors.newFixedThreadPool(6);
    private final Map<Long, DownloadTask2> tasks = new HashMap<>();

    public static DownloadScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isScheduled(long id) {
        return tasks.containsKey(id);
    }

    public synchronized void addTask(DownloadTask2 task) {
        tasks.put(task.downloadId, task);
        task.isSubmitted = true;
        executor.submit(ThreadTaskFactory.create(task.context, new ConnectivityProvider(task.context), task,
                BufferPool.acquire(task.context), null));
    }

    public synchronized void removeTask(long id) {
        tasks.remove(id);
    }
}
