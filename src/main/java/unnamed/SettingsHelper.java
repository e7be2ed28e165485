package unnamed;

import android.content.Context;

import com.apusapps.weather.WeatherProvider;

public final class SettingsHelper {
    // MCC prefixes of regions that use Fahrenheit (5/9 * (t-32) = temp)
    private static final String[] fahrenheitMccs = new String[]{"310", "311", "312", "313", "314", "315", "316", "364",
            "702", "346", "552", "330", "332"};

    /**
     * Returns the temperature unit: 1 for Celsius, 0 for Fahrenheit.
     *
     * @see #setUnit(android.content.Context, int)
     */
    public static int getUnit(Context context) {
        // The arguments follow SharedIntReader's order: the preference key goes in def and the
        // store name in key.
        int val = SharedIntReader.getInteger(context, "key_weather_temperature_unit", "weather_share");
        if (val == -1) { // Not set yet or could not be read
            String mcc = DeviceUtils.getOperatorCode(context);
            val = 1; // Celsius unless the MCC is one of the Fahrenheit ones
            // A missing or empty operator code keeps Celsius.
            if (!DeviceUtils.isEmpty(mcc)) {
                for (String m : fahrenheitMccs) {
                    // This is a prefix match, so "310260" matches "310".
                    if (mcc.startsWith(m)) {
                        val = 0;
                        break;
                    }
                }
            }
            // Stores the detected unit so later calls skip detection. If the write fails silently,
            // detection runs again on the next call.
            SharedIntWriter.putInteger(context, "key_weather_temperature_unit", val);
        }
        return val;
    }

    public static void setUnit(Context context, final int unit) {
        SharedIntWriter.putInteger(context, "key_weather_temperature_unit", unit);
        // Runs after the write, so observers read the new unit.
        WeatherProvider.notifyChange(context);
    }

    /**
     * @param context     Context
     * @param temperature The temperature in Celsius
     */
    public static int toDisplayTemperature(final Context context, final int temperature) {
        // Any stored value other than 1 is treated as Fahrenheit. The cast truncates toward zero
        // before adding 32: 21 becomes 37.8, then 37, then 69 (exact 69.8).
        if (getUnit(context) != 1) {
            return (int) (temperature * 1.8f) + 32;
        } else {
            return temperature;
        }
    }
}
