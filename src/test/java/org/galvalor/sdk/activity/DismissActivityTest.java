package org.galvalor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;

import com.goldeness.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import unnamed.ChargeMonitor;
import unnamed.LockerController;
import unnamed.LockerReset;
import unnamed.OverlayWindowHelper;

@RunWith(RobolectricTestRunner.class)
public class DismissActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
    }

    private static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
    }

    private String text(int id) {
        return ((TextView) OverlayWindowHelper.lockerView.findViewById(id)).getText().toString();
    }

    private void idle() {
        LockerReset.idle(app);
    }

    /** Switches the locker on and plugs in; returns the intent that opened the locker, if any. */
    private Intent plugIn() {
        LockerController.getInstance(app).setEnabled(true);
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null
                && !DismissActivity.class.getName().equals(started.getComponent().getClassName())) {
        }
        return started;
    }

    private ActivityController<DismissActivity> showLocker() {
        ActivityController<DismissActivity> controller = Robolectric.buildActivity(DismissActivity.class, plugIn()).setup();
        idle();
        idle();
        return controller;
    }

    @Test
    public void plugInShowsTheLockerWithLevelAndTimeToFullAndUnplugUpdatesIt() {
        showLocker();
        assertEquals("50%", text(R.id.battery_quantity));
        assertEquals("Full in 1h 0m", text(R.id.battery_info));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app.sendBroadcast(battery(49, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        idle();
        idle();
        assertEquals("49%", text(R.id.battery_quantity));
        assertTrue(text(R.id.battery_info), text(R.id.battery_info).endsWith("left"));
    }

    @Test
    public void plugInShowsNothingWhenTheLockerIsOffTheScreenUnlockedOrACallRings() {
        ChargeMonitor.getInstance(app).postLevelUpdate();
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(false);
        assertNull(plugIn());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(plugIn());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertNotNull(plugIn());
    }

    private View find(int id) {
        return OverlayWindowHelper.lockerView.findViewById(id);
    }

    @Test
    public void theAdCardsShowTheStandInAdsAndAClosedAdLeaves() {
        showLocker();
        assertEquals("Stand-in ad", text(R.id.title_big_card));
        assertEquals("Stand-in ad", text(R.id.athene_title));
        find(R.id.ad_choice_big_card).performClick();
        idle();
        assertNull(find(R.id.title_big_card));
    }

    @Test
    public void theMessageGuideCardOpensTheDownloadPageAndUnlocks() {
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("uG9o4kF", "1").commit();
        showLocker();
        assertEquals("1 unread message", text(R.id.msg_guide_title));
        find(R.id.top_layout).performClick();
        assertEquals(View.GONE, find(R.id.msg_summary_image).getVisibility());
        find(R.id.msg_summary_image).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://service.example/mobile/notification.php?pkg="));
        assertNull(OverlayWindowHelper.lockerView);
    }

    @Test
    public void aSideSlideOfAThirdOfTheWidthUnlocks() {
        ActivityController<DismissActivity> controller = showLocker();
        View locker = OverlayWindowHelper.lockerView;
        locker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        locker.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 30, 200, 0));
        assertNotNull(OverlayWindowHelper.lockerView);
        locker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        locker.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, locker.getWidth() - 10, 200, 0));
        assertNull(OverlayWindowHelper.lockerView);
        assertTrue(controller.get().isFinishing());
    }
}
