package unnamed;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;

/** Installs the HTTP disk cache that the app's own requests use. */
public final class DiskCacheLauncher {
    public static void launchDiskCache(Context context) {
        if (HttpResponseCache.getInstalled() != null) {
            return;
        }
        try {
            HttpResponseCache.install(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024);
        } catch (Exception e) {
        }
    }
}
