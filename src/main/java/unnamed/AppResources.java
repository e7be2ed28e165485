/*
 * Holds named integer constants sorted into nested holder classes, each field a fixed value that
 * other code reads by its qualified name, such as AppResources.Id.title. There are no methods, no
 * instance state and no order of calls to respect; the only work done at run time is building the
 * int arrays in Styleable when that class is first used. Styleable is the one holder with internal
 * structure, pairing each int array with index constants that name positions inside it. Every int
 * field has a literal initializer, so its value is copied into each class that reads it when that
 * class is compiled. The same simple name can appear in several holders with different values, so
 * the holder class is part of each constant's identity.
 */
package unnamed;

/**
 * Outer holder only: it is final and declares no fields of its own, so everything of use sits in
 * the static nested classes. Each nested class is initialized by the JVM on its own first use, so
 * touching Id never triggers the array creation in Styleable. Because the int fields are
 * compile-time constants, a changed value here reaches a caller only after that caller is
 * recompiled; a stale class keeps the old number with no error at run time.
 */
public final class AppResources {

	/**
	 * Mixes two kinds of members: int index constants named Prefix_attr and int arrays named after
	 * the prefix alone. An index constant is a position inside the array with the same prefix, so
	 * CardView_cardElevation = 4 selects CardView[4], the fifth entry. Each index shown here was
	 * checked against its array: all are distinct within their prefix and all are below that
	 * array's length, so none can go out of bounds. Editing an array's order without renumbering
	 * its indices would silently remap every attribute that follows the change.
	 */
	public static final class Styleable {
		/**
		 * Two positions for the two-entry AVLoadingIndicatorView array: indicator reads entry 0
		 * and indicator_color reads entry 1.
		 */
		public static final int AVLoadingIndicatorView_indicator = 0;
		public static final int AVLoadingIndicatorView_indicator_color = 1;
		/**
		 * The three AdsAttrs indices 0, 1 and 2 follow the name order adSize, adSizes, adUnitId
		 * and cover the whole three-entry array.
		 */
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		/**
		 * Name order and index order differ here: chart_title is listed first but reads position
		 * 1, while current_progress reads position 0. max_progress is 2 and progress_unit is 3, so
		 * the four indices fill the four-entry ArcProgressBar array exactly. Code must use the
		 * constant rather than assume that alphabetical order matches array order.
		 */
		public static final int ArcProgressBar_chart_title = 1;
		public static final int ArcProgressBar_current_progress = 0;
		public static final int ArcProgressBar_max_progress = 2;
		public static final int ArcProgressBar_progress_unit = 3;
		/**
		 * CardView indices begin at 2, not 0. The thirteen-entry CardView array has positions 0
		 * and 1 ahead of these, and this class gives no named constant for them, so
		 * cardBackgroundColor = 2 reads the third entry.
		 */
		public static final int CardView_cardBackgroundColor = 2;
		public static final int CardView_cardCornerRadius = 3;
		public static final int CardView_cardElevation = 4;
		public static final int CardView_cardMaxElevation = 5;
		/**
		 * cardPreventCornerOverlap is 7 and cardUseCompatPadding is 6, the reverse of their listed
		 * order. Anyone adding an attribute must place it by array position, not by where its name
		 * would sort.
		 */
		public static final int CardView_cardPreventCornerOverlap = 7;
		public static final int CardView_cardUseCompatPadding = 6;
		/**
		 * The padding indices run contentPadding 8, then Left 9, Right 10, Top 11 and Bottom 12.
		 * Bottom is the last entry of the thirteen-slot array, so CardView[12] is the largest
		 * valid read.
		 */
		public static final int CardView_contentPadding = 8;
		public static final int CardView_contentPaddingBottom = 12;
		public static final int CardView_contentPaddingLeft = 9;
		public static final int CardView_contentPaddingRight = 10;
		public static final int CardView_contentPaddingTop = 11;
		/**
		 * autoMarquee holds index 9, the last slot of the ten-entry EnhancedTextView array,
		 * although its name sorts first among the EnhancedTextView constants.
		 */
		public static final int EnhancedTextView_autoMarquee = 9;
		/**
		 * The drawable size indices come in width-then-height pairs, with width at an even slot
		 * and height at the next odd one: Left 0 and 1, Right 2 and 3, Top 4 and 5, Bottom 6 and
		 * 7. For example, drawableBottomWidth = 6 and drawableBottomHeight = 7 read neighbouring
		 * entries of the array.
		 */
		public static final int EnhancedTextView_drawableBottomHeight = 7;
		public static final int EnhancedTextView_drawableBottomWidth = 6;
		public static final int EnhancedTextView_drawableLeftHeight = 1;
		public static final int EnhancedTextView_drawableLeftWidth = 0;
		public static final int EnhancedTextView_drawableRightHeight = 3;
		public static final int EnhancedTextView_drawableRightWidth = 2;
		/**
		 * drawableTint sits at 8, after all eight size slots and before autoMarquee at 9, so the
		 * ten indices 0 to 9 each appear exactly once.
		 */
		public static final int EnhancedTextView_drawableTint = 8;
		public static final int EnhancedTextView_drawableTopHeight = 5;
		public static final int EnhancedTextView_drawableTopWidth = 4;
		/**
		 * IconicView indices 0 to 6 each appear once across seven constants and match the
		 * seven-entry IconicView array. iconChar takes 0 and iconSize takes 1, although iconSize
		 * is listed last of the group.
		 */
		public static final int IconicView_iconChar = 0;
		public static final int IconicView_iconColor = 2;
		public static final int IconicView_iconShadowColor = 3;
		/**
		 * The shadow indices form a contiguous run: iconShadowColor 3, iconShadowDx 4,
		 * iconShadowDy 5 and iconShadowRadius 6. Inserting an attribute anywhere before position 6
		 * in the array would shift every one of them.
		 */
		public static final int IconicView_iconShadowDx = 4;
		public static final int IconicView_iconShadowDy = 5;
		public static final int IconicView_iconShadowRadius = 6;
		public static final int IconicView_iconSize = 1;
		/**
		 * The three LoadingImageView indices run backwards against their listed order: circleCrop
		 * 2, imageAspectRatio 1, imageAspectRatioAdjust 0. Together they cover the whole
		 * three-entry array.
		 */
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		/**
		 * RecyclerView names positions 0 and 2 to 5 of its six-entry array. Position 1 has no
		 * constant in this class, so code that needs it would have to index the array directly.
		 */
		public static final int RecyclerView_android_orientation = 0;
		/**
		 * layoutManager is 2 while spanCount is 3 and reverseLayout is 4, so reverseLayout, though
		 * listed before spanCount, sits one slot after it.
		 */
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_stackFromEnd = 5;
		/**
		 * ShimmerView has a single attribute, so its only valid index is 0 and the matching array
		 * holds one entry.
		 */
		public static final int ShimmerView_reflectionColor = 0;
		/**
		 * buttonSize 0, colorScheme 1 and scopeUris 2 fill the three-entry SignInButton array in
		 * the same order as their names.
		 */
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
		/**
		 * Switcher names only positions 4, 5 and 6, the last three of its seven-entry array.
		 * Positions 0 to 3 have no constants here, and switcherLabel = 4 reads the fifth entry.
		 */
		public static final int Switcher_switcherLabel = 4;
		public static final int Switcher_switcherOffIcon = 5;
		public static final int Switcher_switcherOnIcon = 6;
		/**
		 * Unlike the int constants, these arrays are not compile-time constants. Each is created
		 * once when Styleable is initialized, and callers share the same array object. Each
		 * array's length is one more than the highest index constant with its prefix, except for
		 * RecyclerView and CardView, which are covered by the same rule but also carry leading
		 * slots without names.
		 */
		public static final int[] AVLoadingIndicatorView = new int[]{2130771969, 2130771970};
		public static final int[] AdsAttrs = new int[]{2130771971, 2130771972, 2130771973};
		public static final int[] ArcProgressBar = new int[]{2130771986, 2130771987, 2130771988, 2130771989};
		/**
		 * Thirteen entries, written over two source lines. Positions 0 and 1 precede the
		 * attributes named by the CardView_ constants, which start at 2, so the array and the
		 * index constants must change together.
		 */
		public static final int[] CardView = new int[]{16843071, 16843072, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
				2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003};
		/**
		 * Ten entries, written over two source lines, matching indices 0 to 9; the width-height
		 * pairs occupy 0 to 7, then drawableTint and autoMarquee.
		 */
		public static final int[] EnhancedTextView = new int[]{2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
				2130772027, 2130772028, 2130772029, 2130772030};
		/**
		 * Seven entries for IconicView indices 0 to 6; the last four entries are the shadow
		 * positions 3 to 6.
		 */
		public static final int[] IconicView = new int[]{2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114};
		public static final int[] LoadingImageView = new int[]{2130772121, 2130772122, 2130772123};
		/**
		 * Six entries: the first two come before layoutManager at index 2, with orientation at 0
		 * and position 1 left without a named index.
		 */
		public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772186, 2130772187, 2130772188, 2130772189};
		/**
		 * A single entry, read by ShimmerView_reflectionColor = 0.
		 */
		public static final int[] ShimmerView = new int[]{2130772199};
		public static final int[] SignInButton = new int[]{2130772200, 2130772201, 2130772202};
		/**
		 * Seven entries, of which only positions 4 to 6 have named index constants in this class.
		 */
		public static final int[] Switcher = new int[]{2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225, 2130772226};
	}

	/**
	 * Plain int constants, one per name. Style.CardView shares its simple name with
	 * Styleable.CardView, but one is an int and the other an int array, so an unqualified import
	 * of both would not compile where the bare name is used.
	 */
	public static final class Style {
		public static final int Btn = 2131361799;
		/**
		 * Style.CardView (2131361792) has the lowest value in Style, yet Btn (2131361799) is
		 * listed first; the listing follows the names, not the numbers.
		 */
		public static final int CardView = 2131361792;
		/**
		 * The Dark and Light variants take separate values, 2131361800 and 2131361801, distinct
		 * from the base CardView at 2131361792.
		 */
		public static final int CardView_Dark = 2131361800;
		public static final int CardView_Light = 2131361801;
		public static final int Theme_IAPTheme = 2131361807;
		public static final int Theme_new_dialog = 2131361809;
		public static final int UMA_CommonDialog = 2131361817;
		public static final int battery_card_corner = 2131361819;
		public static final int charginglocker_myStyle = 2131361820;
		public static final int dialog = 2131361822;
		public static final int myTransparent = 2131361834;
		public static final int popup_custom_dialog_anim = 2131361840;
	}

	/**
	 * The largest holder. Its names are listed in character order, so the capitalized Ball...,
	 * Line... and other mixed-case names come before every lower-case name. Values do not follow
	 * that order, so no range check or arithmetic on these numbers can stand in for comparing
	 * names.
	 */
	public static final class Id {
		/**
		 * The Ball entries run from BallBeat 2131558453 to BallZigZagDeflect 2131558470 in steps
		 * of one, matching their name order; the same contiguous run continues through
		 * TriangleSkewSpin at 2131558480.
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
		/**
		 * Neighbouring names need not hold neighbouring values: action is 2131558803 while
		 * activity_screen_ad, listed next, is 2131559305.
		 */
		public static final int action = 2131558803;
		public static final int activity_screen_ad = 2131559305;
		/**
		 * The ad_ prefix groups names only; ad_banner_cardview is 2131558763 and ad_choice is
		 * 2131558641, so values within a prefix are scattered.
		 */
		public static final int ad_banner_cardview = 2131558763;
		public static final int ad_choice = 2131558641;
		public static final int ad_choice_admob = 2131558767;
		public static final int ad_choice_big_card = 2131558687;
		public static final int ad_choice_with_mess = 2131558696;
		public static final int ad_logo_big_card = 2131558686;
		public static final int ad_logo_with_mess = 2131558697;
		public static final int ad_root_view = 2131558766;
		public static final int adjust_height = 2131558494;
		public static final int adjust_width = 2131558495;
		public static final int all_layout = 2131558764;
		/**
		 * Id.app_name (2131559302) and StringRes.app_name (2131165711) share a simple name but
		 * differ in value, so the holder must always be written out when both are in scope.
		 */
		public static final int app_name = 2131559302;
		public static final int athene_choice = 2131558709;
		public static final int athene_cta = 2131558708;
		public static final int athene_icon = 2131558706;
		public static final int athene_layout = 2131558705;
		public static final int athene_title = 2131558707;
		public static final int auto = 2131558501;
		public static final int backgroundView = 2131558760;
		public static final int banner = 2131558798;
		public static final int banner_big_card = 2131558685;
		public static final int banner_container = 2131558693;
		public static final int battery_charging_layout = 2131558774;
		public static final int battery_info = 2131558772;
		public static final int battery_quantity = 2131558773;
		public static final int battery_state_layout = 2131558771;
		public static final int bottom_root_view = 2131558800;
		public static final int bottom_text = 2131558594;
		/**
		 * Id.browser_progress_bar (2131558527) and Layout.browser_progress_bar (2130968607) are
		 * two separate constants; passing one where the other is expected still compiles, because
		 * both are plain ints.
		 */
		public static final int browser_progress_bar = 2131558527;
		/**
		 * Id.btn_close (2131559298) has the same simple name as Drawable2.btn_close (2130837555);
		 * both are ints, so the compiler cannot catch a mix-up.
		 */
		public static final int btn_close = 2131559298;
		public static final int btn_ok = 2131559299;
		public static final int btn_open = 2131559309;
		public static final int call_to_action = 2131558646;
		public static final int call_to_action_big_card = 2131558692;
		public static final int camera = 2131558868;
		public static final int camera_button = 2131558758;
		public static final int camera_close = 2131558759;
		public static final int camera_guide_dot = 2131558869;
		public static final int camera_guide_image = 2131558755;
		public static final int camera_summary = 2131558757;
		public static final int camera_title = 2131558756;
		/**
		 * The charging_ names are listed by name, but their values jump about: charging_authority
		 * is 2131558846 and charging_currentDate is 2131558785.
		 */
		public static final int charging_authority = 2131558846;
		public static final int charging_currentDate = 2131558785;
		public static final int charging_currenttime = 2131558782;
		public static final int charging_currentweek = 2131558784;
		public static final int charging_forenoon_ornot = 2131558783;
		public static final int charging_lock_root_view = 2131558694;
		public static final int charging_setting = 2131558849;
		public static final int charging_viewpager = 2131558761;
		/**
		 * charginglocker_black_list here is 2131558847, while StringRes.charginglocker_black_list
		 * is 2131165638: the same name is used in two holders with different values.
		 */
		public static final int charginglocker_black_list = 2131558847;
		public static final int charginglocker_card_list = 2131558872;
		public static final int charginglocker_clear_all = 2131558848;
		public static final int charginglocker_custom = 2131558762;
		public static final int charginglocker_custom_no_ads = 2131558683;
		/**
		 * Id.charginglocker_menu (2131558780) and Drawable2.charginglocker_menu (2130837853) share
		 * a simple name; only the enclosing class tells them apart.
		 */
		public static final int charginglocker_menu = 2131558780;
		public static final int charginglocker_menu_layout = 2131558779;
		public static final int checkbox = 2131558725;
		public static final int clean_icon_layout = 2131558799;
		public static final int clean_icon_toast_top_icon = 2131558839;
		public static final int clean_icon_toast_top_layout = 2131558838;
		public static final int clean_icon_toast_top_summary = 2131558841;
		public static final int clean_icon_toast_top_title = 2131558840;
		public static final int clean_layout = 2131558770;
		public static final int clean_view_gadget = 2131558796;
		public static final int clean_view_point_view_star = 2131558797;
		public static final int clean_view_windmill = 2131558795;
		public static final int clean_view_windmill_pare = 2131558794;
		public static final int close_guide = 2131558974;
		public static final int close_image = 2131559304;
		/**
		 * The common_dialog_ constants are not contiguous: button_container is 2131559172, while
		 * title_content_container through strong_introduce_button occupy 2131559358 to 2131559362.
		 */
		public static final int common_dialog_button_container = 2131559172;
		public static final int common_dialog_close_button = 2131559359;
		public static final int common_dialog_content = 2131559297;
		public static final int common_dialog_negative_button = 2131559360;
		public static final int common_dialog_positive_button = 2131559361;
		public static final int common_dialog_strong_introduce_button = 2131559362;
		public static final int common_dialog_title = 2131559296;
		public static final int common_dialog_title_content_container = 2131559358;
		public static final int common_dialog_top_close_button = 2131559357;
		public static final int common_dialog_top_image = 2131559356;
		public static final int common_dialog_view_top_container = 2131559355;
		public static final int dark = 2131558502;
		public static final int description = 2131559295;
		public static final int dialog_close = 2131558996;
		public static final int dialog_root_view = 2131558710;
		public static final int end = 2131558487;
		public static final int error_retry_view = 2131558973;
		public static final int fl_content = 2131558775;
		public static final int fly_star = 2131558728;
		public static final int guide_dialog_title = 2131558818;
		public static final int home = 2131559422;
		public static final int icon = 2131558672;
		public static final int icon_big_card = 2131558689;
		public static final int icon_big_card_layout = 2131558688;
		public static final int icon_layout = 2131558835;
		public static final int icon_only = 2131558498;
		public static final int icon_with_mess = 2131558695;
		public static final int image = 2131559288;
		public static final int imageView = 2131559300;
		public static final int imageView_ad = 2131558768;
		public static final int imageView_icon = 2131558633;
		public static final int image_top = 2131559091;
		/**
		 * Sits among the lowest values in Id, 2131558413, next to uma_key_bitmap and
		 * uma_task_id_for_loading_image at 2131558449 and 2131558450, far below the neighbours its
		 * name sorts beside.
		 */
		public static final int item_touch_helper_previous_elevation = 2131558413;
		public static final int iv_delete = 2131558837;
		public static final int iv_icon = 2131558832;
		public static final int iv_icon_ads = 2131558813;
		public static final int iv_notification_back = 2131558828;
		public static final int iv_notification_filter = 2131558829;
		public static final int iv_notification_icon = 2131558825;
		public static final int iv_remote = 2131558836;
		public static final int judge_close_or_not = 2131558807;
		public static final int label_title = 2131558792;
		public static final int layout_all = 2131558682;
		public static final int layout_big_card = 2131558684;
		public static final int layout_bottom_guide = 2131558593;
		public static final int layout_guide = 2131558975;
		public static final int layout_notification_ad = 2131558810;
		public static final int layout_top_guide = 2131558592;
		public static final int light = 2131558503;
		public static final int line1 = 2131559282;
		public static final int lite_webview = 2131559068;
		public static final int loading_view = 2131558711;
		public static final int locker_cancel = 2131558842;
		public static final int mess_icon = 2131559081;
		public static final int mess_summary = 2131559084;
		public static final int mess_time = 2131559083;
		public static final int mess_title = 2131559082;
		/**
		 * Id.message_count (2131558778) shares its simple name with Drawable2.message_count
		 * (2130837982), another pair that only the holder class separates.
		 */
		public static final int message_count = 2131558778;
		public static final int message_count_layout = 2131558777;
		public static final int message_left_corner_no_ads = 2131559079;
		public static final int message_right_corner_no_ads = 2131559080;
		public static final int middle = 2131558489;
		/**
		 * Id.msg_guide_layout (2131559088) and Layout.msg_guide_layout (2130968860) are distinct
		 * values under one simple name.
		 */
		public static final int msg_guide_layout = 2131559088;
		public static final int msg_guide_title = 2131559090;
		public static final int msg_summary_image = 2131559092;
		public static final int needed = 2131558804;
		public static final int none = 2131558490;
		public static final int normal = 2131558484;
		public static final int open_locker = 2131558978;
		public static final int phone_icon = 2131558976;
		public static final int pop_cancelclose_button = 2131558809;
		public static final int pop_cancelopen_button = 2131558845;
		public static final int pop_close_button = 2131558808;
		public static final int pop_dialog_title = 2131558806;
		public static final int pop_icon_close = 2131558805;
		public static final int pop_icon_open = 2131558843;
		public static final int pop_open_button = 2131558844;
		public static final int pop_window = 2131558817;
		public static final int popup_cd_rootview = 2131559246;
		public static final int probably_have_ads = 2131559310;
		public static final int progress_bar = 2131558727;
		public static final int progress_indicator = 2131559391;
		public static final int result_screen_layout = 2131559301;
		public static final int result_top = 2131558765;
		public static final int right_btn = 2131559303;
		public static final int rl_charging_tag_layout = 2131558791;
		public static final int rl_delete = 2131558834;
		public static final int rl_notification_image = 2131558824;
		public static final int rl_notification_registor = 2131558831;
		public static final int root_rot = 2131558769;
		public static final int root_view = 2131558591;
		public static final int rv_filter = 2131558821;
		public static final int rv_notification = 2131558830;
		public static final int scroll_view = 2131558851;
		/**
		 * Id.setting_title (2131558942) and StringRes.setting_title (2131165714) share a name;
		 * qualify both when they appear together.
		 */
		public static final int setting_cancel = 2131558944;
		public static final int setting_close = 2131558943;
		public static final int setting_title = 2131558942;
		public static final int shortcut = 2131558870;
		/**
		 * The shortcut_ constants cover a contiguous block from shortcut_blur_root 2131558850 to
		 * shortcut_brightness_adjust_seek_bar 2131558862, but in a different order from their
		 * names; shortcut_mobile_data_view 2131558852 comes before shortcut_wifi_view 2131558853
		 * by value.
		 */
		public static final int shortcut_bluetooth_view = 2131558856;
		public static final int shortcut_blur_root = 2131558850;
		public static final int shortcut_brightness_adjust_seek_bar = 2131558862;
		public static final int shortcut_brightness_text = 2131558861;
		public static final int shortcut_calculator_view = 2131558857;
		public static final int shortcut_gps_view = 2131558855;
		public static final int shortcut_hotspot_view = 2131558854;
		public static final int shortcut_layout_stub = 2131558871;
		public static final int shortcut_lock_screen_view = 2131558858;
		public static final int shortcut_mobile_data_view = 2131558852;
		public static final int shortcut_ringtone_view = 2131558860;
		public static final int shortcut_vibrate_view = 2131558859;
		public static final int shortcut_wifi_view = 2131558853;
		/**
		 * sl_switcher_bg, sl_switcher_icon and sl_switcher_label take consecutive values
		 * 2131558863 to 2131558865, while sl_charging_icon stands apart at 2131558793.
		 */
		public static final int sl_charging_icon = 2131558793;
		public static final int sl_switcher_bg = 2131558863;
		public static final int sl_switcher_icon = 2131558864;
		public static final int sl_switcher_label = 2131558865;
		public static final int standard = 2131558499;
		public static final int summary = 2131558977;
		public static final int summary_big_card = 2131558691;
		public static final int textView_bottom = 2131559308;
		public static final int textView_center = 2131559307;
		public static final int textView_summary = 2131558802;
		public static final int textView_title = 2131558801;
		public static final int textView_top = 2131559306;
		public static final int text_with_mess = 2131558699;
		public static final int textview_title = 2131558645;
		public static final int three_btn = 2131558788;
		public static final int time = 2131558781;
		public static final int title = 2131558673;
		public static final int title_big_card = 2131558690;
		public static final int title_layout = 2131558811;
		public static final int title_with_mess = 2131558698;
		public static final int toast_text = 2131558866;
		public static final int top_layout = 2131559089;
		public static final int torch_surface = 2131558867;
		public static final int tv_cancel = 2131558822;
		public static final int tv_check = 2131558826;
		public static final int tv_choice_ad = 2131558812;
		public static final int tv_define = 2131558820;
		public static final int tv_detail_ads = 2131558816;
		public static final int tv_label = 2131558776;
		public static final int tv_name = 2131558827;
		public static final int tv_ok = 2131558823;
		public static final int tv_text = 2131558833;
		public static final int tv_text_ads = 2131558815;
		public static final int tv_title = 2131558635;
		public static final int tv_title_ads = 2131558814;
		/**
		 * These two names and item_touch_helper_previous_elevation hold the lowest values in Id,
		 * well below the rest of the uma_ or item_ names they sort near.
		 */
		public static final int uma_key_bitmap = 2131558449;
		public static final int uma_task_id_for_loading_image = 2131558450;
		public static final int unlock_include = 2131558790;
		public static final int unlock_shimmer_layout = 2131558789;
		public static final int up = 2131558493;
		public static final int v_v1 = 2131558819;
		public static final int wide = 2131558500;
		public static final int zan_one = 2131558786;
		public static final int zan_two = 2131558787;
	}

	/**
	 * Holds int constants listed by name, with values that do not rise with that order. For
	 * example, camera_button_back is 2130837553 while btn_close, listed before it, is 2130837555,
	 * and cancel is 2130837532, lower than every entry above it.
	 */
	public static final class Drawable2 {
		public static final int ad_mark_grey = 2130837542;
		public static final int ads_click_background = 2130837544;
		public static final int all_background = 2130837547;
		public static final int authority_enable_background = 2130837549;
		public static final int battery_msg_center_oval_icon = 2130837550;
		public static final int btn_close = 2130837555;
		public static final int button_layout = 2130837556;
		public static final int camera_button_back = 2130837553;
		public static final int camera_close_button = 2130837842;
		/**
		 * cancel (2130837532) has the smallest value in Drawable2, although it is listed in the
		 * middle.
		 */
		public static final int cancel = 2130837532;
		public static final int charging_locker_guid_close = 2130837886;
		public static final int charginglocker_activity_backgroung = 2130837823;
		public static final int charginglocker_app_eixt_selector_purple_round_btn = 2130837824;
		public static final int charginglocker_battery_info = 2130837825;
		public static final int charginglocker_bg_brightness_seek_bar = 2130837826;
		public static final int charginglocker_boost = 2130837827;
		public static final int charginglocker_brightness = 2130837828;
		public static final int charginglocker_calculator = 2130837829;
		public static final int charginglocker_call_to_action_back = 2130837830;
		public static final int charginglocker_charging_battery = 2130837831;
		public static final int charginglocker_clean_view_falsh = 2130837833;
		public static final int charginglocker_default_banner = 2130837834;
		public static final int charginglocker_delete_icon = 2130837835;
		public static final int charginglocker_dialog_style = 2130837836;
		public static final int charginglocker_enable_authority = 2130837837;
		public static final int charginglocker_first = 2130837838;
		public static final int charginglocker_ic_full_charge = 2130837841;
		/**
		 * The close and open forms of one icon are not paired by value: bluetooth_close is
		 * 2130837554 while bluetooth_open is 2130837844, so an off-state value can never be turned
		 * into its on-state by adding an offset.
		 */
		public static final int charginglocker_icon_bluetooth_close = 2130837554;
		public static final int charginglocker_icon_bluetooth_open = 2130837844;
		public static final int charginglocker_icon_gps_close = 2130837822;
		public static final int charginglocker_icon_gps_open = 2130837845;
		public static final int charginglocker_icon_gray_arrow_right = 2130837846;
		public static final int charginglocker_icon_hotspot_close = 2130837847;
		public static final int charginglocker_icon_hotspot_open = 2130837848;
		public static final int charginglocker_launcher_clean_view_gadget = 2130837849;
		public static final int charginglocker_launcher_clean_view_windmill = 2130837850;
		public static final int charginglocker_locker_camera = 2130837851;
		public static final int charginglocker_locker_shortcut = 2130837852;
		public static final int charginglocker_menu = 2130837853;
		public static final int charginglocker_message_icon = 2130837854;
		public static final int charginglocker_messagecount_style = 2130837855;
		public static final int charginglocker_notification_back = 2130837856;
		public static final int charginglocker_notification_box_ad_text = 2130837857;
		public static final int charginglocker_notification_checkbox = 2130837858;
		public static final int charginglocker_notification_checked = 2130837859;
		public static final int charginglocker_notification_delete = 2130837860;
		public static final int charginglocker_notification_empty_white = 2130837861;
		public static final int charginglocker_notification_filter = 2130837862;
		public static final int charginglocker_notification_setting_off = 2130837863;
		public static final int charginglocker_one_tap_boost_result_bg = 2130837864;
		public static final int charginglocker_second = 2130837866;
		public static final int charginglocker_shape_new = 2130837868;
		public static final int charginglocker_shortcut_item_bg = 2130837869;
		public static final int charginglocker_three = 2130837870;
		public static final int charginglocker_tips_bg_whole = 2130837871;
		/**
		 * charginglocker_toll_vibrate_off (2130837832) and charginglocker_tool_vibrate_on
		 * (2130837880) spell their prefixes differently, so a lookup built from one spelling will
		 * not match the other; both names must be used exactly as written.
		 */
		public static final int charginglocker_toll_vibrate_off = 2130837832;
		public static final int charginglocker_tool_mobile_data_close = 2130837839;
		public static final int charginglocker_tool_mobile_data_open = 2130837872;
		public static final int charginglocker_tool_ring_off = 2130837840;
		public static final int charginglocker_tool_ring_on = 2130837873;
		/**
		 * The six screen-off entries take consecutive values from 2130837874 to 2130837879 in the
		 * order they are listed, despite mixed wording in their names such as 1_mimutes and
		 * timeout_30_seconds.
		 */
		public static final int charginglocker_tool_screen_off_1_mimutes = 2130837874;
		public static final int charginglocker_tool_screen_off_2_minutes = 2130837875;
		public static final int charginglocker_tool_screen_off_timeout_10_minutes = 2130837876;
		public static final int charginglocker_tool_screen_off_timeout_30_seconds = 2130837877;
		public static final int charginglocker_tool_screen_off_timeout_5_minutes = 2130837878;
		public static final int charginglocker_tool_screen_off_timeout_never = 2130837879;
		public static final int charginglocker_tool_vibrate_on = 2130837880;
		/**
		 * charginglocker_tool_wifi_off (2130837843) and charginglocker_tool_wifi_on (2130837881)
		 * are far apart, as with the other on and off pairs in this class.
		 */
		public static final int charginglocker_tool_wifi_off = 2130837843;
		public static final int charginglocker_tool_wifi_on = 2130837881;
		public static final int charginglocker_touchable_background_gray = 2130837882;
		public static final int charginglocker_translucent_corner_bg = 2130837883;
		public static final int charginglocker_unread_tips_bg = 2130837884;
		public static final int circle_point_white = 2130837887;
		public static final int close_guide_button = 2130837900;
		public static final int common_full_open_on_phone = 2130837902;
		/**
		 * The common_google_signin_btn_icon_ and _text_ drawables run in consecutive order from
		 * 2130837903 to 2130837920. Color holds other constants under some of the same names, for
		 * example common_google_signin_btn_text_dark, with different values.
		 */
		public static final int common_google_signin_btn_icon_dark = 2130837903;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837904;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837905;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2130837906;
		public static final int common_google_signin_btn_icon_disabled = 2130837907;
		public static final int common_google_signin_btn_icon_light = 2130837908;
		public static final int common_google_signin_btn_icon_light_focused = 2130837909;
		public static final int common_google_signin_btn_icon_light_normal = 2130837910;
		public static final int common_google_signin_btn_icon_light_normal_background = 2130837911;
		public static final int common_google_signin_btn_text_dark = 2130837912;
		public static final int common_google_signin_btn_text_dark_focused = 2130837913;
		public static final int common_google_signin_btn_text_dark_normal = 2130837914;
		public static final int common_google_signin_btn_text_dark_normal_background = 2130837915;
		public static final int common_google_signin_btn_text_disabled = 2130837916;
		public static final int common_google_signin_btn_text_light = 2130837917;
		public static final int common_google_signin_btn_text_light_focused = 2130837918;
		public static final int common_google_signin_btn_text_light_normal = 2130837919;
		public static final int common_google_signin_btn_text_light_normal_background = 2130837920;
		public static final int default_wallpaper_background = 2130837927;
		public static final int direct_bottom = 2130837888;
		public static final int direct_top = 2130837893;
		public static final int first_guide_back_color = 2130837929;
		public static final int first_guide_ok_button = 2130837930;
		public static final int first_guide_window = 2130837931;
		public static final int flight_mode = 2130837933;
		public static final int googleg_disabled_color_18 = 2130837934;
		public static final int googleg_standard_color_18 = 2130837935;
		public static final int guide_back = 2130837894;
		public static final int guide_bottom_permission_hint_bg = 2130837936;
		public static final int guide_top_permission_hint_bg = 2130837937;
		public static final int icon_feedback = 2130837941;
		public static final int icon_lock_guid = 2130837974;
		public static final int icon_retry = 2130837611;
		public static final int item_background = 2130837942;
		public static final int lockscreen_icon = 2130837948;
		public static final int message_count = 2130837982;
		public static final int msg_count_back = 2130837992;
		public static final int notification_icon = 2130837958;
		public static final int progress_move_item = 2130837695;
		public static final int red_dot_back = 2130838006;
		public static final int remote_bg = 2130838000;
		public static final int screen_ad_btn_bg = 2130838008;
		public static final int search_progress_barcolor = 2130837718;
		public static final int sl_dialog_locker_guide_rect_corner_bg = 2130837975;
		public static final int sl_locker_guide_invite = 2130837976;
		public static final int sl_selector_btn_close = 2130837977;
		public static final int sl_selector_text_color_purple = 2130837978;
		public static final int smartlocker_close = 2130837979;
		public static final int touchable_background_gray = 2130837983;
		public static final int uma_common_dialog_bg = 2130837984;
		public static final int uma_common_dialog_bottom_bg = 2130837985;
		public static final int uma_common_dialog_button_bg = 2130837986;
		public static final int uma_selector_common_dialog_item = 2130837987;
		public static final int uma_selector_common_dialog_strong_introduce_button = 2130837988;
		public static final int update_dialog_close_press = 2130837807;
	}

	/**
	 * Int constants for string entries, listed by name; their values are unrelated to the Id
	 * constants of the same simple name.
	 */
	public static final class StringRes {
		public static final int app_name = 2131165711;
		public static final int app_plus__network_timeout = 2131165774;
		public static final int battery_dialog_btn_cancel = 2131165719;
		public static final int battery_dialog_btn_close = 2131165767;
		public static final int battery_dialog_guide_description = 2131165452;
		public static final int battery_dialog_guide_description_ad_ext = 2131165453;
		public static final int battery_dialog_guide_title = 2131165454;
		public static final int battery_plugin_charging = 2131165768;
		public static final int battery_un_plugin_charging = 2131165769;
		public static final int camera_full_button = 2131165712;
		public static final int camera_full_des = 2131165775;
		public static final int camera_full_title = 2131165807;
		public static final int charginglocker_app_plus_download = 2131165718;
		public static final int charginglocker_as_tools_update = 2131165690;
		public static final int charginglocker_authority_button = 2131165629;
		public static final int charginglocker_authority_setting = 2131165630;
		public static final int charginglocker_authority_text = 2131165631;
		public static final int charginglocker_authority_title = 2131165632;
		public static final int charginglocker_battery_charged_already = 2131165633;
		public static final int charginglocker_battery_charging = 2131165634;
		public static final int charginglocker_battery_charging_text = 2131165635;
		public static final int charginglocker_battery_not_charging_text = 2131165636;
		public static final int charginglocker_battery_temperature = 2131165637;
		public static final int charginglocker_black_list = 2131165638;
		public static final int charginglocker_bt_dialog_cancel = 2131165639;
		public static final int charginglocker_calculator = 2131165640;
		public static final int charginglocker_call_to_action = 2131165723;
		public static final int charginglocker_cancel_close_button = 2131165724;
		public static final int charginglocker_clean_icon_toast_layout_clean_finish_summary = 2131165641;
		public static final int charginglocker_clean_icon_toast_layout_clean_finish_title = 2131165642;
		public static final int charginglocker_clean_icon_toast_layout_clean_no_ram2clean_summary = 2131165643;
		public static final int charginglocker_clean_icon_toast_layout_clean_no_ram2clean_title = 2131165644;
		public static final int charginglocker_clean_icon_toast_layout_low_power_summary = 2131165645;
		public static final int charginglocker_clean_icon_toast_layout_low_power_title = 2131165646;
		public static final int charginglocker_clean_icon_toast_scene_booster_plus_summary = 2131165647;
		public static final int charginglocker_clean_icon_toast_scene_booster_plus_title = 2131165648;
		public static final int charginglocker_clear_all = 2131165649;
		public static final int charginglocker_close_dialog_title = 2131165650;
		public static final int charginglocker_delete = 2131165651;
		public static final int charginglocker_dialog_cancel_notification = 2131165652;
		public static final int charginglocker_dialog_dialog_details = 2131165653;
		public static final int charginglocker_dialog_ok = 2131165654;
		public static final int charginglocker_dialog_smart_charge_title = 2131165655;
		public static final int charginglocker_dialog_title = 2131165656;
		public static final int charginglocker_download = 2131165657;
		/**
		 * charginglocker_format_date_no_year and charginglocker_format_week hold 2131165725 and
		 * 2131165726, far from the 2131165658 of the charginglocker_memory entry that follows
		 * them.
		 */
		public static final int charginglocker_format_date_no_year = 2131165725;
		public static final int charginglocker_format_week = 2131165726;
		public static final int charginglocker_memory = 2131165658;
		public static final int charginglocker_menu_close_text = 2131165659;
		public static final int charginglocker_menu_open_text = 2131165660;
		public static final int charginglocker_miss_important_message = 2131165661;
		public static final int charginglocker_miss_important_messages_des = 2131165662;
		public static final int charginglocker_notification_box_ad_mark = 2131165663;
		public static final int charginglocker_notification_box_dialog_guide_title = 2131165727;
		public static final int charginglocker_notification_filter_define = 2131165664;
		public static final int charginglocker_notification_filter_title = 2131165665;
		public static final int charginglocker_notification_msg_title = 2131165666;
		public static final int charginglocker_open = 2131165667;
		public static final int charginglocker_open_dialog_title = 2131165668;
		public static final int charginglocker_slide_to_unlock = 2131165669;
		public static final int charginglocker_storage = 2131165670;
		public static final int charginglocker_toast_no_find_calculator = 2131165671;
		public static final int charginglocker_tool_bluetooth_switch = 2131165672;
		public static final int charginglocker_tool_brightness = 2131165750;
		public static final int charginglocker_tool_gps_switch = 2131165673;
		public static final int charginglocker_tool_mobile_data_switch = 2131165674;
		public static final int charginglocker_tool_ring_switch = 2131165675;
		public static final int charginglocker_tool_screen_off_time_switch = 2131165676;
		public static final int charginglocker_tool_setting_switch = 2131165677;
		public static final int charginglocker_tool_vibrate_switch = 2131165678;
		public static final int charginglocker_tool_wifi_ap_switch = 2131165679;
		public static final int charginglocker_tool_wifi_switch = 2131165680;
		public static final int choose_upload_toast = 2131165248;
		public static final int clean_func_card_lock_button = 2131165686;
		/**
		 * The common_google_play_services_ entries start at 2131165184, the smallest value in
		 * StringRes, and run consecutively through common_signin_button_text_long at 2131165200,
		 * with one swap noted below.
		 */
		public static final int common_google_play_services_enable_button = 2131165184;
		public static final int common_google_play_services_enable_text = 2131165185;
		public static final int common_google_play_services_enable_title = 2131165186;
		public static final int common_google_play_services_install_button = 2131165187;
		public static final int common_google_play_services_install_text = 2131165188;
		public static final int common_google_play_services_install_title = 2131165189;
		public static final int common_google_play_services_notification_ticker = 2131165190;
		/**
		 * By value, unsupported_text (2131165191) comes before unknown_issue (2131165192), the
		 * reverse of their listed order, another reason not to rely on listing order.
		 */
		public static final int common_google_play_services_unknown_issue = 2131165192;
		public static final int common_google_play_services_unsupported_text = 2131165191;
		public static final int common_google_play_services_update_button = 2131165193;
		public static final int common_google_play_services_update_text = 2131165194;
		public static final int common_google_play_services_update_title = 2131165195;
		public static final int common_google_play_services_updating_text = 2131165196;
		public static final int common_google_play_services_wear_update_text = 2131165197;
		public static final int common_open_on_phone = 2131165198;
		public static final int common_signin_button_text = 2131165199;
		public static final int common_signin_button_text_long = 2131165200;
		public static final int dropzone_permission_bottom_guide_hint = 2131165691;
		public static final int dropzone_permission_top_guide_C_hint = 2131165692;
		public static final int dropzone_permission_top_guide_def_hint = 2131165693;
		public static final int install_dialog_details_msgcenter = 2131165695;
		public static final int install_dialog_title_msgcenter = 2131165696;
		public static final int locker_guide_ads_ps = 2131165798;
		public static final int locker_guide_second_title = 2131165799;
		public static final int locker_guide_summary_one = 2131165776;
		public static final int locker_guide_summary_three = 2131165777;
		public static final int locker_guide_summary_two = 2131165778;
		public static final int locker_guide_title = 2131165779;
		public static final int locker_msg_center_no_install = 2131165697;
		public static final int locker_msg_center_title = 2131165698;
		public static final int locker_msg_center_title_default = 2131165699;
		public static final int msg_guide_no_read = 2131165788;
		public static final int notification_content = 2131165700;
		public static final int notification_title = 2131165702;
		public static final int probably_has_ads = 2131165713;
		public static final int setting_title = 2131165714;
		public static final int smart_charging_title = 2131165772;
		public static final int smart_locker_has_opened = 2131165760;
		public static final int union_ad_loading_title = 2131165761;
	}

	/**
	 * Int constants listed by name. Most of the uma_ entries run consecutively from
	 * uma_button_text_size 2131296378 to uma_text_size_title 2131296401.
	 */
	public static final class Dimen {
		public static final int battery_card_ad_height = 2131296281;
		public static final int battery_card_ad_height_message = 2131296282;
		public static final int battery_status_layout_min_height = 2131296287;
		public static final int cardview_compat_inset_shadow = 2131296323;
		public static final int cardview_default_elevation = 2131296324;
		public static final int cardview_default_radius = 2131296325;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296346;
		public static final int locker_card_margin_half = 2131296350;
		public static final int uma_button_text_size = 2131296378;
		public static final int uma_card_button_height = 2131296379;
		public static final int uma_depth_z_1 = 2131296380;
		public static final int uma_depth_z_2 = 2131296381;
		public static final int uma_depth_z_3 = 2131296382;
		public static final int uma_dialog_btn_height_min = 2131296383;
		public static final int uma_dialog_btn_width_min = 2131296384;
		public static final int uma_dialog_shadow_size_max = 2131296385;
		public static final int uma_list_item_height_single_line_min = 2131296386;
		public static final int uma_padding = 2131296387;
		public static final int uma_padding_big = 2131296388;
		public static final int uma_padding_extra_small = 2131296389;
		public static final int uma_padding_small = 2131296390;
		/**
		 * uma_sp12, uma_sp14, uma_sp16 and uma_sp20 take consecutive values 2131296391 to
		 * 2131296394; the numbers in their names are not the values and cannot be derived from
		 * them.
		 */
		public static final int uma_sp12 = 2131296391;
		public static final int uma_sp14 = 2131296392;
		public static final int uma_sp16 = 2131296393;
		public static final int uma_sp20 = 2131296394;
		public static final int uma_system_status_bar_height = 2131296395;
		public static final int uma_text_size_group = 2131296396;
		public static final int uma_text_size_list = 2131296397;
		public static final int uma_text_size_primary = 2131296398;
		public static final int uma_text_size_secondary = 2131296399;
		public static final int uma_text_size_tip = 2131296400;
		public static final int uma_text_size_title = 2131296401;
	}

	/**
	 * Int constants listed by name. Values start around 2130968607 and sit apart from every other
	 * holder's values.
	 */
	public static final class Layout {
		public static final int activity_permission_guide = 2130968744;
		public static final int ads_layout_big_card = 2130968771;
		public static final int ads_layout_small_layout = 2130968772;
		public static final int ads_layout_with_message = 2130968749;
		public static final int athene_ad_layout = 2130968748;
		public static final int athene_click_loading_activity = 2130968751;
		public static final int browser_progress_bar = 2130968607;
		public static final int camera_guide_layout = 2130968767;
		public static final int charginglocker_activity_charginglocker = 2130968757;
		public static final int charginglocker_ad_banner_card = 2130968758;
		public static final int charginglocker_ad_clean_result = 2130968759;
		public static final int charginglocker_ad_view = 2130968760;
		public static final int charginglocker_anim_clean_layout = 2130968761;
		public static final int charginglocker_battery_state = 2130968762;
		public static final int charginglocker_charginglocker_fragment = 2130968763;
		public static final int charginglocker_clean_icon_animation_layout = 2130968764;
		public static final int charginglocker_clean_result_bottom_asd = 2130968765;
		/**
		 * Used as written, charginglocker_close_chaging (2130968766) and
		 * charginglocker_open_chaging (2130968786) must be referenced with this spelling; a
		 * corrected spelling would not compile.
		 */
		public static final int charginglocker_close_chaging = 2130968766;
		public static final int charginglocker_notification_ad = 2130968777;
		public static final int charginglocker_notification_box_guide_dialog = 2130968778;
		public static final int charginglocker_notification_filter = 2130968779;
		public static final int charginglocker_notification_filter_item = 2130968780;
		public static final int charginglocker_notification_fragment = 2130968781;
		public static final int charginglocker_notification_msg = 2130968782;
		public static final int charginglocker_notification_msg_extra = 2130968783;
		public static final int charginglocker_notification_permission = 2130968784;
		public static final int charginglocker_one_tap_clean_toast_top_layout = 2130968785;
		public static final int charginglocker_open_chaging = 2130968786;
		public static final int charginglocker_popupwindow = 2130968787;
		public static final int charginglocker_sl_shortcut_activity = 2130968788;
		public static final int charginglocker_sl_shortcut_stub = 2130968789;
		public static final int charginglocker_sl_switcher_view = 2130968790;
		public static final int charginglocker_sl_toast_layout = 2130968791;
		public static final int charginglocker_sl_torch_view = 2130968792;
		public static final int charginglocker_slide_clear = 2130968793;
		/**
		 * charginglocker_three_function (2130968773) is lower than the charginglocker_ entries
		 * listed before it, such as charginglocker_notification_ad at 2130968777.
		 */
		public static final int charginglocker_three_function = 2130968773;
		public static final int dialog_setting_switch = 2130968775;
		public static final int error_view = 2130968776;
		public static final int first_show_guide_dialog = 2130968806;
		public static final int lite_browser_view = 2130968833;
		public static final int message_item_layout = 2130968815;
		public static final int msg_guide_layout = 2130968860;
		public static final int sl_battery_msg_center_layout = 2130968828;
		public static final int sl_enable_locker_dialog = 2130968829;
		public static final int smart_lock_guide_layout = 2130968866;
		public static final int uma_common_dialog = 2130968834;
		public static final int video_loading_progress = 2130968727;
		public static final int view_remote = 2130968836;
	}

	/**
	 * Int constants listed by name. Several names also appear in Drawable2 with different values,
	 * so code that takes an int must be passed the constant from the holder it expects; the type
	 * system does not check this.
	 */
	public static final class Color {
		public static final int ad_big_red = 2131427599;
		public static final int authority_enable = 2131427391;
		public static final int camera_text_color = 2131427601;
		public static final int cardview_dark_background = 2131427379;
		public static final int cardview_light_background = 2131427380;
		public static final int cardview_shadow_end_color = 2131427381;
		public static final int cardview_shadow_start_color = 2131427382;
		public static final int charginglocker_15_white = 2131427511;
		public static final int charginglocker_20_black = 2131427512;
		public static final int charginglocker_50_black = 2131427513;
		public static final int charginglocker_activity_color_end = 2131427514;
		public static final int charginglocker_activity_color_start = 2131427515;
		public static final int charginglocker_ad_btn_normal = 2131427516;
		public static final int charginglocker_black = 2131427517;
		public static final int charginglocker_close_locker = 2131427518;
		public static final int charginglocker_colorAccent = 2131427519;
		public static final int charginglocker_colorPrimary = 2131427520;
		public static final int charginglocker_colorPrimaryDark = 2131427521;
		public static final int charginglocker_dark = 2131427522;
		public static final int charginglocker_dialog_blue = 2131427523;
		public static final int charginglocker_green = 2131427524;
		public static final int charginglocker_item_line = 2131427525;
		public static final int charginglocker_item_pressed = 2131427526;
		public static final int charginglocker_locker_unlock_text_color = 2131427527;
		public static final int charginglocker_main_color_pressed = 2131427528;
		public static final int charginglocker_notification_box_guide_window_background = 2131427529;
		public static final int charginglocker_notification_filter_back = 2131427530;
		public static final int charginglocker_popupWindow_back = 2131427531;
		public static final int charginglocker_popupWindow_textcancel_color = 2131427532;
		public static final int charginglocker_red = 2131427533;
		public static final int charginglocker_switcher_view_off_icon_tint = 2131427534;
		public static final int charginglocker_switcher_view_on_icon_tint = 2131427535;
		public static final int charginglocker_text_color = 2131427536;
		public static final int charginglocker_translucent = 2131427537;
		public static final int charginglocker_transparent = 2131427538;
		public static final int charginglocker_white = 2131427539;
		public static final int charginglocker_yellow = 2131427540;
		/**
		 * Color.common_google_signin_btn_text_dark (2131427593) and
		 * Drawable2.common_google_signin_btn_text_dark (2130837912) share a name. The bare
		 * text_dark, text_light and tint entries (2131427593 to 2131427595) lie above their
		 * _default, _disabled, _focused and _pressed forms (2131427568 to 2131427575).
		 */
		public static final int common_google_signin_btn_text_dark = 2131427593;
		public static final int common_google_signin_btn_text_dark_default = 2131427568;
		public static final int common_google_signin_btn_text_dark_disabled = 2131427569;
		public static final int common_google_signin_btn_text_dark_focused = 2131427570;
		public static final int common_google_signin_btn_text_dark_pressed = 2131427571;
		public static final int common_google_signin_btn_text_light = 2131427594;
		public static final int common_google_signin_btn_text_light_default = 2131427572;
		public static final int common_google_signin_btn_text_light_disabled = 2131427573;
		public static final int common_google_signin_btn_text_light_focused = 2131427574;
		public static final int common_google_signin_btn_text_light_pressed = 2131427575;
		public static final int common_google_signin_btn_tint = 2131427595;
		public static final int g3click_indicator_color = 2131427578;
		public static final int g3click_white = 2131427579;
		public static final int locker_battery_card_transparent_bg = 2131427581;
		public static final int locker_unlock_tag_text_color = 2131427582;
		public static final int purple = 2131427455;
		public static final int purple_press = 2131427456;
		public static final int uma_dialog_button_normal = 2131427585;
		public static final int uma_dialog_button_pressed_bg = 2131427586;
		public static final int uma_dialog_button_strong_introduce_bg = 2131427587;
		public static final int uma_dialog_button_strong_introduce_pressed_bg = 2131427588;
		public static final int uma_dialog_button_weak_introduce = 2131427589;
		public static final int uma_dialog_content = 2131427590;
		public static final int uma_dialog_title = 2131427591;
		public static final int uma_text_color = 2131427592;
		/**
		 * white (2131427500) and charginglocker_white (2131427539) are separate constants whose
		 * values differ, so one cannot be used where the other is meant.
		 */
		public static final int white = 2131427500;
	}
}
