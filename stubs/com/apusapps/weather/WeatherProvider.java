package com.apusapps.weather;

import android.content.Context;
import android.net.Uri;

/**
 * Stands in for the weather library's provider: tells observers of its URIs that the settings or
 * the weather changed.
 */
public final class WeatherProvider {
    public static final Uri SETTINGS_URI = Uri.parse("content://com.goldeness.browser.weather/settings");
    public static final Uri WEATHER_URI = Uri.parse("content://com.goldeness.browser.weather/weather");

    public static void notifyChange(Context context) {
        context.getContentResolver().notifyChange(SETTINGS_URI, null);
    }

    public static void notifyWeatherUpdated(Context context) {
        context.getContentResolver().notifyChange(WEATHER_URI, null);
    }
}
