package unnamed;

import java.util.TimeZone;

/** The device's time zone for the reports. */
public final class TimeZoneUtils {
    /** { offset from UTC in minutes, zone id }. */
    public static String[] getZoneInfo() {
        TimeZone zone = TimeZone.getDefault();
        return new String[]{String.valueOf(zone.getRawOffset() / 60000), zone.getID()};
    }
}
