/*
 * Keeps the ordered list of saved city ids as a JSON array string under key_weather_city_ids in
 * the weather_city preferences, and loads each city's data from its own cache file. Writes go
 * through saveCityIds and commit. Every reader parses the stored string via readCityIdArray, so a
 * missing, empty or unparsable value reads as no cities.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public final class CityStorage {
    public static void saveCityIds(Context context, Set<String> cityIds) {
        JSONArray jsonArray = new JSONArray(cityIds);
        PrefsEditor.getPrefsEditor(context, "weather_city")
                .putString("key_weather_city_ids", jsonArray.toString()).commit();
    }

    public static Set<String> getCityIds(Context context) {
        // LinkedHashSet keeps the stored order and drops repeated ids. Each element is read in its
        // own try, so one unreadable element is skipped and the rest still load.
        Set<String> cityIds = new LinkedHashSet<String>();
        JSONArray jsonArray = readCityIdArray(context);
        if (jsonArray == null) {
            return cityIds;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                cityIds.add(jsonArray.getString(i));
            } catch (Exception e) {
            }
        }
        return cityIds;
    }

    public static void saveCities(Context context, List<City> cities) {
        Set<String> cityIds = new LinkedHashSet<String>();
        for (City city : cities) {
            // Cities sharing an id are saved once, at the position of the first of them.
            cityIds.add(city.id);
        }
        CityStorage.saveCityIds(context, cityIds);
    }

    public static List<City> loadCities(Context context) {
        List<City> cities = new ArrayList<City>();
        for (String cityId : getCityIdList(context)) {
            // A city whose cache file can't be read is left out, so the result can be shorter than
            // the stored id list.
            City city = CityStorage.loadCity(cityId);
            if (city != null) {
                cities.add(city);
            }
        }
        return cities;
    }

    private static List<String> getCityIdList(Context context) {
        List<String> cityIds = new ArrayList<String>();
        JSONArray jsonArray = readCityIdArray(context);
        if (jsonArray == null) {
            return cityIds;
        }
        // Unlike getCityIds, the try wraps the whole loop. The first unreadable element ends the
        // list, keeping the ids before it, and duplicate ids are kept.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                cityIds.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
        }
        return cityIds;
    }

    private static JSONArray readCityIdArray(final Context context) {
        try {
            String json = PrefsEditor.getPrefs(context, "weather_city")
                    .getString("key_weather_city_ids", null);

            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new JSONArray(json);
        } catch (Exception e) {
        }
        return null;
    }

    public static City loadCity(final String cityId) {
        String json = WeatherDateUtils.readFileToString(WeatherManager.CityCache.CityCacheWriter.getCityFile(cityId));

        if (json == null) {
            return null;
        }
        return City.fromJson(json);
    }

    public static String getFirstCityId(Context context) {
        JSONArray jsonArray = readCityIdArray(context);
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        try {
            // A non-string first element makes the cast throw, which is caught here and gives
            // null.
            return (String) jsonArray.get(0);
        } catch (Exception e) {
            return null;
        }
    }
}
