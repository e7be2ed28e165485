/*
 * Clears Glide's memory cache when run, ignoring any exception. Glide requires this call on the
 * main thread.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;

public final class PreloadRunnable implements Runnable {

    final Context context;
    public PreloadRunnable(Context context) {
        this.context = context;
    }
    @Override
    public void run() {
        try {
            Glide.get(context).clearMemory();
        } catch (Exception ignore) {}
    }
}
