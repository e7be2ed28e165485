package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Static pass-through to CityStorage; the appContext field is not used by these methods.
 */
public final class CityStore {
    private Context appContext = AppGlobals2.appContext;

    /**
     * @param context the Context
     * @param cities  the list of cities
     */
    public static void saveCities(Context context, List<City> cities) {
        CityStorage.saveCities(context, cities);
    }

    /**
     * @param context the Context
     * @return the list of cities
     */
    public static List<City> getCities(Context context) {
        return CityStorage.loadCities(context);
    }
}
