package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.goldeness.browser.R;
import com.selvivo.nativenews.activity.NewsActivity;
import com.selvivo.nativenews.activity.NewsDetailsActivity;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NewsManagerTest {
    private volatile String answer;
    private final LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();

    private final NewsListener listener = new NewsListener() {
        public void onNewsLoaded(List<NewsEntry> news, int category, boolean hasMore, int categoryId, int refreshType, String language) {
            StringBuilder s = new StringBuilder("news " + hasMore + " " + categoryId + " " + refreshType);
            for (NewsEntry n : news == null ? java.util.Collections.<NewsEntry>emptyList() : news) {
                s.append(' ').append(n.getClass().getSimpleName()).append(':').append(n.title);
            }
            calls.add(news == null ? s + " null" : s.toString());
        }

        public void onHeadlinesLoaded(List<NewsEntry> headlines, int category, int categoryId, String language) {
            calls.add("headlines " + headlines.size());
        }

        public void onCategoriesLoaded(List<CategoryParser.Category> categories) {
            calls.add("categories " + (categories == null ? "null" : categories.get(0).name));
        }

        public void onError(int code) {
            calls.add("error " + code);
        }
    };

    /** Serves /news on this machine and points the news settings (headline_news.prop) at it. */
    public static HttpServer serveNews(HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", handler);
        server.start();
        LockerReset.drop(ConfigStore.class); // read once, maybe from an earlier test's files
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "headline_news.prop"))) {
            w.write("headline.news.host1=" + url + "\nheadline.news.host2=" + url + "\n");
        }
        return server;
    }

    private String next() throws InterruptedException {
        return calls.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void newsComeFromTheConfiguredServerAsItemsOfTheirKind() throws Exception {
        HttpServer server = serveNews(ex -> {
            boolean post = "POST".equals(ex.getRequestMethod()) && ex.getRequestBody().read() != -1;
            byte[] body = (post ? answer : "").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        try {
            Context app = RuntimeEnvironment.getApplication();
            HandlerThread thread = new HandlerThread("news");
            thread.start();
            NewsManager manager = new NewsManager(app, thread.getLooper());

            answer = "{\"code\":0,\"categoryId\":7,\"rt\":0,\"hasmore\":1,"
                    + "\"news\":[{\"type\":1,\"title\":\"A\"},{\"type\":4,\"title\":\"B\",\"imgs\":[\"u\"]},"
                    + "{\"type\":17,\"title\":\"C\"},{\"type\":99,\"title\":\"D\"}],"
                    + "\"headlines\":[{\"type\":21,\"title\":\"H\"}],\"langcategory\":[{\"id\":7,\"name\":\"World\"}]}";
            manager.request(listener, 1, 0, 0, 0, "en");
            assertEquals("headlines 1", next());
            assertEquals("news true 7 0 ArticleNewsItem:A MultiImageNewsItem:B VideoNewsItem:C", next());
            assertEquals("categories World", next());

            answer = "{\"code\":1,\"categoryId\":7,\"rt\":2}";
            manager.request(listener, 2, 0, 0, 0, "en");
            assertEquals("news false 7 2 null", next());
            assertEquals("categories null", next());

            answer = "";
            manager.request(listener, 2, 0, 5, 3, "en");
            assertEquals("error 1", next());
            assertEquals("news false 5 3 null", next());
            assertTrue(calls.isEmpty());
            String query = NewsManager.buildQuery(app, 2, 0, 5, 3, "en");
            assertTrue(query.length() > 0 && !query.contains("model"));
            byte[] sent = Base64.decode(URLDecoder.decode(query, "UTF-8"), Base64.NO_WRAP);
            byte[] key = DeviceInfoProvider.get().getBytes("UTF-8");
            for (int i = 0; i < sent.length; i++) {
                sent[i] ^= key[i % key.length];
            }
            assertTrue(new String(sent, "UTF-8").endsWith("&ldt=0&lid=3&rt=5&cate=2&cl=en"));
            thread.quit();
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anItemOpenedFromTheNewsListLoadsItsRelatedList() throws Exception {
        final AtomicInteger asked = new AtomicInteger();
        HttpServer server = serveNews(ex -> {
            String title = asked.incrementAndGet() == 1 ? "Listed" : "Related";
            byte[] body = ("{\"code\":0,\"news\":[{\"type\":1,\"title\":\"" + title + "\",\"ctime\":5,"
                    + "\"url\":\"http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/a\"}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        try {
            NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
            ListView list = (ListView) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
            waitForRows(list);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            Intent open = shadowOf(news).getNextStartedActivity();
            assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());

            NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
            WebView page = (WebView) details.findViewById(R.id.news_webview);
            shadowOf(page).getWebViewClient().onPageFinished(page, open.getStringExtra("apus_news_details_url"));
            ListView related = (ListView) details.findViewById(R.id.more_news_listview);
            waitForRows(related);
            assertEquals("Related", ((NewsEntry) related.getAdapter().getItem(0)).title);
            assertEquals(View.VISIBLE, details.findViewById(R.id.news_detail_other_content).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    private static void waitForRows(ListView list) throws InterruptedException {
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }
}
