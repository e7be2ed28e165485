package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.galvalor.sdk.batterylocker.ChargingCoreService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockerControllerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void switchingOnStartsTheServiceAndItWorksOnlyWithTheOverlayPermission() {
        LockerController controller = LockerController.getInstance(app);
        assertFalse(BatteryLockerManager.getInstance(app).isLockerEnabled());
        controller.setEnabled(true);
        assertTrue(BatteryLockerManager.getInstance(app).isLockerEnabled());
        assertTrue(LockerReset.lockerStarted(app));
        assertFalse(controller.isLockerActive());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(controller.isLockerActive());

        controller.setEnabled(false);
        assertFalse(controller.isLockerActive());
        assertEquals(ChargingCoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(LockerReset.lockerStarted(app));
    }

    @Test
    public void appStartStartsTheEnabledLockerThreeSecondsLater() {
        PreferenceWriter.putBoolean("ch_batt", app, "sp_key_battery_locker_enable", true);
        ChargeMonitor.setLastServiceStartTime(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(LockerReset.lockerStarted(app));
        // at most once per half hour
        ChargeMonitor.startServiceIfNeeded(app);
        assertFalse(LockerReset.lockerStarted(app));
    }

    @Test
    public void anUpdatedConfigFileSwitchesTheLockerThroughTheControllerTask() throws Exception {
        new PropertyUpdateHandler(app).update(app, "cl__cg.prop", "cg.fe=1\n".getBytes());
        boolean started = false;
        for (int i = 0; i < 100 && !started; i++) {
            Thread.sleep(50);
            started = LockerReset.lockerStarted(app);
        }
        assertTrue(started);
        assertTrue(BatteryLockerManager.getInstance(app).isLockerEnabled());
    }
}
