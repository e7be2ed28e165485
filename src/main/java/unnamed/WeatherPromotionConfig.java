/*
 * Lazily creates one property store over weather_view_promotion_config.prop, using double-checked
 * locking on the class and the application Context, and adds nothing beyond what PropertyStore
 * provides.
 */
package unnamed;

import android.content.Context;

public class WeatherPromotionConfig extends PropertyStore {
    private static WeatherPromotionConfig instance;

    private WeatherPromotionConfig(Context context) {
        super(context, "weather_view_promotion_config.prop");
    }

    public static WeatherPromotionConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherPromotionConfig.class) {
                if (instance == null) {
                    instance = new WeatherPromotionConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
