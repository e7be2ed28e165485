/*
 * Keeps fixed integer identifiers for strings, layouts and view ids, grouped in three nested
 * classes so callers can look resources up by number. Every field is a compile-time constant, so
 * the Java compiler copies its value into each class that reads it; after changing a number here,
 * every user must be recompiled or it keeps the old value. The numbers have to match the resource
 * table packaged with the app, otherwise a lookup finds a different resource or none at all.
 */
package unnamed;

public final class AppResources2 {

    /**
     * String resource identifiers for calls such as Resources.getString; a value that is not in
     * the packaged table makes that call throw Resources.NotFoundException instead of returning
     * text.
     */
    public static final class StringRes {

        public static final int app_name = 2131165711;
        /**
         * The common_google_play_services entries and the two common_ entries after them form one
         * unbroken run from 2131165184 to 2131165200, rising by one per name in the order written,
         * with app_name above standing apart from that run.
         */
        public static final int common_google_play_services_enable_button = 2131165184;
        public static final int common_google_play_services_enable_text = 2131165185;
        public static final int common_google_play_services_enable_title = 2131165186;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text = 2131165188;
        public static final int common_google_play_services_install_title = 2131165189;
        public static final int common_google_play_services_notification_ticker = 2131165190;
        public static final int common_google_play_services_unsupported_text = 2131165191;
        public static final int common_google_play_services_unknown_issue = 2131165192;
        public static final int common_google_play_services_update_button = 2131165193;
        public static final int common_google_play_services_update_text = 2131165194;
        public static final int common_google_play_services_update_title = 2131165195;
        public static final int common_google_play_services_updating_text = 2131165196;
        public static final int common_google_play_services_wear_update_text = 2131165197;
        public static final int common_open_on_phone = 2131165198;
        public static final int common_signin_button_text = 2131165199;
        public static final int common_signin_button_text_long = 2131165200;

        /**
         * The remaining string ids lie outside the run above and share no number with it or with
         * each other, so each lookup here reaches a distinct entry.
         */
        public static final int app_plus__download = 2131165233;

        /** 应用版本 */
        public static final int app_version = 2131165805;

        public static final int union_ad_loading_title = 2131165761;

        public static final int charginglocker_notification_box_ad_mark = 2131165663;

        /** 安装 */
        public static final int install_now = 2131165781;

    }

    /**
     * Layout resource identifiers passed to inflation; like the other groups, a value must exist
     * in the packaged table or inflating it fails.
     */
    public static final class LayoutRes {

        /** 开屏界面布局 */
        public static final int activity_splash_layout = 2130968769;

        public static final int splash_activity_open_fullscreen = 2130968830;

        public static final int interstitial_custom_native_ad_activity = 2130968813;

        public static final int splash_flash_screen_ad_layout = 2130968831;

        public static final int splash_flash_screen_bottom_layout = 2130968832;

        public static final int splash_ad_layout_no_title = 2130968847;

        public static final int splash_ad_layout_with_title = 2130968848;

        public static final int splash_bottom_layout = 2130968849;

        /**
         * The four splash_view layouts take consecutive numbers 2130968850 to 2130968853 in the
         * order event, native, update, welcome, while the other splash layouts above sit at
         * separate values.
         */
        public static final int splash_view_event = 2130968850;
        public static final int splash_view_native = 2130968851;
        public static final int splash_view_update = 2130968852;
        public static final int splash_view_welcome = 2130968853;

        public static final int athene_click_loading_activity = 2130968751;

    }

    /** 布局内的id */
    public static final class IdRes {
        /**
         * View ids used with findViewById; a view is found only when the inflated layout carries
         * exactly this number, so a near-identical name elsewhere does not help.
         */
        public static final int normal = 2131558484;


        public static final int shortcut = 2131558870;

        public static final int line1 = 2131559282;

        /** 开屏跳过倒计时 */
        public static final int countdown = 2131558590;

        /**
         * countdown, countdown_event, countdown_native and countdown_update are four separate
         * numbers, so searching a layout with one of them will not find a view that carries
         * another.
         */
        public static final int countdown_event = 2131559323;

        public static final int countdown_native = 2131559326;

        public static final int countdown_update = 2131559329;

        public static final int button_action = 2131558984;

        public static final int open_app_name = 2131558986;

        public static final int open_app_icon = 2131558985;

        public static final int middle_root_view = 2131558982;

        public static final int splash_event = 2131559321;

        public static final int splash_update = 2131559327;

        public static final int splash_welcome = 2131559319;

        public static final int total_root_view = 2131558589;

        public static final int textview_summary = 2131558721;

        public static final int textview_title = 2131558645;

        public static final int imageView_banner = 2131558981;

        public static final int imageView_banner_reflection = 2131558983;

        public static final int imageView_icon = 2131558633;

        public static final int top_root_view = 2131558980;

        public static final int ad_title = 2131559136;


        /**
         * The 28 entries from BallBeat to TriangleSkewSpin hold consecutive values 2131558453 to
         * 2131558480, assigned in the alphabetical order of their names; a new id added here must
         * not reuse any of these numbers.
         */
        public static final int BallBeat = 2131558453;
        public static final int BallClipRotate = 2131558454;
        public static final int BallClipRotateMultiple = 2131558455;
        public static final int BallClipRotatePulse = 2131558456;
        public static final int BallGridBeat = 2131558457;
        public static final int BallGridPulse = 2131558458;
        public static final int BallPulse = 2131558459;
        public static final int BallPulseRise = 2131558460;
        public static final int BallPulseSync = 2131558461;
        public static final int BallRotate = 2131558462;
        public static final int BallScale = 2131558463;
        public static final int BallScaleMultiple = 2131558464;
        public static final int BallScaleRipple = 2131558465;
        public static final int BallScaleRippleMultiple = 2131558466;
        public static final int BallSpinFadeLoader = 2131558467;
        public static final int BallTrianglePath = 2131558468;
        public static final int BallZigZag = 2131558469;
        public static final int BallZigZagDeflect = 2131558470;
        public static final int CubeTransition = 2131558471;
        public static final int LineScale = 2131558472;
        public static final int LineScaleParty = 2131558473;
        public static final int LineScalePulseOut = 2131558474;
        public static final int LineScalePulseOutRapid = 2131558475;
        public static final int LineSpinFadeLoader = 2131558476;
        public static final int Pacman = 2131558477;
        public static final int SemiCircleSpin = 2131558478;
        public static final int SquareSpin = 2131558479;
        public static final int TriangleSkewSpin = 2131558480;

        public static final int home = 2131559422;

        public static final int wifi_state_event = 2131559322;

        public static final int wifi_state_update = 2131559328;

        public static final int bottom_welcome_page = 2131559320;

        public static final int ad_banner = 2131559134;

        public static final int layout_width_title = 2131559324;

        public static final int layout_no_title = 2131559325;

        public static final int ad_no_title_banner = 2131559318;

        public static final int button_install = 2131558722;

        /**
         * bottom and top take 2131558496 and 2131558497, directly before the block icon_only,
         * standard, wide and auto at 2131558498 to 2131558501, with dark and light following at
         * 2131558502 and 2131558503.
         */
        public static final int bottom = 2131558496;

        /** 图片 */
        public static final int image = 2131559288;

        public static final int parent = 2131558630;

        public static final int loading_view = 2131558711;

        public static final int up = 2131558493;

        public static final int dark = 2131558502;

        public static final int light = 2131558503;

        /** CheckBox */
        public static final int checkbox = 2131558725;

        /**
         * adjust_height and adjust_width follow up at 2131558493 as 2131558494 and 2131558495.
         */
        public static final int adjust_height = 2131558494;

        public static final int adjust_width = 2131558495;

        /** 图标 */
        public static final int icon = 2131558672;

        /** 标题 */
        public static final int title = 2131558673;

        public static final int icon_only = 2131558498;

        public static final int standard = 2131558499;

        public static final int wide = 2131558500;

        public static final int auto = 2131558501;

        public static final int top = 2131558497;

        /** 关闭按钮 */
        public static final int button_close = 2131559047;

        /**
         * The root-view ids ad_root_view, dialog_root_view, native_root_view, total_root_view,
         * top_root_view and middle_root_view are all different numbers, so each finds only the
         * view carrying its own id.
         */
        public static final int ad_root_view = 2131558766;

        public static final int dialog_root_view = 2131558710;

        public static final int time = 2131558781;

        public static final int native_root_view = 2131559043;


        public static final int ad_choice = 2131558641;

        public static final int ad_mark = 2131558642;


        public static final int middle_view = 2131559046;

        public static final int middle_and_bottom_view = 2131559045;

        /**
         * middle, end and none are unrelated in value to middle_view and middle_and_bottom_view;
         * similar names here never imply shared numbers.
         */
        public static final int middle = 2131558489;

        public static final int end = 2131558487;

        public static final int none = 2131558490;

    }
}
