/*
 * Lazily creates one property store over mahalo_config.prop, bound to the application Context
 * rather than the caller's. It reads the weather effect delay, passing 12 as the default.
 */
package unnamed;

import android.content.Context;

public class MahaloConfig extends PropertyStore {
    private static MahaloConfig instance;

    private MahaloConfig(Context context) {
        super(context, "mahalo_config.prop");
    }

    public static MahaloConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (MahaloConfig.class) {
                if (instance == null) {
                    instance = new MahaloConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final int getWeatherEffectDelayTime() {
        return getInt("mahalo_weather_effect_delay_time", 12);
    }
}
