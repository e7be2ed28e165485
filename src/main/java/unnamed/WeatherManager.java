/*
 * Central access to weather data: a lazily created singleton that owns the application context and
 * one cached WeatherService, plus static helpers for the on-disk weather, cities and weathers
 * directories. CurrentCity keeps a process-wide CachedWeather for the selected city, built from
 * the provider's cached weather and per-city preference timestamps. CityCacheWriter persists a
 * city's JSON under the cities directory. The singleton reads AppGlobals2.appContext when first
 * created, so that field must be set before any of these helpers run.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;
import java.util.List;

public class WeatherManager {
    private static WeatherManager instance;

    /**
     * @return the instance of this
     */
    public static WeatherManager getInstance() {
        synchronized (WeatherManager.class) {
            if (instance == null) {
                instance = new WeatherManager();
            }
        }
        return instance;
    }

    private Context context;
    private SparseArray<WeatherService> providers;
    private WeatherManager() {
        providers = new SparseArray<WeatherService>();
        context = AppGlobals2.appContext;
    }

    public final WeatherService getProvider() {
        // Locks on the SparseArray so concurrent callers share a single WeatherServiceImpl stored
        // under type 1.
        synchronized (providers) {
            int type = 1;
            WeatherService provider = providers.get(type);
            if (provider == null) {
                provider = new WeatherServiceImpl(context);
                providers.put(type, provider);
            }
            return provider;
        }
    }

    /**
     * Each call runs mkdirs, which does nothing when the directory already exists, so callers get
     * files/weather without a separate check.
     */
    private static File getWeatherDir() {
        File dir = new File(getInstance().context.getFilesDir(), "weather");
        dir.mkdirs();
        return dir;
    }

    public static File getCitiesDir() {
        File dir = new File(getWeatherDir(), "cities");
        dir.mkdirs();
        return dir;
    }

    public static File getWeathersDir() {
        File dir = new File(getWeatherDir(), "weathers");
        dir.mkdirs();
        return dir;
    }

    public static final class CityQuery {
        public City city;

        public Location location;

        /**
         * @param city the city
         */
        public CityQuery(City city) {
            this.city = city;
            this.location = null;
        }

        /**
         * @param city the city
         */
        public CityQuery(City city, byte ignored) {
            this.city = city;
        }
    }

    public interface WeatherListener {
        void onStart();

        /**
         * @param weather the weather
         */
        void onWeather(Weather weather);

        /**
         * @param cw the current weather
         */
        void onForecast(CurrentWeather cw);

        void onFinish();
    }

    public interface CityListener {
        /**
         * @param type the type
         */
        void onError(int type);

        /**
         * @param cities the city list
         */
        void onCities(List<City> cities);
    }

    public static final class CurrentCity {
        public static CachedWeather current;

        public static City getCurrentCity() {
            return current == null ? null : current.city;
        }

        /**
         * @param context the Context
         */
        public static CachedWeather loadCurrentCity(Context context) {
            // Loads only when nothing is cached; with no stored city, current stays null, so the
            // next call tries again.
            if (current == null) {
                String id = CityStorage.getFirstCityId(context);
                City city = id == null ? null : CityStorage.loadCity(id);
                setCurrentCity(context, city);
            }
            return current;
        }

        /**
         * @param context the Context
         * @param city  the city
         */
        public static void setCurrentCity(Context context, City city) {
            if (city == null) {
                current = null;
            } else {
                WeatherManager manager = WeatherManager.getInstance();
                CityQuery query = new CityQuery(city, (byte) 0);
                WeatherService provider = manager.getProvider();
                Weather weather = provider.loadCachedWeather(query.city);
                // Both timestamps come from the per-city preferences file weather_city.<id> and
                // default to 0 when never written.
                CachedWeather cached = new CachedWeather(city, weather,
                        PrefsEditor.getPrefs(context, "weather_city." + city.id).getLong("key_weather_update_success_time", 0),
                        PrefsEditor.getPrefs(context, "weather_city." + city.id).getLong("key_weather_last_update_time", 0));
                if (weather != null && cached.updateSuccessTime != 0 && DateUtils.isToday(cached.updateSuccessTime)) {
                    Calendar cl0 = Calendar.getInstance();
                    cl0.setTimeInMillis(System.currentTimeMillis());
                    int oldSlot = cl0.get(Calendar.HOUR_OF_DAY);
                    cl0.setTimeInMillis(cached.updateSuccessTime);
                    int cacheSlot = cl0.get(Calendar.HOUR_OF_DAY);
                }
                // current is replaced whether or not cached weather was found, so its weather may
                // be null.
                current = cached;
            }
        }
    }

    public static final class RequestOptions {
        public int type;
        public String name;
        public String code;
        /**
         * Defaults to 3 unless the caller sets another value.
         */
        public int limit = 3;
    }

    public static final class CityCache {
        public static final class CityCacheWriter {
            public static void saveCityCache(City city) {
                String cityStr = City.toJson(city);
                // A null result from City.toJson skips the write; otherwise any existing file
                // cities/<id> is replaced, and a failed write is ignored.
                if (cityStr != null) {
                    FileWriter writer = null;
                    try {
                        File file = getCityFile(city.id);
                        writer = new FileWriter(file);
                        writer.write(cityStr);
                    } catch (Exception e) {
                    } finally {
                        ProcessUtils.closeQuietly(writer);
                    }
                }
            }
            /**
             * @param id the city id
             * @return the cache file of the city
             */
            public static File getCityFile(String id) {
                // The city id is used directly as the file name inside the cities directory, which
                // is created if missing.
                return new File(getCitiesDir(), id);
            }
        }
    }
}
