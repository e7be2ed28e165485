package com.selvivo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.goldeness.browser.R;

import org.guru.core.GuruLibOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppGraph;
import unnamed.ClipboardFloatWindow;
import unnamed.DefaultPrefs;
import unnamed.LockerReset;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceActionsTest {

    @Test
    public void searchButtonOfTheCopyWindowSearchesTheCopiedText() {
        Application app = RuntimeEnvironment.getApplication();
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", "hello world"));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardFloatWindow window = service.clipSearchController.floatWindow;
        window.findViewById(R.id.search_btn).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selvivo.browser.CLIPBOARD_SEARCH", search.getAction());
        assertEquals("hello world", search.getStringExtra("query"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(window.isShown());

        service.onStartCommand(new Intent("com.selvivo.browser.show.float.copy.view"), 0, 1);
        assertTrue(window.isShown());
    }

    @Test
    public void stopStatisticsAndRestartActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockerReset.drop(AppGraph.class); // its statistics would go to an earlier test's application
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        GuruLibOperator.lastStopStatTime = 0;
        service.onStartCommand(new Intent("com.selvivo.browser.action.statistic_onstop"), 0, 1);
        for (int i = 0; i < 200 && DefaultPrefs.getLong(app, "sp_key_last_stop_stat_time", 0) == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue(DefaultPrefs.getLong(app, "sp_key_last_stop_stat_time", 0) > 0);

        service.onStartCommand(new Intent("com.selvivo.browser.restart.main.activity"), 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("com.selvivo.browser.main.SuperBrowserActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
