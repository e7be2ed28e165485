package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Read marks and favourite state of news items. */
public final class NewsMessenger {
    private static NewsMessenger instance;
    final Context context;

    private NewsMessenger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NewsMessenger getInstance(Context context) {
        if (instance == null) {
            instance = new NewsMessenger(context);
        }
        return instance;
    }

    public void markRead(long newsId) {
        SharedPreferences prefs = context.getSharedPreferences("news_read", Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<String>()));
        ids.add(String.valueOf(newsId));
        prefs.edit().putStringSet("ids", ids).apply();
    }

    /** Answers on the favourites' thread, after the favourite changes already sent to it. */
    public void checkFavorite(final long newsId, final FavoriteListener listener) {
        FavoriteNewsManager.getInstance(context).handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFavoriteChanged(newsId, context.getSharedPreferences("favorite_news", Context.MODE_PRIVATE)
                        .getStringSet("ids", new HashSet<String>()).contains(String.valueOf(newsId)));
            }
        });
    }
}
