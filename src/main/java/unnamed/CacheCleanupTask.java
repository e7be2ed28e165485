package unnamed;

/** Empties the WebView cache in the background and notes when (done every three days). */
public final class CacheCleanupTask implements Runnable {
    final UiController controller;

    public CacheCleanupTask(UiController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        CacheCleaner.clearWebCache(controller.context);
        long now = System.currentTimeMillis();
        controller.lastCacheClearTime = now;
        BrowserSettings settings = BrowserSettings.getInstance(controller.context);
        settings.clearWebviewCacheTime = now;
        DefaultPrefs.putLong(controller.context, "sp_key_clear_webview_cache_time", now);
    }
}
