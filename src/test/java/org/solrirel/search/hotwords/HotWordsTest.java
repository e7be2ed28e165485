package org.solrirel.search.hotwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.SearchProtocolTest.await;
import static unnamed.SearchProtocolTest.find;
import static unnamed.SearchProtocolTest.loaded;

import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.sun.net.httpserver.HttpServer;
import com.torravex.suggestion.SearchTrendsTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.HWInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.HomeFeedAdapter;
import unnamed.SearchProtocolTest;

/** Job 4: the home page's hot words and the engine's trends for typed text show their words; a tap searches it. */
@RunWith(RobolectricTestRunner.class)
public class HotWordsTest {

    @Before
    public void fresh() throws Exception {
        SearchProtocolTest.reset();
    }

    @Test
    public void hotWordsAndTrendsShowTheirWordsAndATapSearchesIt() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/suggest", ex -> {
            byte[] out = "[\"cats\",[\"cats and dogs\"]]".getBytes("UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        System.setProperty("suggest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/suggest?q=%s&e=%s");
        try {
            SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
            HomeFeedAdapter feed = ((HomeScrollView) activity.findViewById(R.id.homepage_view)).homePageView.adapter;
            Field field = HomeFeedAdapter.class.getDeclaredField("hotWordsView");
            field.setAccessible(true);
            SearchHotWordsView words = (SearchHotWordsView) field.get(feed);
            await(() -> words.hotWordsFlow.getChildCount() == 5);
            View first = words.hotWordsFlow.getChildAt(0);
            assertEquals("World news", ((TextView) first.findViewById(R.id.hot_word_tv)).getText().toString());
            first.performClick();
            await(() -> loaded(activity) != null);
            assertTrue(loaded(activity), loaded(activity).contains("World%20news"));

            BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
            bar.searchInput.requestFocus();
            bar.searchInput.setText("cats");
            View decor = activity.getWindow().getDecorView();
            await(() -> find(decor, SearchTrendsTextView.class) != null);
            SearchTrendsTextView trend = find(find(decor, AddressSuggestionView.class).classifyView, SearchTrendsTextView.class);
            assertEquals("cats and dogs", trend.getText().toString());
            trend.performClick();
            await(() -> loaded(activity).contains("cats%20and%20dogs"));
            assertTrue(loaded(activity), loaded(activity).contains("cats%20and%20dogs"));
        } finally {
            System.clearProperty("suggest.url");
            server.stop(0);
        }
    }

    @Test
    public void theFlowShowsThreeRowsAtMostAndRefreshBringsHiddenWordsForward() {
        SearchHotWordsView view = new SearchHotWordsView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 40; i++) {
            HWInfo word = new HWInfo();
            word.text = "word " + i;
            view.hotWords.add(word);
        }
        view.adapter = view.new HotWordsAdapter(new ArrayList<>(view.hotWords));
        view.hotWordsFlow.setAdapter(view.adapter);
        layout(view);
        int shown = view.hotWordsFlow.getShowNum();
        Set<Integer> rows = new HashSet<>();
        int visible = 0;
        for (int i = 0; i < 40; i++) {
            View chip = view.hotWordsFlow.getChildAt(i);
            if (chip.getVisibility() == View.VISIBLE) {
                visible++;
                rows.add(chip.getTop());
            }
        }
        assertTrue(shown > 0 && shown < 40);
        assertEquals(shown, visible);
        assertEquals(3, rows.size());

        view.findViewById(R.id.hot_words_refresh).performClick();
        layout(view);
        String first = ((TextView) view.hotWordsFlow.getChildAt(0).findViewById(R.id.hot_word_tv)).getText().toString();
        assertTrue(first, Integer.parseInt(first.substring(5)) > shown);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 320, view.getMeasuredHeight());
    }
}
