package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Receives a result for a weakly held context; the result is dropped once that context is gone.
 */
public abstract class ResultTask<T> {
    public final WeakReference<Context> contextRef;

    public ResultTask(Context who) {
        contextRef = new WeakReference<>(who);
    }

    public final void execute(T result) {
        Context who = contextRef.get();
        if (ContextChecker.isAlive(who)) {
            onResult(who, result);
        }
    }

    protected abstract void onResult(Context who, T result);
}
