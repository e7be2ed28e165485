package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import unnamed.TabState;
import unnamed.UiController;

@RunWith(RobolectricTestRunner.class)
public class SuperBrowserActivityTest {
    public static UiController controller(SuperBrowserActivity activity) throws Exception {
        Field field = SuperBrowserActivity.class.getDeclaredField("mController");
        field.setAccessible(true);
        return (UiController) field.get(activity);
    }

    static ActivityController<SuperBrowserActivity> start(String input) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperBrowserActivity.class);
        if (input == null) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        } else {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(input));
        }
        ActivityController<SuperBrowserActivity> activity = Robolectric.buildActivity(SuperBrowserActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A finger tap on the window at the view's visible centre (a turned view's window place is its far corner). */
    public static void touch(Activity activity, View view) {
        Rect place = new Rect();
        view.getGlobalVisibleRect(place);
        float x = place.exactCenterX(), y = place.exactCenterY();
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void startShowsTheHomePageInOneTab() throws Exception {
        UiController controller = controller(start(null).get());
        assertEquals(1, controller.tabManager.getTabCount());
        assertTrue(controller.tabManager.currentTab.isHomePage());
    }

    @Test
    public void addressOrWordsGivenAtStartLoadInTheTab() throws Exception {
        TabState tab = controller(start("https://example.com/page").get()).tabManager.currentTab;
        assertEquals("https://example.com/page", tab.getUrl());
        tab = controller(start("hello world").get()).tabManager.currentTab;
        assertTrue(tab.getUrl(), tab.getUrl().startsWith("http") && tab.getUrl().contains("hello"));
        Intent copied = new Intent("com.selvivo.browser.CLIPBOARD_SEARCH").putExtra("query", "copied words");
        tab = controller(Robolectric.buildActivity(SuperBrowserActivity.class, copied).setup().get()).tabManager.currentTab;
        assertTrue(tab.getUrl(), tab.getUrl().contains("copied"));
    }
}
