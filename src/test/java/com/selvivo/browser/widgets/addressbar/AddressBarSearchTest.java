package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.goldeness.browser.R;
import com.selvivo.browser.homepage.HomePageTest;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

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

    @Test
    public void theKeyboardBringsTheInputBarWhoseKeysType() {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        activity.findViewById(R.id.home_page_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The keyboard takes the lower part of the screen, so the visible frame shrinks under the window.
        View decor = activity.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.getHeight() - 300);
        decor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View keys = decor.findViewWithTag(".com");
        assertTrue(keys != null && keys.isShown());
        bar.searchInput.setText("example");
        bar.searchInput.setSelection(7);
        keys.performClick();
        assertEquals("example.com", bar.searchInput.getText().toString());
    }
}
