package com.selvivo.browser.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The shortcut bar while the option menu opens and closes, tapped with touches on the window. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutMenuBarTest {
    /** A finger tap at the view's place; the bar drops taps within 300 ms (wall clock) of the last. */
    public static void tap(Activity activity, int id) throws InterruptedException {
        Thread.sleep(350);
        SuperBrowserActivityTest.touch(activity, activity.findViewById(id));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void assertMenuOpen(Activity activity, boolean open) {
        assertEquals(open, activity.findViewById(R.id.option_menu) != null && activity.findViewById(R.id.option_menu).isShown());
        assertEquals(!open, activity.findViewById(R.id.pre_click_shortcut_menu).isShown());
        assertEquals(open, activity.findViewById(R.id.after_click_shortcut_menu).isShown());
    }

    @Test
    public void settingsOnTheBarOpensSettingsWhileTheMenuIsOpen() throws Exception {
        Activity activity = SuperBrowserActivityTest.start(null).get();
        tap(activity, R.id.menu);
        assertMenuOpen(activity, true);
        tap(activity, R.id.menu_setting_image);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheMenuByTheCircleOrBackBringsTheBarBack() throws Exception {
        Activity activity = SuperBrowserActivityTest.start(null).get();
        tap(activity, R.id.menu);
        tap(activity, R.id.menu_circle_icon);
        assertMenuOpen(activity, false);
        tap(activity, R.id.menu);
        assertMenuOpen(activity, true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertMenuOpen(activity, false);
        tap(activity, R.id.menu);
        assertMenuOpen(activity, true);
    }
}
