/*
 * Counts runs of the sun icon rotation that WeatherView starts. A run is counted only when its
 * start fires while the icon sits more than 20 dp down the screen and the controller can go
 * forward. Each counted run stores the current time and raises the show count that WeatherView
 * checks before offering the promotion again.
 */
package com.selvivo.browser.weather;

import android.view.animation.Animation;

import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;
import unnamed.DensityUtils;

final class SunAnimationCounter implements Animation.AnimationListener {
    final WeatherView view;

    SunAnimationCounter(WeatherView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int[] location = new int[2];
        view.sunIcon.getLocationOnScreen(location);
        // getLocationOnScreen fills [x, y] and only y is tested, so an icon within 20 dp of the
        // top of the screen, or a missing controller, leaves both stored values unchanged.
        if (location[1] > DensityUtils.dpToPx(view.context, 20.0F) && view.controller != null && view.controller.canGoForward()) {
            BrowserSettings browserSettings = BrowserSettings.getInstance(view.context);
            // The chained assignment updates the in-memory settings field and the persisted
            // preference with the same timestamp.
            long showTime = browserSettings.mahaloWeatherAnimPrefShowTime = System.currentTimeMillis();
            DefaultPrefs.putLong(browserSettings.context, "sp_key_mahalo_weather_anim_pref_show_time", showTime);
            final int showCount = BrowserSettings.getInstance(view.context).mahaloWeatherAnimShowCount;
            BrowserSettings.getInstance(view.context).setMahaloWeatherAnimShowCount(showCount + 1);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
