package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {

    @Test
    public void theTemperatureUnitIsKeptThroughTheSharedProvider() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(-1, SharedIntReader.getInteger(app, "key_weather_temperature_unit", "weather_share"));
        assertEquals(1, SettingsHelper.getUnit(app));
        assertEquals(1, SharedIntReader.getInteger(app, "key_weather_temperature_unit", "weather_share"));
        assertEquals(21, SettingsHelper.toDisplayTemperature(app, 21));
        SettingsHelper.setUnit(app, 0);
        assertEquals(69, SettingsHelper.toDisplayTemperature(app, 21));
    }
}
