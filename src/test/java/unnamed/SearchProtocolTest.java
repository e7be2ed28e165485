package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Job 2: the engines come from the search protocol, and its rules: bundled data for every position, the answer kept and merged, requests spaced out. */
@RunWith(RobolectricTestRunner.class)
public class SearchProtocolTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> asked = new CopyOnWriteArrayList<>();
    volatile String answer;
    HttpServer server;
    String base;

    /** Drops the search singletons left from earlier tests' applications. */
    public static void reset() throws Exception {
        LockerReset.drop(GlobalPrefs.class, SearchManager.class, SearchClientInfo.class, SearchEngineManager.class);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first view of that kind in the tree. */
    public static <T extends View> T find(View view, Class<T> kind) {
        if (kind.isInstance(view)) {
            return kind.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String loaded(Activity activity) {
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** Serves the protocol on this machine and points the setting that names its address there. */
    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sp", ex -> {
            asked.add(AesCipher.decrypt(new String(ex.getRequestBody().readAllBytes(), "UTF-8")));
            byte[] out = answer.getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String url = base + "/sp";
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "s_p_global.prop"))) {
            w.write("search_protocol_url1=" + url + "\nsearch_protocol_url2=" + url + "\n");
        }
        reset();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    int broadcasts() {
        int n = 0;
        for (Object sent : shadowOf(app).getBroadcastIntents().toArray()) {
            n += "search_local_broadcast".equals(((Intent) sent).getAction()) ? 1 : 0;
        }
        return n;
    }

    static SearchProtocolInfo allModules() {
        SearchProtocolInfo info = new SearchProtocolInfo();
        info.moduleFlags = new boolean[]{true, true, true};
        return info;
    }

    @Test
    public void theServersEnginesAreOfferedAndTheChosenOneSearches() throws Exception {
        answer = AesCipher.encrypt("{\"engine\":{\"default\":{\"list\":[{\"engineKey\":\"a\",\"url\":\"" + base
                + "/a?q=\"},{\"engineKey\":\"b\",\"url\":\"" + base + "/b?q=\"}]}}}");
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        await(() -> "a".equals(bar.getSEInfoList().get(0).engineKey));
        bar.findViewById(R.id.search_eng).performClick();
        ListView picker = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        picker.getAdapter().getView(1, null, picker).performClick();
        bar.searchInput.requestFocus();
        bar.searchInput.setText("red kittens");
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(base + "/b?q=red%20kittens", loaded(activity));
    }

    @Test
    public void bundledDataServesEveryPosition() throws Exception {
        SearchManager manager = SearchManager.getInstance(app);
        await(() -> broadcasts() == 3);
        List<SEInfo> engines = manager.getSeInfos("homepage");
        assertEquals("google", engines.get(0).engineKey);
        assertEquals("https://www.bing.com/search?q=", engines.get(1).url);
        assertEquals("https://www.wikipedia.org", manager.getTopSites("any").get(1).url);
        assertEquals(2, manager.getHwInfo("homepage").size());
        assertEquals(0, manager.getHwInfo("elsewhere").size());
        assertEquals(3, manager.getHwInfos().size());
        assertTrue(manager.hasHotword("World news"));
        assertFalse(manager.hasHotword("nothing"));
    }

    @Test
    public void answerIsKeptMergedWithTheBundleAndNotAskedForAgainSoon() throws Exception {
        answer = AesCipher.encrypt("{\"engine\":{\"default\":{\"list\":[{\"engineKey\":\"one\",\"name\":\"One\",\"url\":\"http://one.example/?q=\"}]}}}");
        SearchManager manager = SearchManager.getInstance(app);
        manager.updateTimers(allModules());
        await(() -> broadcasts() == 6);
        assertEquals("one", manager.getSeInfos("").get(0).engineKey);
        assertTrue(asked.get(0), asked.get(0).contains("\"module\":[\"engine\",\"hotword\",\"topsite\"]"));

        // asked again at once: every module was asked for (or answered) just now, so nothing goes out
        manager.updateTimers(allModules());
        boolean[] flags = manager.scheduler.protocolInfo.moduleFlags;
        assertFalse(flags[0] || flags[1] || flags[2]);

        // the next start reads the saved answer; what it lacks comes from the bundle
        reset();
        SearchManager next = SearchManager.getInstance(app);
        await(() -> broadcasts() == 9);
        assertEquals("one", next.getSeInfos("").get(0).engineKey);
        assertEquals("https://www.google.com", next.getTopSites("").get(0).url);
    }

    @Test
    public void anUnreadableAnswerChangesNothing() throws Exception {
        answer = "not the protocol";
        SearchManager manager = SearchManager.getInstance(app);
        await(() -> broadcasts() == 3);
        manager.dispatch(allModules());
        await(() -> !asked.isEmpty());
        assertEquals(1, asked.size());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("google", manager.getSeInfos("").get(0).engineKey);
        assertFalse(new File(app.getFilesDir(), "se_hw.db").exists());
        assertEquals(3, broadcasts());
    }
}
