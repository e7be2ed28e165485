package unnamed;

import android.app.Activity;
import android.os.HandlerThread;

import java.util.List;

/** Loads the news related to an article (its category's latest news) for the details screen. */
public final class DetailsLoader implements NewsListener {
    final Activity activity;
    final NewsManager manager;
    final HandlerThread thread;
    public NewsLoader.Listener newsListener;

    public DetailsLoader(Activity activity) {
        this.activity = activity;
        thread = new HandlerThread("news_details");
        thread.start();
        manager = new NewsManager(activity, thread.getLooper());
    }

    /** Ends the loader's thread; its screen calls this when destroyed. */
    public void quit() {
        thread.quit();
    }

    public void load(int category, String title) {
        manager.request(this, category, 0, 0, 0, "");
    }

    @Override
    public void onNewsLoaded(final List<NewsEntry> news, int category, boolean hasMore, int categoryId,
                             int refreshType, String language) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newsListener != null) {
                    newsListener.onNewsLoaded(news);
                }
            }
        });
    }

    @Override
    public void onHeadlinesLoaded(List<NewsEntry> headlines, int category, int categoryId, String language) {
    }

    @Override
    public void onCategoriesLoaded(List<CategoryParser.Category> categories) {
    }

    @Override
    public void onError(int code) {
    }
}
