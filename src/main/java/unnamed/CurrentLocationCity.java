package unnamed;

/**
 * The "current location" choice of the weather settings: the weather server places it by where
 * the request comes from.
 */
public final class CurrentLocationCity extends City {

    public CurrentLocationCity() {
        id = "current_location";
        cityName = "Current location";
    }
}
