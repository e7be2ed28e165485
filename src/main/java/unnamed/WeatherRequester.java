package unnamed;

import android.content.Context;

/**
 * Sends the request through the shared type-1 provider; the result arrives on the listener.
 */
public final class WeatherRequester {
    public Context appContext = AppGlobals2.appContext;

    /**
     * @param listener the listener for receiving weather
     * @param city     the city data
     */
    public static void requestWeather(WeatherManager.WeatherListener listener, City city) {
        WeatherManager.CityQuery query = new WeatherManager.CityQuery(city);
        WeatherService provider = WeatherManager.getInstance().getProvider();
        provider.requestWeather(query, listener);
    }
}
