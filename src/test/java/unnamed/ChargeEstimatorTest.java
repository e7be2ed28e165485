package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargeEstimatorTest {
    private Application app;
    private long estimate;

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private long timeToFull(int level) {
        ChargeEstimator estimator = new ChargeEstimator(app);
        estimator.batteryLevel = level;
        estimator.chargingStatus = BatteryManager.BATTERY_PLUGGED_AC;
        estimator.listener = new ChargeEstimator.EstimateListener() {
            @Override
            public void onPrimaryEstimate(long millis) {
                estimate = millis;
            }

            @Override
            public void onSecondaryEstimate(long millis) {
            }
        };
        estimator.notifyPrimary();
        LockerReset.idle(app);
        return estimate;
    }

    private void battery(int level, int status) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timeToFullIsLinearUntilAChargeIsRecordedThenFollowsTheRecordedRate() {
        assertEquals(24 * 60000L, timeToFull(80));
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        battery(51, BatteryManager.BATTERY_STATUS_CHARGING);
        battery(53, BatteryManager.BATTERY_STATUS_CHARGING);
        BatteryTracker tracker = ChargeMonitor.getInstance(app).workHandler.tracker;
        tracker.startTime = tracker.endTime - 120000;
        battery(53, BatteryManager.BATTERY_STATUS_FULL);
        LockerReset.idle(app);
        assertEquals(20 * 60000L, timeToFull(80));
    }
}
