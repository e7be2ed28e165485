package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.enceladus.guide.UsageGuideTempActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lormetor.notify.FbDialogActivity;
import org.lormetor.notify.clean.NotifyBoostCardActivity;
import org.lormetor.notify.clean.NotifyCleanFlowActivity;
import org.lormetor.notify.clean.NotifyCleanMiddleActivity;
import org.lormetor.notify.clean.animation.boost.CleanNotifyBoosterView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyCleanTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LockerReset.drop(ScreenNotifyController.class, NotifyCleanLauncher.class, NativeAdLoader.class,
                NativeAdManager.class, InterstitialAdManager.class, NotifyRecommendAdLoader.class, NotifyCleanAdConfig.class,
                NotifyBoostAdConfig.class, NotifyDialogScheduler.class, NotifyDialogConfig.class, UsageGuideConfig.class,
                UsageGuideNotifier.class);
        ScreenNotifyController.getInstance(app);
    }

    private void remote(String key, String value) {
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private void screenOn() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String opens(int notificationId) {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(notificationId);
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void screenOnOffersTheCleanNotification() {
        remote("za6Yanl", "0");
        screenOn();
        assertEquals(NotifyCleanMiddleActivity.class.getName(), opens(111001));
    }

    @Test
    public void boostAdNotificationAlternatesWithTheCleanOneAfterTheInterval() {
        remote("za6Yanl", "0");
        remote("iGAETrl", "1");
        screenOn();
        assertEquals(NotifyBoostCardActivity.class.getName(), opens(111001));
        assertNotNull(NativeAdLoader.getInstance(app).nativeAd);

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        screenOn();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111001));

        PrefsHelper.putLong(app, "sp_key_notify_clean_ad_time", System.currentTimeMillis() - 3601000L);
        remote("SYoApW", "0");
        screenOn();
        assertEquals("org.lormetor.notify.clean.NotificationActivity", opens(111001));
    }

    @Test
    public void cleaningRunsTheBoostAnimationThenTheResultList() {
        ActivityController<NotifyCleanMiddleActivity> middle = Robolectric.buildActivity(NotifyCleanMiddleActivity.class).setup();
        assertTrue(((CleanNotifyBoosterView) middle.get().findViewById(R.id.clean_booster_view)).running);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(middle.get()).getNextStartedActivity();
        assertEquals(NotifyCleanFlowActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(middle.get().isFinishing());

        next.putExtra("is_request_interstitial", false);
        NotifyCleanFlowActivity flow = Robolectric.buildActivity(NotifyCleanFlowActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Object> items = ((CleanFlowAdapter) ((RecyclerView) flow.findViewById(R.id.clean_flow_recyclerView)).getAdapter()).items;
        assertTrue(items.get(0) instanceof MemoryHeaderCard);
        assertTrue(items.get(1) instanceof NativeAdCard);
        assertTrue(items.get(items.size() - 1) instanceof FooterCard);
        flow.findViewById(R.id.clean_back).performClick();
        assertTrue(flow.isFinishing());
    }

    @Test
    public void leavingTheBoostAnimationAtOnceDoesNotCrash() {
        ActivityController<NotifyCleanMiddleActivity> middle = Robolectric.buildActivity(NotifyCleanMiddleActivity.class).setup();
        middle.get().onBackPressed();
        middle.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(middle.get().isFinishing());
    }

    @Test
    public void functionCardsTurnTheirFeatureOnAndLeaveTheList() throws Exception {
        LockerReset.reset();
        CallShowSwitches.monitor = null;
        CallShowSwitches.setFlag(app, false);
        remote("za6Yanl", "0");
        screenOn();
        Intent start = new Intent(app, NotifyCleanFlowActivity.class).putExtra("is_request_interstitial", false);
        NotifyCleanFlowActivity flow = Robolectric.buildActivity(NotifyCleanFlowActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) flow.findViewById(R.id.clean_flow_recyclerView);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.clean_func_button);
            if (button != null) {
                buttons.add(button);
            }
        }
        assertEquals(2, buttons.size());
        for (View button : buttons) {
            button.performClick();
        }
        assertTrue(CallShowSwitches.getFlag(app));
        assertTrue(BatteryLockerManager.getInstance(app).isLockerEnabled());
        for (Object item : ((CleanFlowAdapter) list.getAdapter()).items) {
            assertFalse(item instanceof FunctionCard);
        }
    }

    @Test
    public void timedDialogAndUsageGuideOpenTheirScreens() {
        remote("wPpvxIm", "1");
        NotifyPrefs.putLong(app, "notify_time", 1L);
        screenOn();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(FbDialogActivity.class.getName(), dialog.getComponent().getClassName());
        FbDialogActivity screen = Robolectric.buildActivity(FbDialogActivity.class, dialog).setup().get();
        assertEquals(new AdInfo().title, ((TextView) screen.findViewById(AdNotifyResources.IdRes.textview_title)).getText().toString());
        screen.findViewById(AdNotifyResources.IdRes.imageView_close).performClick();
        assertTrue(screen.isFinishing());

        remote("wPpvxIm", "0");
        remote("hSd88G", "1");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        GuidePrefs.putLong(app, "ap_key_last_show_usage_guide_time", 1L);
        screenOn();
        assertEquals(UsageGuideTempActivity.class.getName(), opens(11001));
    }
}
