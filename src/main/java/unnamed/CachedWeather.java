package unnamed;

/**
 * The current city with its last stored weather and when that was fetched.
 */
public class CachedWeather {
    public final City city;
    public final Weather weather;
    public final long updateSuccessTime;
    public final long updateTime;

    public CachedWeather(City city, Weather weather, long updateSuccessTime, long updateTime) {
        this.city = city;
        this.weather = weather;
        this.updateSuccessTime = updateSuccessTime;
        this.updateTime = updateTime;
    }
}
