package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Some common utils for date specially to weather
 */
public final class WeatherDateUtils {
    /**
     * Returns null on any failure, including a missing file. An empty file gives "". FileReader
     * uses the platform default charset.
     */
    public static String readFileToString(final File file) {
        String content = null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);

            CharArrayWriter writer = new CharArrayWriter();
            int n;
            char[] buff = new char[8192];//8K
            while ((n = reader.read(buff)) > 0) {
                writer.write(buff, 0, n);
            }
            content = writer.toString();
        } catch (Exception e) {
        } finally {
            CryptoUtil.closeQuietly(reader);
        }
        return content;
    }

    /**
     * Convert from 24h time to a daily time slot.
     * <p/>
     * e.g. 5:45 => 0; 13:10 => 2
     *
     * @param hourOfDay The hour of day (0 to 23)
     */
    public static int hourToTimeSlot(int hourOfDay) {
        // Splits the day into 6-hour slots, 0 to 3. Hours outside 0..23 return -1.
        if (hourOfDay >= 0 && hourOfDay < 6) {
            return 0;
        } else if (hourOfDay >= 6 && hourOfDay < 12) {
            return 1;
        } else if (hourOfDay >= 12 && hourOfDay < 18) {
            return 2;
        } else if (hourOfDay >= 18 && hourOfDay < 24) {
            return 3;
        }
        return -1;
    }

    /**
     * @param context   Application context.
     * @param hourOfDay Hour of day for a normal time.(Range: 0 to 23)<br>
     *                  Namely, for 12 hour format x and "AM/PM" p, this value should be x + (p == "PM"? 12: 0)
     * @return The first configured hour after hourOfDay, or -1 if there is none or got error.
     */
    public static int getUpdateTimeRange(Context context, int hourOfDay) {
        int result = -1;
        Set<Integer> range = SdkConfig.getInstance(context).parseHourSlots("weather.apus.update.time.range.apus");
        try {
            if (range != null) {
                // Returns the first value strictly greater than hourOfDay in the set's iteration
                // order; with {8, 14} at hour 8 that is 14. It is the nearest later hour only if
                // the set iterates ascending.
                for (Integer i : range) {
                    if (hourOfDay < i) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static long parseDateTime(String s) {
        long l = 0;
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. Parsing
        // uses the default time zone, and a parse failure returns 0.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            l = f.parse(s).getTime();
        } catch (ParseException e) {
            // allow to fail
        }
        return l;
    }

    public static Date parseDateWithZone(String s, String utcOffset) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
        try {
            // "+08:00" becomes "+0800" to match the Z pattern. A null utcOffset throws here
            // uncaught, and a parse failure returns null.
            date = sdf.parse(s + utcOffset.replace(":", ""));
        } catch (ParseException e) {
        }
        return date;
    }

    public static Calendar parseUtcOffsetCalendar(String s) {
        int h = 0, m = 0;
        Calendar c = Calendar.getInstance();
        try {
            // The hours and any trailing minutes are read as a total in minutes, so "+08:00"
            // gives 480. A failure leaves 0.
            h = Integer.valueOf(s.substring(1, 3)) * 60
                    + (s.length() > 3 ? Integer.valueOf(s.substring(s.length() - 2)) : 0);
        } catch (Exception e) {
            // DO NOTHING
        }
        try {
            if (s.charAt(0) == '-') {
                h = -h;
            }
            // From a short name like "GMT+08:00", the text between "GMT+" and ':' gives 8, which
            // is negated to -8 for '+'.
            String value = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);
            try {
                m = Integer.valueOf(
                        value.substring(value.indexOf("GMT") + 4,
                                value.indexOf(":")));
            } catch (Exception e) {
                // A name without a GMT offset switches to the raw-offset fallback.
                throw e;
            }
            // A name shorter than four characters, or a null s, throws and switches to the
            // raw-offset fallback.
            if (value.charAt(3) == '+') {
                m = -m;
            }
        } catch (Exception e) {
            try {
                // The fallback works in milliseconds and uses the raw offset, which excludes
                // daylight time.
                m = -TimeZone.getDefault().getRawOffset();
                c.setTimeInMillis(System.currentTimeMillis() + m
                        + h * 60 * 1000);
                return c;
            } catch (Exception e1) {
                // DO NOTHING
            }
        }
        // The result is now minus the device offset in hours plus the parsed offset in minutes. With a
        // device at GMT+08:00 and s "-05:00", it is now minus 13 h. Only the instant moves; the
        // calendar keeps the default zone.
        c.setTimeInMillis(System.currentTimeMillis() + m * 60 * 60 * 1000
                + h * 60 * 1000);
        return c;
    }

    /**
     * Returns null when weather, its condition or its forecasts are missing, or when the data is
     * stale and no forecast is dated today.
     */
    public static CurrentWeather buildWeatherDisplay(final Context context, final Weather weather) {
        CurrentWeather display = null;
        if (weather != null && weather.getCondition() != null && weather.getForecasts() != null) {
            final String unitText;
            Weather.UnitSettings unitSettings = new Weather.UnitSettings();
            if (SettingsHelper.getUnit(context) == 1) {
                unitSettings.tempUnit = 1;
                unitText = "\u2103";
            } else {
                unitSettings.tempUnit = 0;
                unitText = "\u2109";
            }
            // The units are set on weather before any value is read from it.
            weather.setUnits(unitSettings);

            // If the last update was not today, today's forecast replaces the current condition.
            if (!DateUtils.isToday(weather.getUpdateTime())) {
                Weather.Forecast forecast = null;
                Calendar cal = Calendar.getInstance();
                for (int i = 0; i < weather.getForecasts().size(); i++) {
                    forecast = (Weather.Forecast) weather.getForecasts().get(i);
                    if (DateUtils.isToday(forecast.getDate())) {
                        break;
                    }
                    // The reset keeps the last non-matching forecast from being used after the
                    // loop ends.
                    forecast = null;
                }
                if (forecast != null) {
                    display = new CurrentWeather();
                    cal.setTimeInMillis(System.currentTimeMillis());
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    // From 06:00 to 17:59 the forecast low is shown, otherwise the high. The code
                    // is the same either way.
                    if (hour >= 6 && hour < 18) {
                        display.temp = forecast.getLow();
                        display.code = forecast.getCode();
                    } else {
                        display.temp = forecast.getHigh();
                        display.code = forecast.getCode();
                    }
                    display.unit = unitText;
                    display.date = forecast.getDate();
                }
            } else {
                display = new CurrentWeather();
                display.code = weather.getCondition().getCode();
                display.temp = weather.getCondition().getTemp();
                display.unit = unitText;
                display.date = weather.getCondition().getDate();
            }
        }

        return display;
    }
}
