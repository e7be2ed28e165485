/*
 * Clears Glide's disk cache when called and returns null, swallowing any exception. Glide needs
 * disk clearing off the main thread, which running this Callable on an executor allows.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;

import java.util.concurrent.Callable;

public final class CacheClearCallable implements Callable<Void> {

    final Context context;
    public CacheClearCallable(Context context) {
        this.context = context;
    }

    @Override
    public Void call() throws Exception {
        try {
            Glide.get(context).clearDiskCache();
        } catch (Exception ignore) {
        }
        return null;
    }
}
