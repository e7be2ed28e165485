package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * A job on a weakly held context; it runs only while that context is still alive.
 */
public abstract class ContextJob implements Runnable {
    final WeakReference<Context> contextRef;

    public ContextJob(Context who) {
        contextRef = new WeakReference<>(who);
    }

    @Override
    public final void run() {
        Context who = contextRef.get();
        if (ContextChecker.isAlive(who)) {
            run(who);
        }
    }

    protected abstract void run(Context who);
}
