package com.selvivo.browser.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.settings.SettingsActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLockManager;
import unnamed.CityStorage;
import unnamed.SettingsHelper;
import unnamed.WeatherCache;
import unnamed.WeatherPropStore;
import unnamed.WeatherTestSupport;

/** Job 1: the home page's weather card; job 4: its promotion popup. */
@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {
    private final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.reset();
        server = WeatherTestSupport.serve(asked);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        WeatherTestSupport.reset();
    }

    private static WeatherView start(SuperBrowserActivity[] out, String degree) throws Exception {
        out[0] = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        final WeatherView view = ((HomeScrollView) out[0].findViewById(R.id.homepage_view)).homePageView.weatherView;
        WeatherTestSupport.await(() -> degree.equals(view.degreeText.getText().toString()));
        return view;
    }

    @Test
    public void theCardShowsTheWeatherOfWhereTheUserIsAndOpensTheSettings() throws Exception {
        SuperBrowserActivity[] activity = new SuperBrowserActivity[1];
        WeatherView view = start(activity, "21");
        assertEquals("[/weather?current_location]", asked.toString());
        assertEquals("21", view.degreeText.getText().toString());
        assertEquals(1, view.animatorView.getWeatherType());
        assertEquals("C", view.temperatureUnit.getText().toString());
        assertEquals("Sunny", view.weatherDesc.getText().toString());
        assertEquals("Current location", view.positionText.getText().toString());
        assertEquals("current_location", CityStorage.getFirstCityId(view.getContext()));

        ShadowActivity shadow = shadowOf(activity[0]);
        view.cityChangeLayout.performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(WeatherSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4104, started.requestCode);
        view.performClick();
        started = shadow.getNextStartedActivityForResult();
        assertEquals(WeatherSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(4104, started.requestCode);
    }

    @Test
    public void withoutAnAnswerTheCardAsksForACityAndTheUnitIsTheSharedOne() throws Exception {
        System.clearProperty("weather.url");
        SuperBrowserActivity[] activity = new SuperBrowserActivity[1];
        WeatherView view = start(activity, "--");
        final SharedPreferences prefs = WeatherPropStore.getPreferences(view.getContext());
        WeatherTestSupport.await(() -> prefs.contains("sp_key_weather_cache_code"));
        assertEquals("--", view.degreeText.getText().toString());
        assertEquals("Choose a city", view.positionText.getText().toString());
        assertEquals(3200, WeatherCache.getInstance(view.getContext()).weatherCode);

        WeatherTestSupport.reset();
        prefs.edit().clear().commit();
        SettingsHelper.setUnit(RuntimeEnvironment.getApplication(), 0);
        server.stop(0);
        server = WeatherTestSupport.serve(asked);
        view = start(activity, "69");
        assertEquals("F", view.temperatureUnit.getText().toString());

        // within the weather's interval the kept weather is shown without asking again
        WeatherTestSupport.reset();
        prefs.edit().clear().commit();
        view = start(activity, "69");
        assertEquals("Current location", view.positionText.getText().toString());
        assertEquals("[/weather?current_location]", asked.toString());
    }

    @Test
    public void aCardSwitchedOffInTheSettingsIsHidden() {
        SettingsActivityTest.tapSwitch("Weather card");
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        assertFalse(((HomeScrollView) activity.findViewById(R.id.homepage_view)).homePageView.weatherView.isShown());
    }

    @Test
    public void thePromotionShowsWhenItsConfigTurnsItOn() throws Exception {
        SuperBrowserActivity[] activity = new SuperBrowserActivity[1];
        WeatherView view = start(activity, "21");
        assertEquals(View.GONE, view.findViewById(R.id.ll_mahalo).getVisibility());

        FileWriter writer = new FileWriter(RuntimeEnvironment.getApplication().getFileStreamPath("mahalo_config.prop"));
        writer.write("mahalo_weather_promotion_enable=1\nmahalo_weather_effect_delay_time=0\n"
                + "mahalo_weather_apk_url=http://127.0.0.1/weather.apk\n");
        writer.close();
        WeatherTestSupport.reset();
        view = start(activity, "21");
        View entry = view.findViewById(R.id.ll_mahalo);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        AppLockManager manager = AppLockManager.getInstance(view.getContext());
        assertTrue(manager.guidePopup.isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Weather app", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.close).performClick();
        assertFalse(manager.guidePopup.isShowing());
    }
}
