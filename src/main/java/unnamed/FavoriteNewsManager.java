package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

/** The ids of the news marked favourite; message 3 adds one, 4 removes one (off the main thread). */
public final class FavoriteNewsManager {
    private static FavoriteNewsManager instance;
    final SharedPreferences prefs;
    public final Handler handler;

    private FavoriteNewsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("favorite_news", Context.MODE_PRIVATE);
        HandlerThread thread = new HandlerThread("favorite_news");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Set<String> ids = new HashSet<>(prefs.getStringSet("ids", new HashSet<String>()));
                if (msg.what == 3) {
                    ids.add(String.valueOf(msg.obj));
                } else if (msg.what == 4) {
                    ids.remove(String.valueOf(msg.obj));
                }
                prefs.edit().putStringSet("ids", ids).commit();
            }
        };
    }

    public static synchronized FavoriteNewsManager getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteNewsManager(context);
        }
        return instance;
    }
}
