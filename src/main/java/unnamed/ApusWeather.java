package unnamed;

/**
 * The weather of a known city, as the weather service answers a city query.
 */
public class ApusWeather extends Weather {
    public final City city;

    public ApusWeather(City city, long updateTime, int updateInterval) {
        super(updateTime, updateInterval);
        this.city = city;
    }
}
