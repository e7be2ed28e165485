package com.selvivo.browser.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityStorage;
import unnamed.WeatherManager;
import unnamed.WeatherTestSupport;

/** Job 2: the weather settings find a city by name, keep it, and the home page's card follows. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {
    private final List<String> asked = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        WeatherTestSupport.reset();
        server = WeatherTestSupport.serve(asked);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static TextView search(WeatherSettingActivity settings, String query) throws Exception {
        ((TextView) settings.findViewById(R.id.search_edit)).setText(query);
        settings.findViewById(R.id.search).performClick();
        final TextView summary = settings.findViewById(R.id.result_summary);
        WeatherTestSupport.await(() -> !summary.getText().toString().startsWith("Looking")
                || settings.findViewById(R.id.weather_city_list).getVisibility() == View.VISIBLE);
        return summary;
    }

    @Test
    public void aCityFoundByNameIsKeptAndTheCardFollowsIt() throws Exception {
        SuperBrowserActivity home = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        final WeatherView view = ((HomeScrollView) home.findViewById(R.id.homepage_view)).homePageView.weatherView;
        WeatherTestSupport.await(() -> "21".equals(view.degreeText.getText().toString()));
        view.cityChangeLayout.performClick();

        WeatherSettingActivity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        assertEquals("Current location", ((TextView) settings.findViewById(R.id.my_select_city)).getText().toString());
        search(settings, "  Par ");
        assertTrue(asked.contains("/cities?Par*"));
        ListView list = settings.findViewById(R.id.weather_city_list);
        assertEquals("Paris, Ile-de-France (France)", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("paris", CityStorage.getFirstCityId(settings));
        assertEquals("Paris", WeatherManager.CurrentCity.getCurrentCity().cityName);

        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);
        WeatherTestSupport.await(() -> "15".equals(view.degreeText.getText().toString()));
        assertEquals("15", view.degreeText.getText().toString());
        assertEquals("Showers", view.weatherDesc.getText().toString());
        assertEquals("Paris", view.positionText.getText().toString());
    }

    @Test
    public void searchesThatFindNothingSayWhyAndTheCurrentLocationCanBeChosen() throws Exception {
        WeatherSettingActivity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.my_select_city).isClickable());
        settings.findViewById(R.id.search).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.weather_init_layout).getVisibility());
        assertEquals("No such city", search(settings, "Zzz").getText().toString());
        server.stop(0);
        assertEquals("No network connection", search(settings, "Par").getText().toString());
        assertEquals(0, ((ListView) settings.findViewById(R.id.weather_city_list)).getAdapter().getCount());

        settings.findViewById(R.id.use_current_location).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("current_location", CityStorage.getFirstCityId(settings));
        assertEquals("Current location", CityStorage.loadCities(settings).get(0).cityName);
    }
}
