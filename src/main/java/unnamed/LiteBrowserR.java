package unnamed;

/** The lite browser's resources, under the names its code uses. */
public final class LiteBrowserR {
    public static final class layout {
        public static final int browser_progress_bar = R.layout.browser_progress_bar;
        public static final int lite_browser_view = R.layout.lite_browser_view;
        public static final int error_view = R.layout.error_view;
        public static final int activity_safe_webview = R.layout.activity_safe_webview;
    }

    public static final class id {
        public static final int fly_star = R.id.fly_star;
        public static final int progress_bar = R.id.progress_bar;
        public static final int lite_webview = R.id.lite_webview;
        public static final int browser_progress_bar = R.id.browser_progress_bar;
        public static final int error_retry_view = R.id.error_retry_view;
        public static final int browser_view = R.id.browser_view;
    }
}
