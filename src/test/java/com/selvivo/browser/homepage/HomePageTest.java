package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.DensityUtils;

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

        HomeHotSiteView sites = home.homePageView.hotSiteView;
        for (int i = 0; i < 100 && sites.siteList.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
    public void anAddedSiteShowsInTheGrid() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        HomeHotSiteView sites = ((HomeScrollView) activity.findViewById(R.id.homepage_view)).homePageView.hotSiteView;
        for (int i = 0; i < 100 && sites.siteList.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
