package unnamed;

/**
 * The usage-access guide's resources, under the names its code uses.
 */
public final class GuideRes {
    public static final class Drawables {
        public static final int app_exit_guide_tips_icon = R.drawable.app_exit_guide_tips_icon;
    }

    public static final class Strings {
        public static final int usage_access_notify_summary = R.string.usage_access_notify_summary;
        public static final int usage_access_notify_title = R.string.usage_access_notify_title;
    }
}
