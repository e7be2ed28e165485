/*
 * Hard-coded Android resource IDs for an ad notification view, grouped by resource kind: one
 * layout, the view IDs inside it, one string and several drawables.
 */
package unnamed;

public final class AdNotifyResources {

    /**
     * 布局常量定义
     */
    public static final class LayoutRes {
        /**
         * These are compile-time constants, so their values are copied into any class that uses
         * them, and changing one means recompiling those users.
         */
        public static final int notify_ads_layout = 2130968823;
    }

    /**
     * ID常量定义
     */
    public static final class IdRes {

        /**
         * View IDs inside the ad layout; the summary button and the media view each have a
         * separate banner variant.
         */
        public static final int button_summary = 2131558720;
        public static final int button_summary_banner = 2131558718;
        public static final int button_install = 2131558722;
        public static final int adchoice = 2131558716;
        public static final int mediaView_banner = 2131558719;
        public static final int imageView_icon = 2131558633;
        public static final int textview_title = 2131558645;
        public static final int textview_summary = 2131558721;
        public static final int imageView_ad = 2131558768;

        public static final int imageView_close = 2131558717;
        public static final int root_view = 2131558591;

    }

    /**
     * 字符串常量定义
     */
    public static final class StringRes {
        public static final int notify_ad_btn_install = 2131165739;
    }

    /**
     * Drawable常量定义
     */
    public static final class DrawableRes {
        /**
         * Backgrounds, a button selector, icons and a close image, all referenced only by these
         * fixed ints.
         */
        public static final int notify_ads_lucky_dialog_corner_bg = 2130837961;
        public static final int notify_ads_selector_btn_lucky_call_to_action = 2130837963;
        public static final int notify_ads_ic_launcher_notify = 2130837959;
        public static final int notify_ads_lucky_icon_ad_mark = 2130837962;
        public static final int close_temp_popup = 2130837901;
        public static final int notify_ads_lucky_dialog_ad_corner_bg = 2130837960;
    }
}
