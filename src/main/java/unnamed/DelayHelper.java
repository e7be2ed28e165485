/*
 * Runs the given continuation on the UI thread after delayTimeMs using Bolts tasks, then chains a
 * step that reads and discards any error from it.
 */
package unnamed;

import bolts.Continuation;
import bolts.Task;

public final class DelayHelper {

    public static void runDelayed(long delayTimeMs, Continuation<Void, Void> runnable) {

        Task.delay(delayTimeMs).continueWith(runnable, Task.UI_THREAD_EXECUTOR).continueWith(new Continuation<Void, Object>() {
            @Override
            public final Object then(Task<Void> task) throws Exception {
                if (task != null) {
                    task.getError();
                }
                return null;
            }
        });

    }
}
