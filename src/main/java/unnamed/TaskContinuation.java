package unnamed;

import bolts.Continuation;
import bolts.Task;

/**
 * A bolts continuation written as apply(task); the plain form runs a job once the task is done.
 */
public class TaskContinuation<T, R> implements Continuation<T, R> {
    private final Runnable job;

    public TaskContinuation() {
        this(null);
    }

    public TaskContinuation(Runnable job) {
        this.job = job;
    }

    @Override
    public final R then(Task<T> task) throws Exception {
        return apply(task);
    }

    public R apply(Task<T> task) throws Exception {
        job.run();
        return null;
    }
}
