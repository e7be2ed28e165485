package unnamed;

import bolts.Task;

public final class DelayHelper {

    public static void runDelayed(long delayTimeMs, TaskContinuation<Void, Void> runnable) {

        // Runs runnable on the UI thread after the delay. The last continuation reads the task
        // error only so that it counts as observed.
        Task.delay(delayTimeMs).continueWith(runnable, UiThread.EXECUTOR).continueWith(new TaskContinuation<Void, Object>() {
            @Override
            public final Object onComplete(Task<Void> task) throws Exception {
                if (task != null) {
                    task.getError();
                }
                return null;
            }
        });

    }
}
