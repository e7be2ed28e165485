package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Small flags of the browser screen kept across launches: the address bar menu guide's. */
public final class WeatherCache {
    private static WeatherCache instance;
    public final Context context;
    public boolean hasShownAddressMoreGuide;
    public boolean hasClickedAddressBarMenu;
    /** The home weather card's last values: when it last asked, the condition code and temperature. */
    /** The privacy space's lock pattern, empty until one is saved. */
    public String savedPattern;
    public long lastRequestTime;
    public int weatherCode;
    public String temperatureText;

    private WeatherCache(Context context) {
        this.context = context.getApplicationContext();
        hasShownAddressMoreGuide = DefaultPrefs.getBoolean(this.context, "sp_key_has_shown_address_more_guide", false);
        hasClickedAddressBarMenu = DefaultPrefs.getBoolean(this.context, "sp_key_has_clicked_addressbar_menu", false);
        savedPattern = DefaultPrefs.getString(this.context, "sp_key_saved_privacy_pattern", "");
        SharedPreferences weather = WeatherPropStore.getPreferences(this.context);
        lastRequestTime = weather.getLong("sp_key_last_request_weather_time_new", 0);
        weatherCode = weather.getInt("sp_key_weather_cache_code", 3200);
        temperatureText = weather.getString("sp_key_weather_cache_tmp", "");
    }

    public static synchronized WeatherCache getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherCache(context);
        }
        return instance;
    }

    public void setHasShownAddressMoreGuide(boolean shown) {
        hasShownAddressMoreGuide = shown;
        DefaultPrefs.putBoolean(context, "sp_key_has_shown_address_more_guide", shown);
    }

    public void setWeatherCacheTmp(String temperature) {
        temperatureText = temperature;
        WeatherPropStore.getPreferences(context).edit().putString("sp_key_weather_cache_tmp", temperature).apply();
    }

    public void setWeatherCacheCode(int code) {
        weatherCode = code;
        WeatherPropStore.getPreferences(context).edit().putInt("sp_key_weather_cache_code", code).apply();
    }

    public void setSavedPattern(String pattern) {
        savedPattern = pattern;
        DefaultPrefs.putString(context, "sp_key_saved_privacy_pattern", pattern);
    }
}
