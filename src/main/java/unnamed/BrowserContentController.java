package unnamed;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.AddressPopupGuideView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.DownloadBall;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.util.ArrayList;
import java.util.List;
import org.solrirel.searchprotocol.lib.TopSiteInfo;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener,
        View.OnTouchListener, SearchInPageView.Listener, BrowserAddressBar.AddressBarCallback {

    /**
     * Full-screen black layer that swallows every touch so nothing beneath it reacts while it is
     * shown.
     */
    static final class BlackCoverLayout extends FrameLayout {
        private Context context;

        public BlackCoverLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes the event, including ACTION_DOWN, so no later events in the
            // gesture reach views under the cover.
            return true;
        }
    }

    public static enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    public static int screenWidth;
    public static int screenHeight;
    public static int contentState;
    public static int navBarHeight;

    protected static final FrameLayout.LayoutParams MATCH_CENTER_PARAMS =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    public static int layoutMode = 0;

    public static int defaultTabIndex = 0;

    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommendView;
    private AddressSuggestionView addressSuggestionView;
    private int lastLayoutHeight;
    private int lastRootHeight;
    private TabManageScreen tabManageScreen;
    private boolean isInitialized;
    private HomeFragment homeFragment;
    private NetworkLinkErrorView networkErrorView;
    private NightModeLayout nightModeLayout;
    private DownloadCompleteNotifyLayout downloadNotifyLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private boolean isAdRequesting;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private int downloadBallX;
    private int downloadBallY;
    private NavigationEditModeView navEditModeView;
    private SecurityToast securityToast;
    private AdManager adManager;
    private PopupWindow popupWindow;
    private WebSuggestionView webSuggestionView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int pendingState;
    private View fullscreenView;
    private FrameLayout fragmentContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean fragmentShown;
    private String currentUrl;
    private int pageState;
    private UpdateTipLayout updateTipLayout;
    private boolean isFullScreen;
    private boolean isNightModeGuideShown;
    private long lastCloseTime;
    private long lastOpenTime;
    private boolean hasShownAdTipImpression;
    private boolean topAdTipReported;
    private boolean bottomAdTipReported;
    private ObjectAnimator tipAnimator;
    private String pendingUrl;
    private float lastTouchX;
    private float lastTouchY;
    private PopupDialogHolder clickRateHelper;
    private AddressPopupGuideView addressPopupGuideView;
    private AdManager bottomAdLoader;
    private boolean isBottomAdEnabled;
    private ValueAnimator topAdShowAnimator;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    private ValueAnimator bottomAdHideAnimator;
    boolean isTopAdDisabled;
    boolean bottomAdDisabled;
    private boolean adPending;
    private long lastAdRequestTime;
    private int adType;
    private long adRequestIntervalMs;
    private long lastAnimTime;
    private int bottomAdIntervalCount;
    private long startTime;
    private long lastSearchTime;
    private long lastSwitchTime;
    private long lastTopAdShowTime;
    private long bottomAdStayMillis;
    private long topAdStayMillis;
    private long bottomAdFirstShowTime;
    private boolean adRequested;
    boolean adViewReported;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private BrowserTab currentTab;
    private int adBannerCount = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<BrowserTab> tabList = new ArrayList<>();
    private boolean isFullScreenMode = false;
    private boolean isTopBarVisible = false;
    private AddressPopupMenu addressMenu = null;
    private WebViewHolder selectedTab = null;
    private boolean isPrivateMode = false;
    private int cleanProgress = 0;
    private int cleanStep = 0;
    private boolean isFullscreenWindow = false;
    private long lastActionTime = 0L;
    private boolean errorLoaded = false;
    private boolean isDestroyed = false;
    private boolean nightModeGuideEnabled = false;
    private String cleanCacheSizeText = "";
    private boolean hasPendingUrl = false;
    private boolean nightMode = false;
    private boolean isAdEnabled = true;
    private ActivityHost uiController = null;
    private boolean isTopAdEnabled = true;
    private boolean isAdPausedBySpeed = false;

    public Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Message codes are shared by every caller that posts to this handler; changing a
            // number here means changing each sender, and unmatched codes fall through to default
            // and are ignored.
            switch (message.what) {
                // Hides the download or night-mode guide panel. This is the delayed half of code
                // 4, which reposts it 8000 ms after showing the guide.
                case 3:
                    if (isNightModeGuideShown) {
                        isNightModeGuideShown = false;
                    }
                    if (hasDownloadNotify()) {
                        // Layer type 0 is LAYER_TYPE_NONE, which drops any hardware layer the
                        // panel kept after its show animation.
                        downloadNotifyLayout.setLayerType(0, null);
                        downloadNotifyLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // The guide is shown only while nothing else is on top: not destroyed, guide
                    // enabled, no tab manager, no suggestion list, no address suggestions and no
                    // visible home fragment. If any one is up, the message is dropped and not
                    // retried.
                    if (!isDestroyed && nightModeGuideEnabled && !isTabManageShowing() && !isSuggestionShowing()
                            && !isAddressSuggestionVisible()
                            && (homeFragment == null || !homeFragment.isVisible())) {
                        // Other transient panels are cleared first so the guide does not appear
                        // stacked on them.
                        hideTransientViews();
                        resetTransientState();
                        downloadNotifyLayout.setVisibility(View.VISIBLE);
                        // The download-complete notify view is reused for the night-mode guide, so
                        // every text and icon field is overwritten here; a later download notice
                        // must set them all again.
                        DownloadCompletedNotifyView notifyView = downloadNotifyLayout.notifyView;
                        notifyView.expanded = true;
                        notifyView.iconView.setImageResource(R.drawable.night_mode_guide_icon);
                        notifyView.titleView.setMaxLines(2);
                        notifyView.titleView.setText(R.string.night_mode_guide_title);
                        notifyView.summaryView.setText(R.string.night_mode_guide_summary);
                        notifyView.actionButton.setText(R.string.night_mode_open_btn);
                        resetNightGuideState(BrowserContentController.this);
                        // Any earlier pending hide is removed before posting a new one, so the
                        // guide always gets a full 8 s. Without this, an older hide could close it
                        // early.
                        BrowserContentController.this.uiHandler.removeMessages(3);
                        BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(3, 8000L);
                        isNightModeGuideShown = true;
                        // Times shown and the last show time are persisted so that repeat shows
                        // can be limited across sessions.
                        DefaultPrefs.putInt(context, "sp_key_show_night_mode_guide_times",
                                DefaultPrefs.getInt(context, "sp_key_show_night_mode_guide_times", 0) + 1);
                        DefaultPrefs.putLong(context, "sp_key_last_date_show_night_mode_guide",
                                System.currentTimeMillis());
                        FeatureStats.reportCounterStat(context, 11372, 1);
                    }
                    break;
                case 5:
                    if (browserPopLayout != null) {
                        browserPopLayout.setLayerType(0, null);
                        browserPopLayout.setVisibility(View.GONE);
                    }
                    break;
                // Simulated clean-cache progress: each tick adds 5 and reposts itself after 50 ms.
                // Starting from 0 it reaches 100 after 20 ticks, about 1 s.
                case 6:
                    if (browserPopLayout != null) {
                        cleanProgress = cleanProgress + 5;
                        browserPopLayout.progressDialog.setProgress(cleanProgress);
                        // Below 100 the loop keeps ticking. At 100 or more the dialog switches to
                        // its completed text, which includes cleanCacheSizeText.
                        if (cleanProgress < 100) {
                            if (BrowserContentController.this.uiHandler != null) {
                                BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(6, 50L);
                            }
                            break;
                        }
                        browserPopLayout.progressDialog.setTitle(context.getString(R.string.clean_cache_complete_title));
                        browserPopLayout.progressDialog.setMessage(
                                context.getString(R.string.clean_cache_complete_message, cleanCacheSizeText));
                        browserPopLayout.progressDialog.setActionButton(R.string.done, false);
                        // Progress is reset to 0 so the next clean starts from an empty bar, and
                        // cleanStep 3 marks the finished stage.
                        cleanProgress = 0;
                        cleanStep = 3;
                        browserPopLayout.progressDialog.setProgress(cleanProgress);
                        // Code 5 hides the pop layout 5 s after completion. The tick loop stops on
                        // its own because no further 6 is posted.
                        BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(5, 5000L);
                    }
                    break;
                case 7:
                    if (speedModeTipLayout != null) {
                        speedModeTipLayout.setLayerType(0, null);
                        speedModeTipLayout.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    if (nightModeBrightnessLayout != null) {
                        nightModeBrightnessLayout.setLayerType(0, null);
                        nightModeBrightnessLayout.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    // message.obj must be a Float. It is unboxed and then truncated to int, so
                    // 42.9 becomes 42. A null or other type throws here.
                    NewsUtils.setBrightnessPercent(activity, (int) ((Float) message.obj).floatValue());
                    break;
                case 10: {
                    // Only stores the URL from the message bundle; nothing is loaded here.
                    pendingUrl = message.getData().getString("url");
                    break;
                }
                case 16: {
                    clearPendingAdState(BrowserContentController.this);
                    hideSuggestions();
                    break;
                }
                case 17:
                    if (showAnimator != null) {
                        showAnimator.start();
                    }
                    break;
                case 18:
                    restoreAddressBarText();
                    break;
                case 19: {
                    // message.obj must be a Boolean. A null or wrong type throws on the cast or
                    // unboxing.
                    tabController.setTabsVisible(((Boolean) message.obj).booleanValue());
                    homeScrollView.nudgeScroll();
                    backgroundImage.setVisibility(View.GONE);
                    bottomShadow.setVisibility(View.GONE);
                    // The home scroll view snaps back to the top only when canShowAd() allows it.
                    if (canShowAd()) {
                        homeScrollView.snapToTop();
                    }
                    if (tabManageScreen != null) {
                        tabManageScreen.needsRefresh = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private boolean isCleaning = false;
    private boolean isFirstLoad = false;
    private boolean errorPageShown = false;
    private int pendingTabCount = 0;
    private int adBannerIndex = 0;
    boolean bottomBarEnabled = true;
    AnimatorSet transitionSet = null;
    private DownloadBall downloadBall = null;
    private boolean isAnimatingBars = false;
    private int shortcutMenuBarHeight = 0;
    private AdManager.AdLoadListener topAdListener = new AdManager.AdLoadListener() {
        @Override
        public final void onAdLoaded(NativeAd nativeAd, boolean isCached) {
            // The rest of the tip and view update runs only when topAdTip exists. Load statistics
            // below are still reported either way.
            if (topAdTip != null) {
                // 重置统计标志
                hasShownAdTipImpression = false;
                clearTopAdTipReported(BrowserContentController.this);

                WebTopAdTip tip = topAdTip;
                if (nativeAd != null) {
                    AdInfo adInfo = nativeAd.getAdInfo();
                    if (adInfo != null && tip.titleView != null) {
                        tip.titleView.setText(adInfo.title);
                        tip.textWidth = tip.getTextWidth();
                        // Scroll setup is skipped for zero-width text. Duration is 5 ms per pixel,
                        // so 300 px of title scrolls over 1500 ms from 0 to -300.
                        if (tip.textWidth > 0) {
                            tip.scrollAnimator.setFloatValues(0.0F, -tip.textWidth);
                            tip.scrollAnimator.setDuration(tip.textWidth * 5);
                        }
                        tip.scrollOffset = 0;
                    }
                }

                WebTopAdView adView = topAdView;
                // The ad is stored even when null; a null ad leaves the old images and texts in
                // place and hasContent untouched.
                adView.nativeAd = nativeAd;
                if (nativeAd != null) {
                    if (adView.bannerView != null) {
                        // The banner and icon are reset to placeholders before the async image
                        // loads, so the old ad's images do not show while the new ones arrive.
                        adView.bannerView.setImageDrawable(SuperBrowserApplication.appContext.getResources().getDrawable(R.drawable.ads_default_banner));
                    }
                    if (adView.iconView != null) {
                        adView.iconView.setImageResource(R.color.divide_layout_grey);
                    }

                    adView.setBannerSize(adView.bannerView);

                    AdInfo adInfo = nativeAd.getAdInfo();
                    if (adInfo != null) {
                        AdImage iconImage = adInfo.iconImage;
                        if (iconImage != null && iconImage.url != null) {
                            // The icon image URL is loaded into bannerView and the cover URL into
                            // iconView. Keep this pairing in step with any layout change.
                            DensityUtils.loadImage(adView.bannerView, iconImage.url, R.drawable.ads_default_banner);
                        }

                        AdImage coverImage = adInfo.coverImage;
                        if (coverImage != null && coverImage.url != null) {
                            DensityUtils.loadImage(adView.iconView, coverImage.url, R.color.divide_layout_grey);
                        }

                        adView.titleView.setText(adInfo.title);
                        adView.bodyView.setText(adInfo.description);
                        adView.ctaView.setText(adInfo.actionText);
                        adView.hasContent = true;
                    }
                }

                FeatureStats.reportCounterStat(context, 22165, 1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topAdTip.getLayoutParams();

                // When top ads are enabled the tip slides in and a visible bottom ad is slid out,
                // so at most one of the two is shown. Otherwise the tip is parked off-screen by
                // its full height but still set VISIBLE.
                if (isTopAdEnabled) {
                    if (!isTopAdDisabled && topAdShowAnimator != null) {
                        topAdShowAnimator.start();

                        FeatureStats.reportCounterStat(context, 22161, 1); // 显示
                        // The impression counter is sent once per loaded ad; the show counter is
                        // sent on every start of the show animation.
                        if (!hasShownAdTipImpression) {
                            hasShownAdTipImpression = true;
                            FeatureStats.reportCounterStat(context, 22160, 1); // impression
                        }
                        // Only the first show time is kept; later shows do not move it.
                        if (lastTopAdShowTime == 0L) {
                            lastTopAdShowTime = System.currentTimeMillis();
                        }
                    }
                    if (!bottomAdDisabled && bottomAdView != null && bottomAdHideAnimator != null
                            && bottomAdView.getVisibility() == View.VISIBLE
                            && ((LinearLayout.LayoutParams) bottomAdView.getLayoutParams()).bottomMargin
                            != -getBottomAdHeight()) {
                        bottomAdHideAnimator.start();
                    }
                } else {
                    layoutParams.topMargin = -getTopAdHeight();
                }
                topAdTip.setVisibility(View.VISIBLE);
            }

            // The cached and fresh-load counters are exclusive; exactly one of them is sent per
            // load.
            if (isCached) {
                FeatureStats.reportCounterStat(context, 22078, 1);
            } else {
                FeatureStats.reportCounterStat(context, 22063, 1);
            }
        }

        @Override
        public final void onAdClicked() {
            FeatureStats.reportCounterStat(context, 22076, 1);
        }

        @Override
        public final void onAdImpression(AdNetworkType adNetworkType) {
            FeatureStats.reportCounterStat(context, 22064, 1);
            // Per-network impression counters. Networks not listed count only in the total above.
            switch (adNetworkType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22065, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22066, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22067, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22068, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22069, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onAdClosed(AdNetworkType adNetworkType) {
            // stopScroll is called before the tip is hidden so its animator does not keep running
            // on a view that is GONE.
            if (topAdTip != null) {
                topAdTip.stopScroll();
                topAdTip.setVisibility(View.GONE);
            }
            if (topAdView != null) {
                topAdView.setVisibility(View.GONE);
            }

            FeatureStats.reportCounterStat(context, 22070, 1);
            switch (adNetworkType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22071, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22072, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22073, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22074, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22075, 1);
                    break;
                default:
                    break;
            }
        }
    };
    private AdManager.AdLoadListener bottomAdListener = new AdManager.AdLoadListener() {
        @Override
        public final void onAdLoaded(NativeAd nativeAd, boolean loadFromCache) {
            if (bottomAdView != null) {
                // Binds the ad to the bottom view. The 6 is passed through unchanged.
                bottomAdView.bindAd(nativeAd, 6);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomAdView.getLayoutParams();
                if (isBottomAdEnabled) {
                    WebView webView;
                    int scrollY;
                    // With no tab controller or WebView, scroll is taken as 0, so the ad stays
                    // hidden off-screen.
                    if (tabController != null && (webView = tabController.getCurrentWebView()) != null) {
                        scrollY = webView.getScrollY();
                    } else {
                        scrollY = 0;
                    }
                    // The bottom ad slides in only after the page is scrolled more than 2000 px.
                    // At 2000 or less it is parked below by its full height but still set VISIBLE.
                    if (scrollY > 2000) {
                        if (!bottomAdDisabled && bottomAdShowAnimator != null) {
                            bottomAdShowAnimator.start();
                            // Only the first time the bottom ad is shown is recorded.
                            if (bottomAdFirstShowTime == 0L) {
                                bottomAdFirstShowTime = System.currentTimeMillis();
                            }
                        }
                        if (!isTopAdDisabled && topAdTip != null && topAdHideAnimator != null
                                && topAdTip.getVisibility() == View.VISIBLE
                                && ((LinearLayout.LayoutParams) topAdTip.getLayoutParams()).topMargin
                                != -getTopAdHeight()) {
                            topAdHideAnimator.start();
                        }
                    } else {
                        layoutParams.bottomMargin = -getBottomAdHeight();
                    }
                } else {
                    layoutParams.bottomMargin = -getBottomAdHeight();
                }
                bottomAdView.setVisibility(View.VISIBLE);
            }
            if (loadFromCache) {
                FeatureStats.reportCounterStat(context, 22094, 1);
            } else {
                FeatureStats.reportCounterStat(context, 22079, 1);
            }
        }

        @Override
        public final void onAdClicked() {
            FeatureStats.reportCounterStat(context, 22092, 1);
        }

        @Override
        public final void onAdImpression(AdNetworkType adNetworkType) {
            FeatureStats.reportCounterStat(context, 22080, 1);
            switch (adNetworkType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22081, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22082, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22083, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22084, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22085, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onAdClosed(AdNetworkType adNetworkType) {
            if (bottomAdView != null) {
                bottomAdView.setVisibility(View.GONE);
            }
            FeatureStats.reportCounterStat(context, 22086, 1);
            switch (adNetworkType) {
                case FACEBOOK_NATIVE:
                    FeatureStats.reportCounterStat(context, 22087, 1);
                    break;
                case ADMOB_NATIVE:
                    FeatureStats.reportCounterStat(context, 22088, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    FeatureStats.reportCounterStat(context, 22089, 1);
                    break;
                case UNION_OFFER:
                    FeatureStats.reportCounterStat(context, 22090, 1);
                    break;
                case MY_TARGET_NATIVE:
                    FeatureStats.reportCounterStat(context, 22091, 1);
                    break;
                default:
                    break;
            }
        }
    };
    private AdRequestLimiter topAdListener2 = new AdRequestLimiter() {
        @Override
        public final long getAdRequestInterval() {
            return 0L;
        }

        @Override
        public final long getLastRequestAdTime() {
            return 0L;
        }

        @Override
        public final void setCurrentRequestAdTime(long requestTime) {
            FeatureStats.reportCounterStat(context, 22077, 1);
        }

        @Override
        public final void onRequestFinished() {}
    };
    private AdRequestLimiter bottomAdListener2 = new AdRequestLimiter() {
        @Override
        public final long getAdRequestInterval() {
            return 0L;
        }

        @Override
        public final long getLastRequestAdTime() {
            return 0L;
        }

        @Override
        public final void setCurrentRequestAdTime(long requestTime) {
            FeatureStats.reportCounterStat(context, 22093, 1);
        }

        @Override
        public final void onRequestFinished() {}
    };
    private final BroadcastReceiver searchBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only the "search_local_broadcast" action is handled. Its string extra picks which of
            // three refreshes runs, and unknown values are ignored.
            if (TextUtils.equals(intent.getAction(), "search_local_broadcast")) {
                String stringExtra = intent.getStringExtra("search_local_broadcast");
                if (TextUtils.equals(stringExtra, "search_broadcast_type_se")) {
                    if (addressBar != null) {
                        addressBar.getAndRefreshSE();
                    }
                } else if (TextUtils.equals(stringExtra, "search_broadcast_action_hw")) {
                    if (homeScrollView != null) {
                        HomeScrollView view = homeScrollView;
                        if (view.homePageView != null) {
                            HomePageView homePageView = view.homePageView;
                            if (homePageView.hotWordController != null) {
                                homePageView.hotWordController.reset();
                                homePageView.hotWordController.load(homePageView.hotWordData);
                            }
                        }
                    }
                } else if (TextUtils.equals(stringExtra, "search_broadcast_type_topsite")
                        && (!intent.getBooleanExtra("search_broadcast_init", false)
                        || SearchPrefs.getLong(BrowserContentController.this.context, "sp_key_ts_request_suc_time") != -1L)) {
                    TopSiteManager topSiteManager = TopSiteManager.getInstance(BrowserContentController.this.context);
                    if (topSiteManager.needsUpdate) {
                        // If the manager is not ready, the update is deferred by flag. needsUpdate
                        // is cleared only after a non-empty list is applied, so an empty or null
                        // load will retry later.
                        if (!topSiteManager.isReady) {
                            topSiteManager.updateDeferred = true;
                        } else {
                            topSiteManager.updateDeferred = false;
                            List<TopSiteInfo> list = topSiteManager.loadTopSites();
                            if (list != null && !list.isEmpty()) {
                                topSiteManager.updateTopSites(list);
                                topSiteManager.needsUpdate = false;
                            }
                        }
                    }
                }
            }
        }
    };
    private Activity activity;
    public Context context;
    private BrowserHost browserHost;
    TabManager tabController;
    private boolean isInputFocused;
    private ImageView backgroundImage;
    ImageView overlayImage;
    View bottomShadow;
    private ViewStub searchInPageStub;
    private FrameLayout mainContainer;
    private ImageView animImage;
    private View homeContainer;
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private ViewStub networkErrorStub;
    private ViewStub securityToastStub;
    private ViewStub searchStub;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private HorizontalListView shortcutList;
    private ShortcutAdapter shortcutAdapter;
    private FrameLayout contentContainer;
    private HomeScrollView homeScrollView;
    private View topBarView;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub inputBarStub;
    private ViewStub bookmarkStub;
    private boolean isInputBarShown;
    private ViewStub adStub;
    private ViewStub updateTipStub;
    private ViewStub popLayoutStub;
    private ViewStub downloadNotifyStub;
    private ViewStub speedModeTipStub;
    public ViewStub brightnessLayoutStub;
    private ViewStub nightModeStub;
    private View blackForeground;
    private ViewStub addressGuideStub;
    private ViewStub navEditModeStub;
    WebTopAdTip topAdTip;
    private WebTopAdView topAdView;
    BrowserAdView bottomAdView;
    private ImageView adImageView;

    static int getShortcutMenuBarHeight(BrowserContentController controller) {
        // The bar height is read from layout once it is positive and then cached. 0 means it was
        // not measured yet, so it is read again on the next call.
        if (controller.shortcutMenuBarHeight <= 0 && controller.shortcutMenuBar != null) {
            controller.shortcutMenuBarHeight = controller.shortcutMenuBar.getHeight();
        }
        return controller.shortcutMenuBarHeight;
    }

    /**
     * Height of the visible window frame, which shrinks when the soft keyboard or system bars
     * cover part of the window.
     */
    static int getVisibleDisplayHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * backgroundImage, overlayImage and bottomShadow must already be set, because they are used
     * without null checks.
     */
    static void hideHomeOverlays(BrowserContentController controller) {
        controller.backgroundImage.setVisibility(View.GONE);
        controller.overlayImage.setVisibility(View.GONE);
        controller.bottomShadow.setVisibility(View.GONE);
        if (controller.tabManageScreen != null) {
            controller.tabManageScreen.needsRefresh = false;
        }
    }

    /**
     * Always returns false, the value just stored, so a caller can use it as an expression.
     */
    static boolean clearBottomAdTipReported(BrowserContentController controller) {
        controller.bottomAdTipReported = false;
        return false;
    }

    /**
     * Always returns true, matching the stored flag.
     */
    static boolean markAdViewReported(BrowserContentController controller) {
        controller.adViewReported = true;
        return true;
    }

    /**
     * Always returns false, the value just stored.
     */
    static boolean clearTopAdTipReported(BrowserContentController controller) {
        controller.topAdTipReported = false;
        return false;
    }

    static void setShortcutMenuBarVisible(BrowserContentController controller, boolean visible) {
        if (controller.shortcutMenuBar != null) {
            // Showing is also blocked while the tab manager is up. Both branches act only on an
            // actual change of visibility.
            if (visible && controller.shortcutMenuBar.getVisibility() != View.VISIBLE && !controller.isTabManageShowing()) {
                controller.shortcutMenuBar.setVisibility(View.VISIBLE);
            }
            if (!visible && controller.shortcutMenuBar.getVisibility() == View.VISIBLE) {
                controller.shortcutMenuBar.setVisibility(View.GONE);
            }
        }
    }

    // Passes the state on to the first suggestion page when it is the one shown
    static void notifyFirstSuggestionPage(BrowserContentController controller, boolean active) {
        if (controller.isSuggestionShowing()) {
            WebSuggestionView suggestionView = controller.webSuggestionView;
            // Only page 0 is notified, and only while it is the current page. It is cast to
            // SuggestionPage, so page 0 must be that type.
            if (suggestionView.viewPager != null && suggestionView.viewPager.getCurrentItem() == 0) {
                ((SuggestionPage) suggestionView.pages.get(0)).setActive(active);
            }
        }
    }
}
