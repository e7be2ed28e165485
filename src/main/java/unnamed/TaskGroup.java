package unnamed;

import java.util.ArrayList;
import java.util.List;

import bolts.CancellationToken;
import bolts.CancellationTokenSource;

/**
 * A group of delayed tasks cancelled together; the update module keeps one for its pending
 * re-check. Callers cancel it under lock and then run the copied listeners outside it.
 */
public final class TaskGroup {
    final Object lock = new Object();
    boolean cancelled;
    final List<Runnable> listeners = new ArrayList<>();
    private final CancellationTokenSource source = new CancellationTokenSource();

    public CancellationToken token() {
        return source.getToken();
    }

    /** Guards the group's state: only callers holding the lock may change it. */
    void checkState() {
        if (!Thread.holdsLock(lock)) {
            throw new IllegalStateException("task group changed without its lock");
        }
    }

    /** Cancels the tasks that wait on this group's token. */
    void cancelPending() {
        source.cancel();
    }

    static void dispatch(List<Runnable> list) {
        for (Runnable listener : list) {
            listener.run();
        }
    }
}
