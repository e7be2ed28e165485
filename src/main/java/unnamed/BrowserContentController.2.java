package unnamed;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener, View.OnTouchListener, SearchInPageView.SearchCallback, BrowserAddressBar.AddressBarCallback {
    public static int screenHeight;
    public static int screenWidth;
    public static int contentState;
    public static int searchBarHeight;
    public static int layoutMode = 0;
    public static int defaultTabIndex = 0;
    private InputBarRecommendView inputBarRecommendView;
    private AddressSuggestionView addressSuggestionView;
    private TabManageScreen tabManageScreen;
    private boolean isOverlayShown;
    private NetworkLinkErrorView networkErrorView;
    private DownloadCompleteNotifyLayout downloadNotifyLayout;
    private int lastLayoutHeight;
    private int lastRootHeight;
    private PopupWindow popupWindow;
    private WebSuggestionView webSuggestionView;
    private View fullscreenView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private View customView;
    private FrameLayout fragmentContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean adEnabled;
    private UpdateTipLayout updateTipLayout;
    private boolean isFirstLoad;
    private boolean isAnimatingBars;
    private ObjectAnimator tipAnimator;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private WebViewHolder currentTab2;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<WebViewHolder> tabList = new ArrayList<WebViewHolder>();
    private boolean isBottomBarShown = false;
    private DownloadTask downloadTask = null;
    private BrowserTab currentTab = null;
    private boolean isHomePageShown = false;
    private int cleanProgress = 0;
    private boolean isAnimating = false;
    private boolean nightMode = false;
    private boolean isDestroyed = false;
    private boolean hasSecurityAlert = false;
    private boolean isFullScreenMode = false;
    private PopupDialogHolder clickRateHelper = null;
    private boolean isAdRequesting = false;
    private boolean errorLoaded = false;
    boolean bottomBarEnabled = true;
    AnimatorSet transitionSet = null;
    private Activity activity;
    public Context context;
    private ActivityHost uiController;
    TabManager tabController;
    private boolean isInitialized;
    private ImageView backgroundImage;
    ImageView addressAnimatorImage;
    View shortcutAnimatorView;
    private ViewStub tabManageStub;
    private FrameLayout mainContainer;
    private ImageView animImage;
    private View normalPageView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private ViewStub networkErrorStub;
    private ViewStub safeModeStub;
    private ViewStub searchStub;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private HorizontalListView shortcutList;
    private TabListAdapter searchChannelAdapter;
    private FrameLayout contentContainer;
    private HomeScrollView homeScrollView;
    private View blackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub suggestionStub;
    private ViewStub adStub;
    private boolean isInputFocused;
    private ViewStub recommendInputBarStub;
    private ViewStub adStub2;
    private ViewStub menuStub;
    private ViewStub downloadNotifyStub;
    private ViewStub speedModeTipStub;
    public ViewStub nightModeStub;
    private ViewStub nightModeLayerStub;
    private View addressBarLayout;
    private ViewStub addressGuideStub;
    private ViewStub navigationEditStub;
    WebTopAdTip webTopAdTip;
    private WebTopAdView webTopAdView;
    BrowserAdView bottomAdView;
    private ImageView adImageView;

    /**
     * Black layer that consumes all touch events.
     */
    static final class BlackCoverLayout extends FrameLayout {

        private Context context;

        public BlackCoverLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent evt) { return true; }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW, ERROR_PAGE_VIEW
    }

    static void setTopAdTipMargin(BrowserContentController controller, int topMargin) {
        if (controller.webTopAdTip != null) {
            // The ad tip must sit inside a LinearLayout, or this cast fails. The margin is
            // assigned to the live params object and then set back on the view so the change is
            // applied.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.webTopAdTip.getLayoutParams();
            layoutParams.topMargin = topMargin;
            controller.webTopAdTip.setLayoutParams(layoutParams);
        }
    }

    static void setBottomAdMargin(BrowserContentController controller, int bottomMargin) {
        if (controller.bottomAdView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.bottomAdView.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            controller.bottomAdView.setLayoutParams(layoutParams);
        }
    }

    public BrowserContentController(Activity activity, ActivityHost uiController, boolean isInputFocused, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
        context = activity.getApplicationContext();
        this.uiController = uiController;
        searchBarHeight = context.getResources().getDimensionPixelSize(R.dimen.search_bar_height);
        // Orientation 1 is portrait. The flag already starts as true, so this branch changes
        // nothing.
        if (context.getResources().getConfiguration().orientation == 1) {
            bottomBarEnabled = true;
        }
        updateScreenMetrics();
        tabController = this.uiController.tabManager;
        clickRateHelper = PopupDialogHolder.getInstance(this.activity);
        isInitialized = BrowserSettings.getInstance(context).desktopMode;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SearchProtocolInfo info = new SearchProtocolInfo();
                // The loop writes the first three protocol switches, so the switches array must
                // hold at least three entries.
                for (int i = 0; i < 3; i++) {
                    info.switches[i] = true;
                }
                SearchProtocolManager.getInstance(context).setProtocolInfo(info);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("search_local_broadcast");
        context.registerReceiver(searchReceiver, filter);
        FrameLayout layout = (FrameLayout) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // This inflates the main browser layout into the activity's content frame. Every
        // findViewById below depends on this call having run first.
        LayoutInflater.from(this.activity).inflate(-1972673168, layout);
        backgroundImage = (ImageView) layout.findViewById(R.id.tab_animator_image);
        addressAnimatorImage = (ImageView) layout.findViewById(R.id.tab_address_animator);
        shortcutAnimatorView = layout.findViewById(R.id.tab_shortcut_animator);
        tabManageStub = (ViewStub) layout.findViewById(R.id.tab_manage_screen);
        mainContainer = (FrameLayout) layout.findViewById(R.id.main_content);
        animImage = (ImageView) layout.findViewById(R.id.anim_image);
        normalPageView = layout.findViewById(R.id.normal_page_view);
        // This keeps the very LayoutParams object the view uses. The layout listener edits its
        // height in place and then calls requestLayout.
        contentLayoutParams = (FrameLayout.LayoutParams) normalPageView.getLayoutParams();
        contentView = layout.findViewById(R.id.tabs_container_layout);
        networkErrorStub = (ViewStub) layout.findViewById(R.id.network_error);
        safeModeStub = (ViewStub) layout.findViewById(R.id.security_toast_view_stub);
        searchStub = (ViewStub) layout.findViewById(R.id.search_in_page_viewstub);
        addressBar = (BrowserAddressBar) layout.findViewById(R.id.address_bar);
        addressBar.setUiController(this.uiController);
        addressBar.setCallback(this);
        addressBar.setSearchCallback(this);
        progressBar = (BrowserProgressBar) layout.findViewById(R.id.browser_progress_bar);
        shortcutList = (HorizontalListView) layout.findViewById(R.id.search_channel_layout);
        searchChannelAdapter = new TabListAdapter(context, this.nightMode);
        searchChannelAdapter.callback = this;
        shortcutList.setAdapter(searchChannelAdapter);
        contentContainer = (FrameLayout) normalPageView.findViewById(R.id.tab_container);
        normalPageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibleHeight = getVisibleContentHeight(normalPageView);
                int rootHeight = normalPageView.getRootView().getHeight();
                // Work runs only when the visible height or the root height has changed since the
                // last pass. The setLayoutParams and requestLayout calls below trigger another
                // global layout, and without this guard that layout would loop back through here.
                if (visibleHeight != lastLayoutHeight || rootHeight != lastRootHeight) {
                    lastLayoutHeight = visibleHeight;
                    lastRootHeight = rootHeight;
                    int keyboardHeight = rootHeight - visibleHeight;
                    // a large gap between root and visible height means the soft keyboard is open
                    if (keyboardHeight > 100) {
                        if (addressBar.hasFocus()) {
                            setKeyboardShown(true);
                            if (inputBarRecommendView != null) {
                                if (isFullScreenMode) {
                                    // In full-screen mode the window does not resize for the
                                    // keyboard, so the recommend bar is lifted by the keyboard
                                    // height to stay above it. For example, a 2000 px root with
                                    // 1200 px visible moves it up by 800 px.
                                    inputBarRecommendView.setTranslationY(-keyboardHeight);
                                } else {
                                    inputBarRecommendView.setTranslationY(0f);
                                }
                            }
                        } else {
                            setKeyboardShown(false);
                            // When the keyboard is open but the address bar has no focus, the
                            // bottom-bar margin is removed so the content reaches the keyboard
                            // edge.
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                            if (layoutParams.bottomMargin != 0) {
                                layoutParams.bottomMargin = 0;
                                contentView.setLayoutParams(layoutParams);
                            }
                        }
                        setTopAdShowable(BrowserContentController.this, false);
                        setBottomAdShowable(BrowserContentController.this, false);
                        // The page is pinned to the visible height while the keyboard is open. The
                        // else branch restores MATCH_PARENT (-1).
                        contentLayoutParams.height = visibleHeight;
                    } else {
                        setKeyboardShown(false);
                        setTopAdShowable(BrowserContentController.this, true);
                        setBottomAdShowable(BrowserContentController.this, true);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        // The bottom-bar margin is restored only when it is currently zero, the
                        // menu bar exists, the bottom bar is not flagged as shown, and no
                        // full-screen video view is attached.
                        if (layoutParams.bottomMargin == 0 && shortcutMenuBar != null && !isBottomBarShown && fullscreenView == null) {
                            layoutParams.bottomMargin = getBottomBarHeight(BrowserContentController.this);
                            contentView.setLayoutParams(layoutParams);
                        }
                        contentLayoutParams.height = -1;
                    }
                    normalPageView.requestLayout();
                    // The top margin tracks the address bar only while both bars are visible and
                    // not animating. A bar that has been translated away, even partly, means the
                    // content starts at the top with a margin of 0.
                    if (shortcutMenuBar.getVisibility() == View.VISIBLE && addressBar.getVisibility() == View.VISIBLE && !isAnimatingBars) {
                        int addressBarHeight = addressBar.getHeight();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        if (shortcutMenuBar.getTranslationY() == 0f && addressBarLayout.getTranslationY() == 0f) {
                            if (layoutParams.topMargin != addressBarHeight) {
                                layoutParams.topMargin = addressBarHeight;
                                contentView.setLayoutParams(layoutParams);
                            }
                        } else if (layoutParams.topMargin != 0) {
                            layoutParams.topMargin = 0;
                            contentView.setLayoutParams(layoutParams);
                        }
                    }
                }
            }
        });
        homeScrollView = (HomeScrollView) layout.findViewById(R.id.homepage_view);
        homeScrollView.setController(this.uiController);
        blackForeground = layout.findViewById(R.id.black_foreground);
        blackForeground.setOnClickListener(this);
        shortcutMenuBar = (ShortcutMenuBar) layout.findViewById(R.id.shortcut_menu_bar);
        ShortcutMenuBar bar = shortcutMenuBar;
        bar.uiController = this.uiController;
        bar.listener = this;
        shortcutMenuBar.refresh(false, this.nightMode);
        suggestionStub = (ViewStub) layout.findViewById(R.id.suggestion_view);
        adStub = (ViewStub) layout.findViewById(R.id.web_suggestion_view);
        this.isInputFocused = isInputFocused;
        recommendInputBarStub = (ViewStub) layout.findViewById(R.id.recommemd_input_bar_viewstub);
        adStub2 = (ViewStub) layout.findViewById(R.id.update_tip_layout);
        menuStub = (ViewStub) layout.findViewById(R.id.browser_pop_layout_viewStub);
        downloadNotifyStub = (ViewStub) layout.findViewById(R.id.download_complete_notify_layout_viewStub);
        speedModeTipStub = (ViewStub) layout.findViewById(R.id.speed_mode_tip_layout_viewStub);
        nightModeStub = (ViewStub) layout.findViewById(R.id.adjust_night_mode_brightness_viewStub);
        nightModeLayerStub = (ViewStub) layout.findViewById(R.id.night_mode_viewStub);
        addressBarLayout = layout.findViewById(R.id.address_bar_layout);
        addressGuideStub = (ViewStub) layout.findViewById(R.id.address_popup_guide_view);
        navigationEditStub = (ViewStub) layout.findViewById(R.id.navigation_edit_mode_view);
        webTopAdTip = (WebTopAdTip) layout.findViewById(R.id.web_top_ad_view);
        webTopAdTip.applyNightMode(this.nightMode);
        webTopAdTip.setOnClickListener(this);
        webTopAdView = (WebTopAdView) layout.findViewById(R.id.web_top_ad_full_view);
        bottomAdView = (BrowserAdView) layout.findViewById(R.id.web_bottom_ad_view);
        bottomAdView.applyNightMode(this.nightMode);
        bottomAdView.setCloseBtnVisibility(AdConfig.getInstance(context).getInt("web.bottom.ad.close.show", 1) == 1);
        bottomAdView.setTopDividerVisiable(true);
        adImageView = (ImageView) layout.findViewById(R.id.video_download_icon);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab != null) {
                    FeatureStats.reportCounterStat(context, 11743, 1);
                    List<ListItem> videoLinks = currentTab.videoLinks;
                    // If no links have been collected yet, a parse is started with the download
                    // flag set to true. The result comes back through onVideoLinksFound, which
                    // then opens the dialog.
                    if (videoLinks != null && videoLinks.size() != 0) {
                        new VideoLinkDialog(activity, videoLinks).show();
                        if (tipAnimator != null && tipAnimator.isRunning()) {
                            tipAnimator.cancel();
                            adImageView.setTranslationY(0f);
                        }
                    } else {
                        currentTab.parseVideoLinks(currentTab.url, currentTab.getTitle(), true);
                    }
                }
            }
        });
        shortcutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchChannelAdapter != null) {
                    currentTab2 = searchChannelAdapter.getChannel(position);
                    if (tabList != null) {
                        for (int i = 0; i < tabList.size(); i++) {
                            // Exactly the tapped channel is marked as selected and every other one
                            // is cleared before the adapter is refreshed.
                            if (tabList.get(i).equals(currentTab2)) {
                                tabList.get(i).selected = true;
                            } else {
                                tabList.get(i).selected = false;
                            }
                        }
                        searchChannelAdapter.setChannels(tabList);
                    }
                    // The reported counter ID is offset by the tapped position, so each channel
                    // slot reports under its own ID.
                    FeatureStats.reportCounterStat(context, position + 11792, 1);
                }
            }
        });
    }

    private boolean hasDownloadNotify() {
        return downloadNotifyLayout != null && downloadNotifyLayout.getVisibility() == View.VISIBLE;
    }

    private boolean isTabManageShowing() {
        return tabManageScreen != null && tabManageScreen.getVisibility() == View.VISIBLE;
    }

    private boolean isNightModeShowing() {
        return nightModeBrightnessLayout != null && nightModeBrightnessLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The menu stub is inflated on first use only, and night mode is applied once at that point.
     */
    private void ensurePopLayout() {
        if (browserPopLayout == null) {
            browserPopLayout = (BrowserPopLayout) menuStub.inflate();
            browserPopLayout.applyNightMode(nightMode);
        }
    }

    private boolean isSuggestionShowing() {
        return webSuggestionView != null && webSuggestionView.getVisibility() == View.VISIBLE;
    }

    /**
     * In full-screen mode the stored navigation bar height is zeroed. Otherwise it is re-measured
     * only while it is still zero, so the first nonzero value is kept.
     */
    private void updateNavigationBarHeight() {
        if (isFullScreenMode) {
            contentState = 0;
        } else {
            if (contentState == 0) {
                contentState = DensityUtils.getNavigationBarHeight((Context)activity);
            }
        }
    }

    private void updateScreenMetrics() {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The layout width is 3/5 of the screen width; for example, 1080 px gives 648.
        layoutMode = (screenWidth * 3) / 5;
        updateNavigationBarHeight();
    }

    @Override
    public void onVideoLinksFound(List<ListItem> items, final boolean download) {
        errorLoaded = true;
        adImageView.setVisibility(View.VISIBLE);
        FeatureStats.reportCounterStat(context, 11742, 1);
        // The bounce animation is created once and reused. It rises 30 dp and back over 400 ms per
        // leg, repeated 5 times in reverse mode, so it lasts 6 legs, or 2.4 s.
        if (tipAnimator == null) {
            tipAnimator = ObjectAnimator.ofFloat(adImageView, "translationY", DensityUtils.dp2px(context, -30f));
            tipAnimator.setDuration(400);
            tipAnimator.setRepeatCount(5);
            tipAnimator.setRepeatMode(ValueAnimator.REVERSE);
            tipAnimator.start();
        } else {
            if (!tipAnimator.isRunning()) {
                tipAnimator.start();
            }
        }

        if (download){
            final List<ListItem> videoItems = items;

            if (videoItems == null || videoItems.size() == 0){
                FeatureStats.reportCounterStat(context,11744,1);
                DensityUtils.showToast(context, context.getString(R.string.parse_url_error));
            }else {
                VideoLinkDialog dialog = new VideoLinkDialog(activity, videoItems);
                dialog.show();
            }

            // Once the dialog or error toast has appeared, the hint bounce stops and the icon
            // returns to its rest position.
            if (tipAnimator != null && tipAnimator.isRunning()) {
                tipAnimator.cancel();
                adImageView.setTranslationY(0);
            }
        }
    }

    @Override
    public void onExitRequested() {
        // The activity finishes only when the host does not consume the back action with code 4.
        if (!uiController.handleBackPressed(4)) {
            activity.finish();
        }
    }

    @Override
    public boolean isAdRequesting() {
        return isAdRequesting;
    }

    /**
     * The error view is inflated lazily. Its refresh action reloads whichever tab is current when
     * it is clicked, not the tab that failed.
     */
    private void ensureNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = (NetworkLinkErrorView) networkErrorStub.inflate();
            networkErrorView.setRefreshBtnClickListener(new NetworkLinkErrorView.RefreshListener() {
                @Override
                public void onRefresh() {
                    BrowserTab tab = tabController.currentTab;
                    if (tab != null) {
                        tab.reload();
                    }
                }
            });
        }
    }

    private void showWebSuggestion(boolean animate) {
        if (webSuggestionView == null) {
            webSuggestionView = (WebSuggestionView)adStub.inflate();
            webSuggestionView.uiController = this.uiController;
            webSuggestionView.callback = this;
            webSuggestionView.setRestore(isInputFocused);
        }
        showSearchChannel();
        // Ad loading and the show event run only on the transition from GONE to VISIBLE, so
        // showing the view again while it is already visible does not request another ad.
        if (webSuggestionView.getVisibility() == View.GONE) {
            webSuggestionView.setVisibility(View.VISIBLE);
            webSuggestionView.isShowing = true;
            if (webSuggestionView.adManager != null) {
                long best_wait_value;
                long timeout_value;
                boolean fb_check;
                boolean request_type;
                AdManager adManager = webSuggestionView.adManager;

                int temp = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.enable", 1);
                // Any configured value other than 0 or 1 falls back to 1, which means enabled.
                if (temp < 0 || temp > 1) {
                    temp = 1;
                }
                boolean enable = temp == 1;

                long default_best_wait_value = 5000;
                // The config values are read in seconds; the default of 5000 ms is passed as 5. A
                // negative value falls back to 5000, which is in milliseconds. Both values are
                // passed through unconverted.
                best_wait_value = InputNavAdConfig.getInstance(webSuggestionView.context).getLong("web.suggestion.ad.best.wait.sec", default_best_wait_value/1000);
                if (best_wait_value < 0) {
                    best_wait_value = default_best_wait_value;
                }

                long default_time_out = 20000;
                // As with the wait time, the default is 20 seconds, and a negative value falls
                // back to 20000.
                timeout_value = InputNavAdConfig.getInstance(webSuggestionView.context).getLong("web.suggestion.ad.time.out.sec", default_time_out/1000);
                if (timeout_value < 0) {
                    timeout_value = default_time_out;
                }

                fb_check = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.fb.check",1) == 1;

                request_type = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.request.type", 0) == 1;

                InputNavAdConfig inputNavAdConfig = InputNavAdConfig.getInstance(webSuggestionView.context);
                String default_ad_config = ConfigProvider.getInstance(inputNavAdConfig.context).getString("web.suggestion.ad.strategy");
                String default_ad_strategy = StrategyHelper.getStrategy(inputNavAdConfig, "web.suggestion.ad.strategy", default_ad_config);
                String default_ad_expire_time = InputNavAdConfig.getInstance(webSuggestionView.context).getString("ad.expire.time.strategy", "");

                AdManager.AdRequestParams adRequestParams = new AdManager.AdRequestParams("Gbrowser-Address-Nav-0005", enable, default_ad_strategy);
                adRequestParams.bestWaitTime = best_wait_value;
                adRequestParams.fbCheck = fb_check;
                adRequestParams.requestType = request_type;
                adRequestParams.timeout = timeout_value;
                adRequestParams.expireTimeStrategy = default_ad_expire_time;
                adManager.loadAd(adRequestParams, webSuggestionView.adListener);
            }
            if (webSuggestionView.navigationView.isEmpty()) {
                webSuggestionView.navigationView.setVisibility(8);
            } else {
                webSuggestionView.navigationView.setVisibility(0);
            }
            EventTracker.logShow("input_nav");
        }
        // The fade-in runs even when the view was already visible, with alpha rising from 0.8 to 1
        // over 200 ms.
        if (animate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(webSuggestionView, "alpha", 0.8f, 1f);
            animator.setDuration(200);
            animator.start();
        }
    }

    private void hideWebSuggestion() {
        // While isFirstLoad is set, the suggestion views are never hidden here.
        if (webSuggestionView != null && !isFirstLoad) {
            if (webSuggestionView.getVisibility() == View.VISIBLE) {
                webSuggestionView.setVisibility(View.GONE);
                webSuggestionView.isShowing = false;
            }
        }
    }

    private void hideSuggestion() {
        if (addressSuggestionView != null && !isFirstLoad) {
            addressSuggestionView.setVisibility(View.GONE);
        }
    }

    private void hideSearchChannel() {
        if (shortcutList != null) {
            shortcutList.setVisibility(View.GONE);
        }
    }

    private void showSearchChannel() {
        if (shortcutList != null) {
            shortcutList.setVisibility(View.VISIBLE);
        }
    }

    private void hideSuggestions() {
        hideWebSuggestion();
        hideSuggestion();
    }

    @Override
    public void onPause() {
        if (homeScrollView != null) {
            homeScrollView.onPause();
        }
        resetTopOffsets();
    }

    @Override
    public void onResume() {
        isAdRequesting = true;
        if (addressBar != null) {
            BrowserAddressBar.resetState();
        }
        isAnimating = false;
        adEnabled = BrowserSettings.getInstance(context).supportInputSuggestion;
        boolean bShowUpdateTip = PrefsHelper.getBoolean(context,"service_process_sp","sp_key_show_update_tip",false);
        if(bShowUpdateTip){
            if (updateTipLayout == null){
                 updateTipLayout= (UpdateTipLayout) adStub2.inflate();
            }
            updateTipLayout.setVisibility(View.VISIBLE);

        }else{
            if (updateTipLayout != null){
                updateTipLayout.setVisibility(View.GONE);
            }
        }
        if (homeScrollView != null) {
            homeScrollView.onResume();
        }
        // The hot point on the options menu is shown exactly when the preference is true.
        boolean bote = !DefaultPrefs.getBoolean(context, "sp_key_show_hot_point_in_option_menu_new", false);
        if(bote){
            if (shortcutMenuBar != null){
                shortcutMenuBar.showHotPoint(false);
            }
        }else{
            if (shortcutMenuBar != null){
                shortcutMenuBar.showHotPoint(true);
            }
        }
        // Once the night-mode flag is set, every resume posts message 4 again with a 30-second
        // delay, until something clears the flag.
        if (hasSecurityAlert) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(4, 30000);
            }
        } else if (!nightMode) {
            int hour;
            // The night-mode guide is considered only while it has been shown fewer than two
            // times.
            if (DefaultPrefs.getInt(context, "sp_key_show_night_mode_guide_times",0) < 2) {
                long now = System.currentTimeMillis();
                long lastTime = DefaultPrefs.getLong(context, "sp_key_last_date_show_night_mode_guide");
                // The guide is offered again only once more than 24 hours (86,400,000 ms) have
                // passed since it was last shown. A stored time later than now, such as after the
                // clock is set back, also counts as due, so the guide cannot be held back
                // indefinitely.
                if (now < lastTime || (now - lastTime) > 86400000) {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Hours 22 to 23 and 0 to 3 count as night; for example, hour 23 and hour 3
                    // qualify, while hour 4 and hour 21 do not. Only then is the night-mode guide
                    // scheduled.
                    if ((hour < 22 && hour >= 4 ? 0 : 1) != 0) {
                        hasSecurityAlert = true;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(4, 30000);
                        }
                    }
                }
            }
        }
        updateNightModeFlag();

        PopupDialogHolder clickRateBtn = clickRateHelper;
        // The rate dialog is built only when the helper is enabled, not already showing, and the
        // preference flag is set. The helper's dialog reference becomes null whenever canShow
        // refuses.
        if (!clickRateBtn.isShowing() && clickRateBtn.enabled && DefaultPrefs.getBoolean(clickRateBtn.activity, "sp_key_click_rate_btn", false)) {
            SetDefaultHelper setDefaultHelper = SetDefaultHelper.getInstance(clickRateBtn.activity);
            Activity dialogActivity = clickRateBtn.activity;
            CommonDialog dialog;
            if (!setDefaultHelper.canShow()) {
                dialog = null;
            } else {
                dialog = new CommonDialog(dialogActivity);
                dialog.setTitle(setDefaultHelper.context.getString(R.string.set_default_title));
                dialog.setMessage(setDefaultHelper.context.getString(R.string.set_default_dialog_msg_5star_msg));
                dialog.setStyle(2);
                DensityUtils.safeShow(dialog);
            }
            clickRateBtn.dialog = dialog;
        }
        if (tabController != null) {
            BrowserTab currentTab = tabController.currentTab;
            if (currentTab != null) {
                int progress = currentTab.progress;
                // The bar is restored only for a tab that is still loading, is not an error page,
                // and has progress strictly between 0 and 100.
                if (!(progressBar == null || progress >= 100 || progress <= 0 || !currentTab.isLoading || currentTab.isErrorPage)) {
                    progressBar.setProgressBarVisible(true);
                    progressBar.updateProgress(progress);
                }
            }
        }
        // The forced-zoom setting is pushed to every normal and incognito tab only when it differs
        // from the cached value, which is then updated.
        if (isOverlayShown != BrowserSettings.getInstance(context).forceZoom) {
            boolean forceZoom = BrowserSettings.getInstance(context).forceZoom;
            if (isOverlayShown != forceZoom) {
                isOverlayShown = forceZoom;
                TabManager tabs2 = tabController;
                if (tabs2.normalTabs != null) {
                    for (BrowserTab tab2 : tabs2.normalTabs) {
                        tab2.setForceZoom(forceZoom);
                    }
                }
                if (tabs2.incognitoTabs != null) {
                    for (BrowserTab tab2 : tabs2.incognitoTabs) {
                        tab2.setForceZoom(forceZoom);
                    }
                }
            }
        }
        // Desktop mode is reapplied only when the setting no longer matches the value cached at
        // construction time.
        if (this.isInitialized != BrowserSettings.getInstance(this.context).desktopMode) {
            applyDesktopMode(BrowserSettings.getInstance(this.context).desktopMode);
        }
    }
}
