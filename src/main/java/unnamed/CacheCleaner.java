package unnamed;

import android.content.Context;

import java.io.File;

/** Empties the WebView's disk cache. */
public final class CacheCleaner {
    public static void clearWebCache(Context context) {
        for (String name : new String[]{"WebView", "org.chromium.android_webview", "webviewCache"}) {
            File dir = new File(context.getCacheDir(), name);
            FileDeleter.delete(dir.listFiles());
        }
    }
}
