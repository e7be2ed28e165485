package com.selvivo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.ClipboardFloatWindow;

@RunWith(RobolectricTestRunner.class)
public class ClipboardSearchTest {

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
    }
}
