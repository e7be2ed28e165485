package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The rules the address bar's search and the home page's top sites rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void typedTextIsAnAddressOrSearchWords() {
        assertEquals("http://example.com", UrlUtils.parseUrl(" example.com "));
        assertEquals("http://localhost:8080/a?b", UrlUtils.parseUrl("localhost:8080/a?b"));
        assertEquals("https://x.org/p", UrlUtils.parseUrl("https://x.org/p"));
        assertNull(UrlUtils.parseUrl("weather today"));
        assertNull(UrlUtils.parseUrl("kittens"));
        assertNull(UrlUtils.parseUrl(""));
        assertEquals("x.org", UrlUtils.getDomain("https://www.x.org/p"));
    }

    @Test
    public void topSitesStartFromDefaultsAndKeepAddedSites() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BookmarkStore.instance = null;
        final List<List<BookmarkItem>> loads = new ArrayList<>();
        FeedObserver observer = new FeedObserver() {
            @Override
            public void onHotSitesLoaded(List<BookmarkItem> items, int version, boolean setData) {
                loads.add(items);
            }

            @Override
            public void onHotSitesChanged(List<BookmarkItem> items, int version) {
            }
        };
        BookmarkStore store = load(context, observer, loads);
        List<BookmarkItem> first = loads.get(0);
        assertEquals("https://www.wikipedia.org", first.get(0).url);
        BookmarkItem added = new BookmarkItem();
        added.title = "Local";
        added.url = "http://127.0.0.1/";
        store.add(added);
        store.add(added);
        assertEquals(first.size() + 1, store.bookmarks.size());

        BookmarkStore.instance = null;
        loads.clear();
        load(context, observer, loads);
        List<BookmarkItem> again = loads.get(0);
        assertEquals(first.size() + 1, again.size());
        assertEquals("http://127.0.0.1/", again.get(again.size() - 1).url);
    }

    @Test
    public void suggestionsComeFromTheSuggestionServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = ("[\"" + exchange.getRequestURI().getQuery() + "\", [\"red kittens\", \"red pandas\"]]").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            SuggestionEngine.Request request = new SuggestionEngine.Request("red", "google");
            assertTrue(SuggestionEngine.fetch(request).isEmpty());
            System.setProperty("suggest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/s?q=%s&e=%s");
            List<TrendsItem> items = SuggestionEngine.fetch(request);
            assertEquals(2, items.size());
            assertEquals("red pandas", items.get(1).text);
            System.setProperty("suggest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing?q=%s&e=%s");
            assertTrue(SuggestionEngine.fetch(request).isEmpty());
        } finally {
            System.clearProperty("suggest.url");
            server.stop(0);
        }
    }

    private static BookmarkStore load(Context context, FeedObserver observer, List<List<BookmarkItem>> loads)
            throws InterruptedException {
        BookmarkStore store = BookmarkStore.getInstance(context);
        store.observers = new ArrayList<>();
        store.observers.add(observer);
        store.refresh();
        for (int i = 0; i < 100 && loads.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(!loads.isEmpty());
        return store;
    }
}
