/*
 * Holds resource IDs grouped by type: layouts, view IDs, drawables, strings, colors and
 * dimensions. Only Ids reads from the generated R class. Every other group holds literal integers,
 * which are not regenerated with R and must be kept equal to the IDs the build assigns to those
 * resources.
 */
package unnamed;

/**
 * 升级相关资源ID.
 */
public final class Resources2 {


    /**
     * Layout resource IDs to pass to an inflater, not view instances.
     */
    public static final class Layouts {
        public static final int nox_az_toast = 2130968861;
        public static final int nox_dialog = 2130968862;
        public static final int nox_notification = 2130968863;
        public static final int nox_notification_big_picture = 2130968864;
        public static final int nox_unknown_source_guide = 2130968865;
    }

    /**
     * Read from R.id, so these follow the generated values when resources change; none of them is
     * a literal.
     */
    public static final class Ids {
        public static final int nox_dialog_img = R.id.nox_dialog_img;
        public static final int nox_guide_banner = R.id.nox_guide_banner;

        public static final int nox_az_toast_content = R.id.nox_az_toast_content;
        public static final int nox_az_toast_title = R.id.nox_az_toast_title;
        public static final int nox_dialog_content = R.id.nox_dialog_content;
        public static final int nox_dialog_title = R.id.nox_dialog_title;
        public static final int app_update_notification_content = R.id.app_update_notification_content;
        public static final int app_update_notification_large_image = R.id.app_update_notification_large_image;
        public static final int app_update_notification_title = R.id.app_update_notification_title;
        public static final int app_update_notification_icon = R.id.app_update_notification_icon;
        public static final int nox_guide_dialog_content = R.id.nox_guide_dialog_content;
        public static final int app_update_guide_ok = R.id.app_update_guide_ok;

        public static final int common_dialog_button_container = R.id.common_dialog_button_container;
        public static final int nox_dialog_neg_button = R.id.nox_dialog_neg_button;
        public static final int nox_dialog_pos_button = R.id.nox_dialog_pos_button;
    }

    /**
     * Drawable resource IDs, resolved through the app's Resources before use.
     */
    public static final class Drawables {
        public static final int nox_dialog_bg = 2130837996;
        public static final int nox_guide_banner = 2130838002;

        public static final int nox_az_toast = 2130837994;
        public static final int nox_notification_bg = 2130838003;
        public static final int nox_small_icon = 2130838005;
    }

    /**
     * String resource IDs; the text itself comes from getString or a similar lookup.
     */
    public static final class Strings {
        public static final int nox_start_download_toast = 2131165804;
        public static final int nox_manual_check_sj_toast = 2131165802;
        public static final int nox_silent_az_toast = 2131165803;
        public static final int nox_download_failed_toast = 2131165801;

        public static final int app_update_guide_switch_summary = 2131165207;
        public static final int app_update_guide_switch_title = 2131165628;


        public static final int app_dialog_reminder_later = 2131165793;
        public static final int app_update_manual_check_fail_toast = 2131165794;
        public static final int app_update_manual_check_no_update_toast = 2131165795;
        public static final int app_update_normal_install_content = 2131165796;
        public static final int app_update_normal_install_title = 2131165797;


        public static final int nox_guide_text_content = 2131165810;
        public static final int nox_guide_ok = 2131165809;
    }

    /**
     * A color resource ID rather than a packed color value, so it must be resolved before it is
     * applied.
     */
    public static final class Colors {
        public static final int app_update_accent_color = 2131427600;
    }

    /**
     * Dimension resource IDs rather than sizes; pixel values come from a Resources lookup.
     */
    public static final class Dimens {
        public static final int nox_guide_ok_text_margin_horizon = 2131296264;
        public static final int nox_guide_ok_text_margin_vertical = 2131296265;
        public static final int nox_guide_text_content_size = 2131296269;
        public static final int nox_guide_text_content_margin_horizon = 2131296267;
        public static final int nox_guide_text_content_margin_vertical = 2131296268;
        public static final int nox_guide_title_size = 2131296270;
        public static final int nox_guide_summary_size = 2131296266;
    }
}
