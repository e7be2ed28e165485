package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerConfigTest {
    private Application app;
    private SharedPreferences remote;

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
        remote = app.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    private boolean enabled() {
        return BatteryLockerManager.getInstance(app).isLockerEnabled();
    }

    @Test
    public void theRemoteValueWinsOverTheDefaultAndSwitchesTheLockerUnlessTheUserForcedIt() {
        assertFalse(enabled());
        remote.edit().putString("XaXGWNd", "1").commit();
        assertTrue(enabled());
        remote.edit().putString("6aJjG8L", "-1").commit();
        BatteryLockerConfig.applyRemoteConfig(app);
        assertFalse(enabled());
        remote.edit().putString("6aJjG8L", "0").commit();
        BatteryLockerConfig.applyRemoteConfig(app);
        assertFalse(enabled());
        LockerPrefsHelper.putBoolean(app, "locker.force.enable", true);
        remote.edit().putString("6aJjG8L", "1").commit();
        BatteryLockerConfig.applyRemoteConfig(app);
        assertFalse(enabled());
        remote.edit().putString("QHCn5LF", "0").commit();
        BatteryLockerConfig.applyRemoteConfig(app);
        assertTrue(enabled());
    }

    @Test
    public void slideDirectionsComeFromTheFirstMatchingEntry() {
        BatteryLockerConfig config = BatteryLockerConfig.getInstance(app);
        assertEquals(SlideDirections.SlideDirection.NONE, config.getSupportedDirection("fb"));
        remote.edit().putString("BaWYZU6", "ad:x,bad,fb:3,fb:1").commit();
        assertEquals(SlideDirections.SlideDirection.BOTH, config.getSupportedDirection("fb"));
        assertEquals(SlideDirections.SlideDirection.NONE, config.getSupportedDirection("ad"));
    }

    @Test
    public void adTimesAreConvertedToMillisAndOutOfRangeValuesFallBack() {
        ChargingLockerConfig config = ChargingLockerConfig.getInstance(app);
        assertEquals(2700000L, config.getFbExpireMinutes(1));
        assertEquals(0L, config.getFbExpireMinutes(2));
        remote.edit().putString("zGgHW0p", "-4").putString("fGAs6l2", "7").putString("La5R8Vp", "30").commit();
        assertEquals(5000L, config.getBestWaitMillis(1));
        assertFalse(config.isFbAppCheckEnabled(1));
        assertTrue(config.isFbAppCheckEnabled(0));
        assertEquals(30000L, config.getIntervalMillis(1));
    }
}
