package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.goldeness.browser.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's top sites. They are kept as a JSON list in the "top_sites" preferences, start
 * from the default sites, are read on a worker thread and handed to the observers on the main
 * thread. Message 1000 loads, 1001 moves a site to its new position.
 */
public final class BookmarkStore {
    public static BookmarkStore instance;
    private static HandlerThread thread;
    public List<BookmarkItem> bookmarks = new ArrayList<>();
    public List<FeedObserver> observers;
    public Handler handler;
    public Handler workHandler;
    private final Context context;
    private int version;

    private BookmarkStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        workHandler = new Handler(worker().getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 2) {
                    handler.obtainMessage(2, read()).sendToTarget();
                } else if (msg.what == 3) {
                    write((List<BookmarkItem>) msg.obj);
                }
            }
        };
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1000:
                        workHandler.sendEmptyMessage(2);
                        break;
                    case 1001:
                        move((BookmarkItem) msg.obj);
                        break;
                    case 2:
                        bookmarks = (List<BookmarkItem>) msg.obj;
                        version++;
                        notifyObservers(true);
                        break;
                }
            }
        };
    }

    /** One worker for every store made, so a new store reads only after the old one wrote. */
    private static synchronized HandlerThread worker() {
        if (thread == null) {
            thread = new HandlerThread("top-sites");
            thread.start();
        }
        return thread;
    }

    public static synchronized BookmarkStore getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkStore(context);
        }
        return instance;
    }

    public static BookmarkStore get(Context context) {
        return getInstance(context);
    }

    /** Reads the sites again and hands them to the observers. */
    public void refresh() {
        handler.sendEmptyMessage(1000);
    }

    public void add(BookmarkItem item) {
        for (BookmarkItem b : bookmarks) {
            if (b.url != null && b.url.equals(item.url)) {
                return;
            }
        }
        List<BookmarkItem> list = new ArrayList<>(bookmarks);
        list.add(item);
        changed(list);
    }

    public void addBookmark(String title, String url, String desc, String iconUrl, byte[] iconData, int type, int position) {
        BookmarkItem item = new BookmarkItem();
        item.title = title;
        item.url = url;
        item.position = position;
        add(item);
    }

    private void move(BookmarkItem item) {
        List<BookmarkItem> list = new ArrayList<>(bookmarks);
        if (list.remove(item)) {
            list.add(Math.max(0, Math.min(item.position, list.size())), item);
            changed(list);
        }
    }

    private void changed(List<BookmarkItem> list) {
        bookmarks = list;
        version++;
        workHandler.obtainMessage(3, new ArrayList<>(list)).sendToTarget();
        if (observers != null) {
            for (FeedObserver o : new ArrayList<>(observers)) {
                o.onHotSitesChanged(list, version);
            }
        }
    }

    private void notifyObservers(boolean setData) {
        if (observers != null) {
            for (FeedObserver o : new ArrayList<>(observers)) {
                o.onHotSitesLoaded(bookmarks, version, setData);
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("top_sites", Context.MODE_PRIVATE);
    }

    List<BookmarkItem> read() {
        List<BookmarkItem> list = new ArrayList<>();
        String json = prefs().getString("sites", null);
        try {
            if (json != null) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(site(o.optString("title"), o.optString("url")));
                }
                return list;
            }
        } catch (Exception e) {
            list.clear();
        }
        String[] defaults = context.getResources().getStringArray(R.array.default_top_sites);
        for (int i = 0; i + 1 < defaults.length; i += 2) {
            list.add(site(defaults[i], defaults[i + 1]));
        }
        return list;
    }

    private void write(List<BookmarkItem> list) {
        JSONArray array = new JSONArray();
        try {
            for (BookmarkItem b : list) {
                array.put(new JSONObject().put("title", b.title).put("url", b.url));
            }
        } catch (Exception e) {
            return;
        }
        prefs().edit().putString("sites", array.toString()).apply();
    }

    private static BookmarkItem site(String title, String url) {
        BookmarkItem item = new BookmarkItem();
        item.title = title;
        item.url = url;
        return item;
    }
}
