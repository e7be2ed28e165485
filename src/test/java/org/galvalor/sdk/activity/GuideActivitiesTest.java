package org.galvalor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.BatteryLockerManager;
import unnamed.LockerController;
import unnamed.LockerReset;
import unnamed.LockerPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivitiesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private boolean enabled() {
        return BatteryLockerManager.getInstance(app).isLockerEnabled();
    }

    @Test
    public void fullScreenGuideTurnsTheLockerOnAndIgnoresBack() {
        Activity activity = Robolectric.buildActivity(LockerFullScreenGuideActivity.class).setup().get();
        assertEquals("Browser", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_open).performClick();
        assertTrue(enabled() && activity.isFinishing());
    }

    @Test
    public void transparentGuideShowsTheFirstGuideOrTheEnableDialog() {
        Activity first = Robolectric.buildActivity(TransparentGuideActivity.class,
                new Intent().putExtra("first_guide", "first_guide")).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_guide).performClick();
        assertTrue(first.isFinishing() && !enabled());

        Activity other = Robolectric.buildActivity(TransparentGuideActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(other.isFinishing() && enabled());
    }

    @Test
    public void switchingOnWithoutOverlayPermissionOpensThePermissionHintFromTheSecondTime() {
        LockerController.getInstance(app).setEnabled(true);
        LockerController.getInstance(app).setEnabled(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DropPermissionGuideActivity.class.getName(), intent.getComponent().getClassName());
        Activity hint = Robolectric.buildActivity(DropPermissionGuideActivity.class, intent).setup().get();
        TextView top = (TextView) hint.findViewById(R.id.layout_top_guide);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertTrue(top.getText().toString().contains("Browser"));
        hint.findViewById(R.id.root_view).performClick();
        assertTrue(hint.isFinishing());
    }

    @Test
    public void cameraGuideOpensTheStoreWithTheChannelOrGoesBackToTheLocker() {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        Activity guide = Robolectric.buildActivity(CameraGuideActivity.class).setup().get();
        assertTrue(LockerPrefsHelper.getBoolean(app, "locker.camera.show.dot"));
        guide.findViewById(R.id.camera_button).performClick();
        assertEquals("market://details?id=com.xpro.camera.lite&referrer=id%3D860016",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(guide.isFinishing());

        Robolectric.buildActivity(CameraGuideActivity.class).setup().get().findViewById(R.id.camera_close).performClick();
        assertEquals(DismissActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraGuideClosesWhenNoAppOpensTheStoreLink() {
        shadowOf(app).checkActivities(true);
        Activity guide = Robolectric.buildActivity(CameraGuideActivity.class).setup().get();
        guide.findViewById(R.id.camera_button).performClick();
        assertTrue(guide.isFinishing());
    }
}
