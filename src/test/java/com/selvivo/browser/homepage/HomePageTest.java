package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DensityUtils;
import unnamed.HomeFeedAdapter;
import unnamed.NewsItem;
import unnamed.NewsManagerTest;

/** Job 5: the home page's search bar animations, its top sites and "add top site". */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void searchBarHidesAndShowsAndTopSitesOpen() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        HomeScrollView home = (HomeScrollView) activity.findViewById(R.id.homepage_view);
        HomeSearchBar bar = home.searchBar;

        bar.homePageBar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(home.isAnimating);
        assertEquals(0f, home.homePageView.getAlpha(), 0.01f);
        assertEquals(DensityUtils.dpToPx(activity, 36), bar.homePageBar.getLayoutParams().height);

        home.setHomeVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(home.isAnimating);
        assertEquals(1f, home.homePageView.getAlpha(), 0.01f);
        assertEquals(DensityUtils.dpToPx(activity, 48), bar.homePageBar.getLayoutParams().height);

        // The bar follows the feed's scroll between the top and the weather card's height.
        home.onScrollChanged(-20, 300);
        assertEquals(0f, bar.getY(), 0.01f);
        home.onScrollChanged(120, 300);
        assertEquals(120f, bar.getY(), 0.01f);
        home.onScrollChanged(900, 300);
        assertEquals(300f, bar.getY(), 0.01f);

        HomeHotSiteView sites = loadedSites(activity);
        GridView grid = sites.gridView;
        int count = grid.getAdapter().getCount();
        grid.performItemClick(null, count - 1, count - 1);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeTopSiteAddActivity.class.getName(), add.getComponent().getClassName());

        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sites.siteList.items.get(0).url, shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void homeFeedShowsTheServedNewsAndAsksForTheNextPage() throws Exception {
        final AtomicInteger asked = new AtomicInteger();
        HttpServer server = NewsManagerTest.serveNews(ex -> {
            StringBuilder news = new StringBuilder();
            int page = asked.incrementAndGet();
            String img = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/i.png";
            for (int i = 1; i <= 9; i++) {
                news.append(i > 1 ? "," : "").append("{\"type\":").append(i % 3 == 0 ? 4 : 1)
                        .append(",\"title\":\"P").append(page).append('-').append(i).append("\",\"ctime\":").append(1000 - i)
                        .append(i % 3 == 1 ? "" : i % 3 == 2 ? ",\"img\":\"" + img + "\"" : ",\"imgs\":[\"" + img + "\",\"" + img + "\",\"" + img + "\"]").append('}');
            }
            byte[] body = ("{\"code\":0,\"hasmore\":1,\"news\":[" + news + "]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        try {
            SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
            HomePageView home = ((HomeScrollView) activity.findViewById(R.id.homepage_view)).homePageView;
            HomeFeedAdapter adapter = home.adapter;
            RecyclerView list = home.recyclerView;
            waitFor(adapter, "P1-9");
            // the news title row, then each item as its row kind: text 8, picture 9, three pictures 13
            StringBuilder kinds = new StringBuilder().append(adapter.getItemViewType(adapter.getHeaderCount()));
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.items.get(i) instanceof NewsItem) {
                    kinds.append(' ').append(adapter.getItemViewType(i));
                }
            }
            assertEquals("7 8 9 13 8 9 13 8 9 13", kinds.toString());
            list.scrollToPosition(adapter.getHeaderCount() + 1);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(adapter.getHeaderCount() + 1);
            assertEquals("P1-1", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());

            for (int i = 0; i < 20 && asked.get() < 2; i++) {
                list.scrollBy(0, 2000);
                shadowOf(Looper.getMainLooper()).idle();
            }
            waitFor(adapter, "P2-9");
        } finally {
            server.stop(0);
        }
    }

    private static void waitFor(HomeFeedAdapter adapter, String title) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object item : adapter.items) {
                if (item instanceof NewsItem && title.equals(((NewsItem) item).title)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(title + " not shown");
    }

    @Test
    public void anAddedSiteShowsInTheGrid() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        HomeHotSiteView sites = loadedSites(activity);
        GridView grid = sites.gridView;
        int count = grid.getAdapter().getCount();
        grid.performItemClick(null, count - 1, count - 1);
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        HomeTopSiteAddActivity adder = Robolectric.buildActivity(HomeTopSiteAddActivity.class, add).setup().get();
        ((EditText) adder.findViewById(R.id.address_input)).setText("example.net");
        adder.findViewById(R.id.add_btn).performClick();
        shadowOf(activity).receiveResult(add, shadowOf(adder).getResultCode(), shadowOf(adder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count + 1, grid.getAdapter().getCount());
        assertEquals("example.net", ((TextView) grid.getAdapter().getView(count - 1, null, grid)).getText().toString());
    }

    /** The home page's top sites, once their list has loaded. */
    static HomeHotSiteView loadedSites(SuperBrowserActivity activity) throws InterruptedException {
        HomeHotSiteView sites = ((HomeScrollView) activity.findViewById(R.id.homepage_view)).homePageView.hotSiteView;
        for (int i = 0; i < 100 && sites.siteList.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sites;
    }

    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
