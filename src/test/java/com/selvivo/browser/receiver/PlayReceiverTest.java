package com.selvivo.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.selvivo.browser.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ServicePrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayReceiverTest {

    @Test
    public void installReferrerIsHandedOnOnceAndStartsTheCoreService() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services the application started itself
        }
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "id=play_store"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServicePrefs.getBoolean(app, "sp_set_channel_id_in_file_base", true));
        assertEquals(CoreService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
