package unnamed;

/**
 * Where the weather comes from: the last stored weather of a city, and a fresh one on request.
 */
public interface WeatherService {
    Weather loadCachedWeather(City city);

    void requestWeather(WeatherManager.CityQuery query, WeatherManager.WeatherListener listener);

    /** Cities whose name starts as options.code says ("Par*"); errors: 1 none found, 2 no answer. */
    void queryCities(WeatherManager.RequestOptions options, WeatherManager.CityListener listener);
}
