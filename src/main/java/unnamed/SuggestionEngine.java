package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up a search engine's suggestions for typed words on a worker thread (message 1000 with a
 * Request). The suggestion server's address is a setting: the system property "suggest.url", a
 * pattern whose first %s takes the words and second the engine name. It answers in the common
 * suggestion form ["words", ["suggestion", ...]]. Without it nothing is looked up.
 */
public final class SuggestionEngine {
    public static final boolean DEBUG = false;
    private static SuggestionEngine instance;
    public Handler handler;
    public SuggestionListener listener;

    private SuggestionEngine() {
        HandlerThread thread = new HandlerThread("suggestions");
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // cleared text asks for nothing, so no trend is made of it
                if (msg.what == 1000 && !TextUtils.isEmpty(((Request) msg.obj).query)) {
                    Request request = (Request) msg.obj;
                    List<TrendsItem> items = fetch(request);
                    SuggestionListener l = listener;
                    if (l != null) {
                        l.onSuggestionsLoaded(request.query, items);
                    }
                }
            }
        };
    }

    public static synchronized SuggestionEngine getInstance(Context context) {
        if (instance == null) {
            instance = new SuggestionEngine();
        }
        return instance;
    }

    static List<TrendsItem> fetch(Request request) {
        List<TrendsItem> items = new ArrayList<>();
        String pattern = System.getProperty("suggest.url");
        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(request.query)) {
            return items;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(String.format(pattern,
                    URLEncoder.encode(request.query, "UTF-8"), URLEncoder.encode(request.engine, "UTF-8"))).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray words = new JSONArray(out.toString("UTF-8")).getJSONArray(1);
            for (int i = 0; i < words.length(); i++) {
                items.add(new TrendsItem(words.getString(i)));
            }
        } catch (Exception e) {
            items.clear();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return items;
    }

    /** Words to look up and the engine whose suggestions are wanted. */
    public static final class Request {
        final String query;
        final String engine;

        public Request(String query, String engine) {
            this.query = query;
            this.engine = engine;
        }
    }
}
