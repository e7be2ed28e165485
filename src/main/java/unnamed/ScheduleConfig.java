package unnamed;

/** The account sync's period in seconds when the jobs' own intervals are not used. */
public final class ScheduleConfig {
    public static final long intervalSeconds = 3600L;
}
