package com.selvivo.browser.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    @Test
    public void searchboxActionShowsAndCancelsTheNotification() {
        ServiceController<CoreService> controller = Robolectric.buildService(CoreService.class).create();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent show = new Intent("com.selvivo.browser.show.searchbox.notification")
                .putExtra("extra_show_searchbox_notification", true);
        controller.withIntent(show).startCommand(0, 1);
        assertNotNull(Shadows.shadowOf(nm).getNotification(4368));
        controller.withIntent(new Intent("com.selvivo.browser.show.searchbox.notification")).startCommand(0, 2);
        assertNull(Shadows.shadowOf(nm).getNotification(4368));
        controller.destroy();
    }

    @Test
    public void copiedTextOfTwoOrMoreCharactersOpensTheSearchWindow() {
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "a"));
        ShadowLooper.idleMainLooper();
        TextView text = service.clipSearchController.floatWindow.findViewById(R.id.copy_text);
        assertEquals("", text.getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "hello world"));
        ShadowLooper.idleMainLooper();
        assertEquals("hello world", text.getText().toString());
        assertEquals("hello world", service.clipSearchController.lastText);
    }
}
