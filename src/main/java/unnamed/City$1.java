package unnamed;

/**
 * The "current location" choice of the weather settings: the weather server places it by where
 * the request comes from.
 */
public final class City$1 extends City {

    public City$1() {
        id = "current_location";
        cityName = "Current location";
    }
}
