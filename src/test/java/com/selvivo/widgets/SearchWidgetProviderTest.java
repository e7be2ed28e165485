package com.selvivo.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetProviderTest {

    @Test
    public void searchAndVoiceTapsOpenTheBrowserSearch() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(SearchWidgetProvider.class, R.layout.search_box_widget);
        View widget = shadowOf(manager).getViewFor(id);

        widget.findViewById(R.id.search_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selvivo.browser.action.WEB_SEARCH", search.getAction());
        assertFalse(search.hasExtra("hasClickVoiceBtn"));

        View voice = widget.findViewById(R.id.voice_search_btn);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("hasClickVoiceBtn", false));
    }

    @Test
    public void aColdStartFromTheSearchBoxOpensTheSearchInput() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        View widget = shadowOf(manager).getViewFor(shadowOf(manager).createWidget(SearchWidgetProvider.class, R.layout.search_box_widget));
        widget.findViewById(R.id.search_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        assertTrue(bar.searchInput.isShown() && bar.searchInput.hasFocus());
    }
}
