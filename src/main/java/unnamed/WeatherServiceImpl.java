package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The weather service. Its server is a setting: the system property "weather.url", a pattern whose
 * %s takes the city id. The answer, kept per city in the weathers folder, is
 * {"interval":minutes,"condition":{"code","temp"},"forecasts":[{"code","low","high","date"}]}
 * with temperatures in Celsius. Cities are looked up at "weather.cities.url" (%s takes the typed
 * name), which answers [{"id","name","admin","country"}]. Without the settings nothing is found.
 */
public final class WeatherServiceImpl implements WeatherService {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WeatherServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public Weather loadCachedWeather(City city) {
        File file = new File(WeatherManager.getWeathersDir(), city.id);
        String text = WeatherDateUtils.readFileToString(file);
        return text == null ? null : parse(city, text, file.lastModified());
    }

    @Override
    public void requestWeather(final WeatherManager.CityQuery query, final WeatherManager.WeatherListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a chosen city the server places the caller (the current location).
                final Weather weather = fetch(query.city == null ? new CurrentLocationCity() : query.city);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWeather(weather);
                    }
                });
            }
        }).start();
    }

    @Override
    public void queryCities(final WeatherManager.RequestOptions options, final WeatherManager.CityListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<City> cities = new ArrayList<>();
                String text = get(System.getProperty("weather.cities.url"), options.code);
                try {
                    JSONArray array = new JSONArray(text);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        City city = new City();
                        city.id = o.getString("id");
                        city.cityName = o.getString("name");
                        city.admin = o.optString("admin", null);
                        city.country = o.optString("country", null);
                        cities.add(city);
                    }
                } catch (Exception e) {
                    cities.clear();
                }
                final boolean answered = text != null;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cities.isEmpty()) {
                            listener.onCities(cities);
                        } else {
                            listener.onError(answered ? 1 : 2);
                        }
                    }
                });
            }
        }).start();
    }

    private Weather fetch(City city) {
        long now = System.currentTimeMillis();
        PrefsEditor.getPrefsEditor(context, "weather_city." + city.id).putLong("key_weather_last_update_time", now).apply();
        String text = get(System.getProperty("weather.url"), city.id);
        Weather weather = text == null ? null : parse(city, text, now);
        if (weather != null) {
            WeatherManager.CityCache.CityCacheWriter.saveCityCache(city);
            try {
                FileWriter writer = new FileWriter(new File(WeatherManager.getWeathersDir(), city.id));
                writer.write(text);
                writer.close();
            } catch (Exception e) {
                return weather;
            }
            PrefsEditor.getPrefsEditor(context, "weather_city." + city.id).putLong("key_weather_update_success_time", now).apply();
        }
        return weather;
    }

    /** The server's answer for the pattern filled with the value; null when none came. */
    static String get(String pattern, String value) {
        if (TextUtils.isEmpty(pattern) || value == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(String.format(pattern, URLEncoder.encode(value, "UTF-8"))).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static ApusWeather parse(City city, String text, long time) {
        try {
            JSONObject json = new JSONObject(text);
            ApusWeather weather = new ApusWeather(city, time, json.optInt("interval", 60));
            JSONObject c = json.getJSONObject("condition");
            weather.condition = weather.new Condition(c.getInt("code"), c.getInt("temp"), time);
            JSONArray days = json.optJSONArray("forecasts");
            for (int i = 0; days != null && i < days.length(); i++) {
                JSONObject d = days.getJSONObject(i);
                weather.forecasts.add(weather.new Forecast(d.getInt("code"), d.getInt("low"), d.getInt("high"), d.getLong("date")));
            }
            return weather;
        } catch (Exception e) {
            return null;
        }
    }
}
