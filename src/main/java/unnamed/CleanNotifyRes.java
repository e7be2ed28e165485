package unnamed;

/**
 * The cleaner's resources, under the names its code uses.
 */
public final class CleanNotifyRes {
    public static final class layout {
        public static final int activity_notify_clean_flow = R.layout.activity_notify_clean_flow;
    }

    public static final class id {
        public static final int clean_app_name = R.id.clean_app_name;
        public static final int clean_back = R.id.clean_back;
        public static final int clean_flow_recyclerView = R.id.clean_flow_recyclerView;
        public static final int clean_notify_inflow_items = R.id.clean_notify_inflow_items;
    }

    public static final class color {
        public static final int clean_func_card_bg_blue = R.color.clean_func_card_bg_blue;
        public static final int clean_func_card_bg_green = R.color.clean_func_card_bg_green;
        public static final int clean_func_card_button_bg_blue = R.color.clean_func_card_button_bg_blue;
        public static final int clean_func_card_button_bg_green = R.color.clean_func_card_button_bg_green;
        public static final int clean_func_card_hill_bg_blue = R.color.clean_func_card_hill_bg_blue;
        public static final int clean_func_card_hill_bg_green = R.color.clean_func_card_hill_bg_green;
    }

    public static final class drawable {
        public static final int clean_icon_call = R.drawable.clean_icon_call;
        public static final int clean_icon_lockscreen = R.drawable.clean_icon_lockscreen;
        public static final int notify_clean_rocket = R.drawable.notify_clean_rocket;
    }

    public static final class string {
        public static final int clean_func_card_call_title = R.string.clean_func_card_call_title;
        public static final int clean_func_card_calll_summary = R.string.clean_func_card_calll_summary;
        public static final int clean_func_card_lock_button = R.string.clean_func_card_lock_button;
        public static final int clean_func_card_lock_summary = R.string.clean_func_card_lock_summary;
        public static final int clean_func_card_lock_title = R.string.clean_func_card_lock_title;
        public static final int clean_func_card_success = R.string.clean_func_card_success;
    }

    public static final class LayoutRes {
        public static final int clean_notify_basic_button_notification = R.layout.clean_notify_basic_button_notification;
    }

    public static final class IdRes {
        public static final int clean_notify_icon = R.id.clean_notify_icon;
        public static final int clean_notify_summary = R.id.clean_notify_summary;
        public static final int clean_notify_title = R.id.clean_notify_title;
    }

    public static final class StringRes {
        public static final int notify_scene_booster_summary = R.string.notify_scene_booster_summary;
        public static final int notify_scene_booster_title = R.string.notify_scene_booster_title;
        public static final int notify_scene_clean_summary = R.string.notify_scene_clean_summary;
        public static final int notify_scene_clean_title = R.string.notify_scene_clean_title;
    }

    public static final class DrawableRes {
        public static final int notify_clean_icon_large_icon = R.drawable.notify_clean_icon_large_icon;
        public static final int notify_clean_notification_small_icon = R.drawable.notify_clean_notification_small_icon;
    }
}
