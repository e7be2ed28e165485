package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A city's weather as the weather service gives it: the current condition, the coming days and
 * when it was updated. Temperatures are in Celsius; the chosen unit converts them when read.
 */
public class Weather {
    Condition condition;
    List<Forecast> forecasts = new ArrayList<>();
    private final long updateTime;
    private final int updateInterval;
    private UnitSettings units = new UnitSettings();

    public Weather(long updateTime, int updateInterval) {
        this.updateTime = updateTime;
        this.updateInterval = updateInterval;
    }

    public Condition getCondition() {
        return condition;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** Minutes after which the weather counts as old. */
    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUnits(UnitSettings units) {
        this.units = units;
    }

    int convert(int celsius) {
        return units.tempUnit == 1 ? celsius : Math.round(celsius * 9 / 5f + 32);
    }

    /** 1 Celsius, 0 Fahrenheit. */
    public static final class UnitSettings {
        public int tempUnit = 1;
    }

    public final class Condition {
        private final int code;
        final int temp;
        private final long date;

        public Condition(int code, int temp, long date) {
            this.code = code;
            this.temp = temp;
            this.date = date;
        }

        public int getCode() {
            return code;
        }

        public int getTemp() {
            return convert(temp);
        }

        public long getDate() {
            return date;
        }
    }

    public final class Forecast {
        private final int code;
        private final int low;
        private final int high;
        private final long date;

        public Forecast(int code, int low, int high, long date) {
            this.code = code;
            this.low = low;
            this.high = high;
            this.date = date;
        }

        public int getCode() {
            return code;
        }

        public int getLow() {
            return convert(low);
        }

        public int getHigh() {
            return convert(high);
        }

        public long getDate() {
            return date;
        }
    }
}
