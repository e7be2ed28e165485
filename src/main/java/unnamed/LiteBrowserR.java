package unnamed;

/** The lite browser's resources, under the names its code uses. */
public final class LiteBrowserR {
    public static final class layout {
        public static final int browser_progress_bar = R.layout.browser_progress_bar;
    }

    public static final class id {
        public static final int fly_star = R.id.fly_star;
        public static final int progress_bar = R.id.progress_bar;
    }
}
