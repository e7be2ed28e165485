package unnamed;

/** The user guide's resources, under the names its code uses. */
public final class UserSdkR {
    public static final class layout {
        public static final int activity_user = R.layout.activity_user;
        public static final int user_view_layout = R.layout.user_view_layout;
    }

    public static final class id {
        public static final int user_view = R.id.user_view;
        public static final int app_image = R.id.app_image;
        public static final int app_title = R.id.app_title;
        public static final int click_button = R.id.click_button;
        public static final int click_layout = R.id.click_layout;
        public static final int span_text = R.id.span_text;
        public static final int checkbox_click_switch = R.id.checkbox_click_switch;
        public static final int switch_layout = R.id.switch_layout;
        public static final int join_module = R.id.join_module;
    }

    public static final class string {
        public static final int module_switch = R.string.module_switch;
        public static final int privacy_ad = R.string.privacy_ad;
        public static final int privacy_span1 = R.string.privacy_span1;
        public static final int privacy_span2 = R.string.privacy_span2;
        public static final int start = R.string.start;
    }

    public static final class color {
        public static final int white = R.color.white;
    }
}
