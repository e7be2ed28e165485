package unnamed;

/** The small icon that the app's guide notifications use. */
public final class NotificationConfig {
    public static int smallIcon;
}
