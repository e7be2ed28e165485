package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.goldeness.browser.R;
import com.selvivo.browser.homepage.HomePageTest;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SearchEngineManager;

/** Job 3: words typed into the address bar load the chosen engine's search page; an address loads itself. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarSearchTest {

    @Test
    public void typedWordsSearchWithTheChosenEngine() {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        bar.searchInput.requestFocus();
        bar.searchInput.setText("red kittens");
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        String engine = SearchEngineManager.getInstance(activity).getSearchEngines()
                .get(SearchEngineManager.getInstance(activity).getSelectedIndex()).url;
        String loaded = shadowOf(HomePageTest.webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(engine.substring(0, engine.indexOf('?') > 0 ? engine.indexOf('?') : engine.length())));
        assertTrue(loaded, loaded.contains(Uri.encode("red kittens")));

        bar.searchInput.setText("example.com");
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://example.com", shadowOf(HomePageTest.webView(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
