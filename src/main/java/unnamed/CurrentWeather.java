package unnamed;

import android.content.Context;

/**
 * The weather shown now: condition code, temperature with its unit and the time it is for.
 */
public class CurrentWeather {
    public int code;
    public int temp;
    public String unit;
    public long date;

    public CurrentWeather() {
    }

    public CurrentWeather(Context context, Weather.Condition condition) {
        code = condition.getCode();
        temp = SettingsHelper.toDisplayTemperature(context, condition.temp);
        date = condition.getDate();
    }
}
