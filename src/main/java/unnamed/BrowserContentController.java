/*
 * Runs the browser's main screen. The constructor inflates the main layout into the activity's
 * content frame and wires the address bar, shortcut bar, home view and search channel list; other
 * overlays are inflated from ViewStubs on first use. Page, tab and lifecycle callbacks set
 * pageState (0 to 3), and applyPageState turns it into view visibility. Touch, scroll and swipe
 * callbacks slide the bars and the top and bottom ads. Timed hides and progress run as numbered
 * uiHandler messages. Ad loaders and ad animators exist only after onResume finds them enabled, so
 * the code that uses them checks for null.
 */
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
import org.solrirel.litebrowser.ui.BrowserProgressBar;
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
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import java.util.Calendar;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import com.selvivo.browser.homepage.navigation.DynamicGridView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.tab.TabScrollRunnable;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;
import com.apollo.downloadlibrary.DownloadInfo;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.widgets.optionmenu.OptionMenuView;
import com.selvivo.launcher.snsshare.SnsShareDialogActivity;
import java.io.File;
import org.solrirel.searchprotocol.lib.SEInfo;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import com.selvivo.browser.widgets.CurtainFadeListener;
import com.selvivo.browser.widgets.DayExitListener;
import com.selvivo.browser.widgets.ModeLandedListener;
import com.selvivo.browser.widgets.NightExitListener;
import com.selvivo.browser.widgets.DayLandedListener;
import com.selvivo.browser.widgets.SpeedModeTipView;
import java.util.Iterator;
import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import com.selvivo.browser.weather.WeatherView;
import java.lang.reflect.Method;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;

/**
 * Serves as the callback target for the address bar and its search callback, the search channel
 * adapter, the find-in-page bar, clicks on the cover, the ad tip and the long-press menu, and
 * touches on the current WebView. swapWebView attaches this controller as the WebView's touch
 * listener, so touches on the page pass through onTouch before the page sees them.
 */
public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener,
        View.OnTouchListener, SearchInPageView.Listener, BrowserAddressBar.AddressBarCallback {

    /**
     * Full-window black container for a page's custom view, such as full-screen video.
     * onShowCustomView creates a new one, puts the custom view inside and adds it to the decor
     * view on top of the whole browser UI. onHideCustomView empties it and removes it from the
     * decor view.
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
            // Consumes every touch that reaches the container itself. Taps on the black area
            // around the custom view therefore never fall through to the browser views lying under
            // it in the decor view.
            return true;
        }
    }

    /**
     * Chooses a snapshot source. getPageThumbnail and onPageStopped read the home scroll view for
     * HOME_PAGE_VIEW and the network error view for ERROR_PAGE_VIEW, and return or do nothing when
     * that view does not exist.
     */
    public static enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    /**
     * Static screen metrics that updateScreenMetrics writes from the default display. Because they
     * are static, every instance shares them and the last update wins. The tab screen, page-in and
     * tab-card animations read them at each frame.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Holds the navigation bar height, or 0 in full-screen mode. updateNavigationBarHeight
     * computes it only while it is 0, and animateShowPageIn subtracts it from the screen height to
     * size the growing snapshot.
     */
    public static int contentState;
    /**
     * Set from the search bar height dimension in the constructor. The tab animations use it as
     * the top bar's height, and showTabManager compares the top bar's translation with it to tell
     * whether the bar has been slid fully away.
     */
    public static int navBarHeight;

    /**
     * Shared params that fill the parent and centre the child. onShowCustomView uses this same
     * object both for the video view inside BlackCoverLayout and for that layout inside the decor
     * view.
     */
    protected static final FrameLayout.LayoutParams MATCH_CENTER_PARAMS =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

    /**
     * Width of a tab card on the tab screen, three fifths of the screen width. showTabManager
     * shrinks snapshots to this width, and animateThumbnailToTab animates only bitmaps whose width
     * equals it exactly.
     */
    public static int layoutMode = 0;

    public static int defaultTabIndex = 0;

    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommendView;
    private AddressSuggestionView addressSuggestionView;
    /**
     * Last visible-frame height and root view height seen by the global layout listener. The
     * listener re-lays out the content and re-checks the keyboard only when one of them changes,
     * so it does no repeated work while the layout is steady.
     */
    private int lastLayoutHeight;
    private int lastRootHeight;
    private TabManageScreen tabManageScreen;
    /**
     * Last desktop-mode value applied to the tabs. It starts from the setting in the constructor,
     * and onResume calls onInitStateChanged whenever the setting no longer matches it.
     */
    private boolean isInitialized;
    /**
     * Option menu fragment. The first toggleMenu creates and adds it, and later calls show or hide
     * it. Across the class, isVisible() on it is treated as "the menu is open" and blocks swipes,
     * the night guide and back handling.
     */
    private OptionMenuFragment homeFragment;
    private NetworkLinkErrorView networkErrorView;
    private NightModeLayout nightModeLayout;
    private DownloadCompleteNotifyLayout downloadNotifyLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    /**
     * Set true by onResume and never cleared in this class. updateSecurityToast shows no toast
     * before the first resume.
     */
    private boolean hasResumed;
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
    /**
     * Page state that applyPageState turns into views: 0 is the home page, 1 a web page, 2 typing
     * in the address bar with address suggestions, and 3 the web suggestion panel.
     */
    private int pageState;
    private UpdateTipLayout updateTipLayout;
    private boolean isFullScreen;
    private boolean isNightModeGuideShown;
    /**
     * lastOpenTime counts page titles since the last top-ad request: it is 1 right after a request
     * and 0 once a new request may be made. lastCloseTime holds the time of that request.
     * onPageTitleReceived maintains both.
     */
    private long lastCloseTime;
    private long lastOpenTime;
    private boolean hasShownAdTipImpression;
    private boolean topAdTipReported;
    private boolean bottomAdTipReported;
    private ObjectAnimator tipAnimator;
    /**
     * Link around the last long-pressed image, delivered by message 10 from requestFocusNodeHref.
     * The open actions in onClick use it in place of currentUrl while hasPendingUrl is set.
     */
    private String pendingUrl;
    private int lastTouchX;
    private int lastTouchY;
    private PopupDialogHolder clickRateHelper;
    private AddressPopupGuideView addressGuideView;
    private AdManager bottomAdLoader;
    private boolean isBottomAdEnabled;
    private ValueAnimator topAdShowAnimator;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    private ValueAnimator bottomAdHideAnimator;
    /**
     * While one of these flags is true, no show or hide slide of that ad is started by the swipe,
     * scroll or load code.
     */
    boolean isTopAdDisabled;
    boolean bottomAdDisabled;
    /**
     * Allows one bottom-ad request per page. onPageTitleReceived sets it and requestBottomAd
     * clears it when it sends a request.
     */
    private boolean adPending;
    private long lastAdRequestTime;
    private int adType;
    /**
     * Ad pacing values read from config in onResume. adRequestIntervalMs is the least gap between
     * bottom requests. startTime and bottomAdStayMillis are how long a shown top or bottom ad
     * stays before onPageTitleReceived may drop it. lastSwitchTime is the least gap between top
     * requests.
     */
    private long adRequestIntervalMs;
    private long lastAnimTime;
    private int bottomAdIntervalCount;
    private long startTime;
    private long lastSearchTime;
    private long lastSwitchTime;
    /**
     * Time the top tip was first shown, or 0 when it is not being timed. It is stamped on the
     * first show after a load or scroll stop, and it starts the stay check in onPageTitleReceived.
     */
    private long lastTopAdShowTime;
    private long bottomAdStayMillis;
    private long topAdStayMillis;
    /**
     * Time the bottom ad was first slid in, or 0. onPageTitleReceived clears it when it drops the
     * bottom ad after its stay.
     */
    private long bottomAdFirstShowTime;
    private long adRequested;
    boolean adViewReported;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private BrowserTab currentTab;
    private int adBannerCount = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Search channels for the current engine, built by buildTabList. The entry whose selected flag
     * is set is also held in currentTab2, and the channel adapter is re-fed from this list after
     * every change.
     */
    private List<WebViewHolder> tabList = new ArrayList<>();
    /**
     * Mirrors the full-screen setting as read in onResume. Upward swipes hide the bars only while
     * it is true, and the keyboard listener lifts the input recommend bar by the keyboard height
     * only in this mode.
     */
    private boolean isFullScreenMode = false;
    private boolean isTopBarVisible = false;
    private AddressPopupMenu addressMenu = null;
    /**
     * Selected search channel. Its index picks the engine entry in getUrl and is returned by
     * getSearchEngineIndex; with no channel the index reads 0.
     */
    private WebViewHolder currentTab2 = null;
    private boolean isPrivateMode = false;
    /**
     * Clean-cache progress in percent, and the popup step: 1 offered, 2 cleaning, 3 finished.
     * Message 6 advances the progress, and the popup's click handler reads the step to decide what
     * a tap does.
     */
    private int cleanProgress = 0;
    private int cleanStep = 0;
    /**
     * Full-screen window setting, refreshed in onResume. When it is true, the shortcut bar slides
     * away together with the top bar on swipes.
     */
    private boolean isFullscreenWindow = false;
    private long lastActionTime = 0L;
    private boolean errorLoaded = false;
    private boolean isDestroyed = false;
    private boolean nightModeGuideEnabled = false;
    private String cleanCacheSizeText = "";
    private boolean hasPendingUrl = false;
    private boolean nightMode = false;
    private boolean isAdEnabled = true;
    private UiController uiController = null;
    private boolean isTopAdEnabled = true;
    private boolean isAdPausedBySpeed = false;

    /**
     * Runs the timed UI work keyed by message.what: 3 hides the download notice, 4 shows the
     * night-mode guide, 5 hides the pop layout, 6 advances the clean-cache progress, 7 and 8 hide
     * the speed and brightness tips, 9 sets brightness, 10 stores a long-pressed link, 16 ends the
     * first-load hold, 17 starts the bar slide, 18 restores the address text and 19 ends the
     * page-in animation.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                    // The night-mode guide reuses the download notice layout, so hiding that
                    // layout also ends the guide.
                    if (isNightModeGuideShown) {
                        isNightModeGuideShown = false;
                    }
                    if (hasDownloadNotify()) {
                        downloadNotifyLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                        downloadNotifyLayout.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // The guide waits for a clear page: the controller is alive and the guide is
                    // armed, and there is no tab screen, no suggestion panel and no open menu. If
                    // any of these is present the message is dropped, and only onResume schedules
                    // message 4 again.
                    if (!isDestroyed && nightModeGuideEnabled && !isTabManageShowing() && !isSuggestionShowing()
                            && !isAddressSuggestionVisible()
                            && (homeFragment == null || !homeFragment.isVisible())) {
                        resendPendingMessages();
                        setCoverVisible(false);
                        ensureDownloadNotifyLayout();
                        downloadNotifyLayout.setVisibility(View.VISIBLE);
                        DownloadCompletedNotifyView notifyView = downloadNotifyLayout.notifyView;
                        notifyView.expanded = true;
                        notifyView.iconView.setImageResource(R.drawable.night_mode_guide_icon);
                        notifyView.titleView.setMaxLines(2);
                        notifyView.titleView.setText(R.string.night_mode_guide_title);
                        notifyView.summaryView.setText(R.string.night_mode_guide_summary);
                        notifyView.actionButton.setText(R.string.night_mode_open_btn);
                        // Clearing the armed flag means a later onResume does not re-send the
                        // guide at once; it must pass its count, date and hour checks again.
                        resetNightGuideState(BrowserContentController.this);
                        BrowserContentController.this.uiHandler.removeMessages(3);
                        // Hides the guide after 8000 ms through message 3. Any earlier pending
                        // hide is removed first, so only this timer applies.
                        BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(3, 8000L);
                        isNightModeGuideShown = true;
                        // The display count and time are stored, so onResume offers the guide at
                        // most twice and never within 24 hours of the last showing.
                        DefaultPrefs.putInt(context, "sp_key_show_night_mode_guide_times",
                                DefaultPrefs.getInt(context, "sp_key_show_night_mode_guide_times", 0) + 1);
                        DefaultPrefs.putLong(context, "sp_key_last_date_show_night_mode_guide",
                                System.currentTimeMillis());
                        FeatureStats.reportCounterStat(context, 11372, 1);
                    }
                    break;
                case 5:
                    if (browserPopLayout != null) {
                        browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                        browserPopLayout.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    if (browserPopLayout != null) {
                        // Each tick adds 5 percent and posts itself again 50 ms later. Starting
                        // from the 5 set by the click, the bar reaches 100 after 19 ticks, about
                        // 950 ms.
                        cleanProgress = cleanProgress + 5;
                        browserPopLayout.popView.setProgress(cleanProgress);
                        if (cleanProgress < 100) {
                            if (BrowserContentController.this.uiHandler != null) {
                                BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(6, 50L);
                            }
                            break;
                        }
                        // At 100 the popup switches to its finished text and size, the step
                        // becomes 3 so the next click closes it, and message 5 hides the popup
                        // 5000 ms later if it is not clicked.
                        browserPopLayout.popView.setTitle(context.getString(R.string.clean_cache_complete_title));
                        browserPopLayout.popView.setMessage(
                                context.getString(R.string.clean_cache_complete_message, cleanCacheSizeText));
                        browserPopLayout.popView.setActionText(R.string.done, false);
                        cleanProgress = 0;
                        cleanStep = 3;
                        browserPopLayout.popView.setProgress(cleanProgress);
                        BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(5, 5000L);
                    }
                    break;
                case 7:
                    if (speedModeTipLayout != null) {
                        speedModeTipLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                        speedModeTipLayout.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    if (nightModeBrightnessLayout != null) {
                        nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                        nightModeBrightnessLayout.setVisibility(View.GONE);
                    }
                    break;
                case 9:
                    // message.obj must be a Float. It is truncated to a whole percent before
                    // NewsUtils applies it to the activity.
                    NewsUtils.setBrightnessPercent(activity, (int) ((Float) message.obj).floatValue());
                    break;
                case 10: {
                    // Message 10 comes back from WebView.requestFocusNodeHref in
                    // showLongPressMenu. The platform puts the focused link in the message's data
                    // bundle under "url", and it is null when there is no link.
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
                    // message.obj is the Boolean that animateShowPageIn posts. The tabs are told
                    // to show first, and only then are the snapshot and shadow images removed.
                    tabController.setTabsVisible(((Boolean) message.obj).booleanValue());
                    homeScrollView.nudgeScroll();
                    backgroundImage.setVisibility(View.GONE);
                    bottomShadow.setVisibility(View.GONE);
                    // The home scroll view snaps back to the top only when isHomePageVisible() allows it.
                    if (isHomePageVisible()) {
                        homeScrollView.snapToTop();
                    }
                    if (tabManageScreen != null) {
                        tabManageScreen.animating = false;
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
    boolean errorPageShown = false;
    private int pendingTabCount = 0;
    private int adBannerIndex = 0;
    boolean bottomBarEnabled = true;
    AnimatorSet transitionSet = null;
    private DownloadBall downloadBall = null;
    private boolean isAnimatingBars = false;
    private int shortcutMenuBarHeight = 0;
    /**
     * Top ad callbacks. A load fills the scrolling tip and the full top ad view, then slides the
     * tip in unless the keyboard is up, and counts the load as cached or fresh. A close hides both
     * views. Every show and close is counted in total and by network type.
     */
    private AdManager.AdCallback topAdListener = new AdManager.AdCallback() {
        @Override
        public final void onAdLoaded(NativeAd nativeAd, boolean isCached) {
            if (topAdTip != null) {
                // 重置统计标志
                hasShownAdTipImpression = false;
                clearTopAdTipReported(BrowserContentController.this);

                WebTopAdTip tip = topAdTip;
                if (nativeAd != null) {
                    AdInfo adInfo = nativeAd.getAdInfo();
                    if (adInfo != null && tip.titleView != null) {
                        tip.titleView.setText(adInfo.title);
                        // The title scrolls left by its own width at 5 ms per pixel, so a 300 px
                        // title scrolls for 1500 ms. A width of zero or less leaves the scroll
                        // animator as it was.
                        tip.textWidth = tip.getTextWidth();
                        if (tip.textWidth > 0) {
                            tip.scrollAnimator.setFloatValues(0.0F, -tip.textWidth);
                            tip.scrollAnimator.setDuration(tip.textWidth * 5);
                        }
                        tip.scrollOffset = 0;
                    }
                }

                WebTopAdView adView = topAdView;
                adView.nativeAd = nativeAd;
                if (nativeAd != null) {
                    // Placeholder drawables go in first. DensityUtils.loadImage below is given the
                    // same placeholders while it fetches the icon and the cover.
                    if (adView.bannerView != null) {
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
                            // The icon image URL is loaded into iconView and the cover URL into
                            // bannerView. Keep this pairing in step with any layout change.
                            DensityUtils.loadImage(adView.iconView, iconImage.url, R.color.divide_layout_grey);
                        }

                        AdImage coverImage = adInfo.coverImage;
                        if (coverImage != null && coverImage.url != null) {
                            DensityUtils.loadImage(adView.bannerView, coverImage.url, R.drawable.ads_default_banner);
                        }

                        adView.titleView.setText(adInfo.title);
                        adView.bodyView.setText(adInfo.description);
                        adView.ctaView.setText(adInfo.actionText);
                        adView.hasContent = true;
                    }
                }

                FeatureStats.reportCounterStat(context, 22165, 1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topAdTip.getLayoutParams();

                // isTopAdEnabled is false while the soft keyboard is open, because the global
                // layout listener sets it.
                if (isTopAdEnabled) {
                    if (!isTopAdDisabled && topAdShowAnimator != null) {
                        topAdShowAnimator.start();

                        FeatureStats.reportCounterStat(context, 22161, 1); // 显示
                        if (!hasShownAdTipImpression) {
                            hasShownAdTipImpression = true;
                            FeatureStats.reportCounterStat(context, 22160, 1); // impression
                        }
                        if (lastTopAdShowTime == 0L) {
                            lastTopAdShowTime = System.currentTimeMillis();
                        }
                    }
                    // When the tip slides in, a visible bottom ad that is not yet fully hidden
                    // (its margin is not yet minus its height) is slid out.
                    if (!bottomAdDisabled && bottomAdView != null && bottomAdHideAnimator != null
                            && bottomAdView.getVisibility() == View.VISIBLE
                            && ((LinearLayout.LayoutParams) bottomAdView.getLayoutParams()).bottomMargin
                            != -getBottomAdHeight()) {
                        bottomAdHideAnimator.start();
                    }
                } else {
                    // The margin is written into the tip's existing params object. It takes effect
                    // at the tip's next layout, which the visibility change below requests when
                    // the tip was GONE.
                    layoutParams.topMargin = -getTopAdHeight();
                }
                topAdTip.setVisibility(View.VISIBLE);
            }

            // Cached and freshly loaded ads are counted separately, whether or not a tip was there
            // to show them.
            if (isCached) {
                FeatureStats.reportCounterStat(context, 22078, 1);
            } else {
                FeatureStats.reportCounterStat(context, 22063, 1);
            }
        }

        @Override
        public final void onAdFailed() {
        }

        @Override
        public final void onAdClicked(AdNetworkType adNetworkType) {
            FeatureStats.reportCounterStat(context, 22076, 1);
        }

        @Override
        public final void onAdShown(AdNetworkType adNetworkType) {
            FeatureStats.reportCounterStat(context, 22064, 1);
            // Each listed network type adds its own counter besides the total. Any other type
            // counts only in the total.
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
            // A close stops the tip's title scroll before hiding the tip, and also hides the full
            // top ad view.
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
    private AdManager.AdCallback bottomAdListener = new AdManager.AdCallback() {
        // Bottom ad callbacks. A load binds the ad and slides it in only during a scroll on a page
        // scrolled past 2000 px. Otherwise the ad is parked below its slot with a negative bottom
        // margin until a scroll brings it in. In both cases the view is made visible, and the load
        // is counted as cached or fresh.
        @Override
        public final void onAdLoaded(NativeAd nativeAd, boolean loadFromCache) {
            if (bottomAdView != null) {
                bottomAdView.bindAd(nativeAd, 6);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomAdView.getLayoutParams();
                if (isBottomAdEnabled) {
                    WebView webView;
                    int scrollY;
                    if (tabController != null && (webView = tabController.getCurrentWebView()) != null) {
                        scrollY = webView.getScrollY();
                    } else {
                        scrollY = 0;
                    }
                    if (scrollY > 2000) {
                        if (!bottomAdDisabled && bottomAdShowAnimator != null) {
                            bottomAdShowAnimator.start();
                            if (bottomAdFirstShowTime == 0L) {
                                bottomAdFirstShowTime = System.currentTimeMillis();
                            }
                        }
                        // Showing the bottom ad slides out a visible top tip that is not already
                        // hidden.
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
        public final void onAdFailed() {
        }

        @Override
        public final void onAdClicked(AdNetworkType adNetworkType) {
            FeatureStats.reportCounterStat(context, 22092, 1);
        }

        @Override
        public final void onAdShown(AdNetworkType adNetworkType) {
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
    /**
     * Frequency controller given to the top AdManager in onResume. It reports 0 for both the
     * interval and the last request time, has nothing to skip, and only counts each request. This
     * class paces top requests itself in onPageTitleReceived.
     */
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
        public final void skipRequest() {}
    };
    /**
     * The same for the bottom AdManager. Bottom requests are paced by requestBottomAd.
     */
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
        public final void skipRequest() {}
    };
    /**
     * Handles the app's local search broadcast. The "search_local_broadcast" extra chooses the
     * work: refresh the address bar's search engine, refresh the home page hot words, or update
     * the top sites.
     */
    private final BroadcastReceiver searchBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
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
                            if (homePageView.adapter != null) {
                                homePageView.adapter.refreshHotWords();
                            }
                        }
                    }
                } else if (TextUtils.equals(stringExtra, "search_broadcast_type_topsite")
                        && (!intent.getBooleanExtra("search_broadcast_init", false)
                        || PreferenceHelper.getLong(BrowserContentController.this.context, "sp_key_ts_request_suc_time") != -1L)) {
                    TopSiteManager topSiteManager = TopSiteManager.getInstance(BrowserContentController.this.context);
                    if (topSiteManager.needsUpdate) {
                        // A manager that is not ready only gets its update deferred by flag.
                        // Otherwise the list is loaded, and needsUpdate is cleared only when the
                        // list is non-empty, so an empty load leaves the update pending for the
                        // next broadcast.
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
    /**
     * The activity serves windows, fragments, dialogs and layout inflation. Resources, prefs and
     * the receiver go through the application context kept in context.
     */
    private Activity activity;
    public Context context;
    TabManager tabController;
    private boolean isInputFocused;
    private ImageView backgroundImage;
    ImageView addressAnimatorImage;
    View bottomShadow;
    private ViewStub searchInPageStub;
    private FrameLayout mainContainer;
    private ImageView animImage;
    private View homeContainer;
    private FrameLayout.LayoutParams contentLayoutParams;
    private View contentView;
    private ViewStub networkErrorStub;
    private ViewStub securityToastStub;
    private ViewStub tabManageStub;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private HorizontalListView shortcutList;
    private TabListAdapter searchChannelAdapter;
    private FrameLayout contentContainer;
    private HomeScrollView homeScrollView;
    private View topBarView;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub inputBarStub;
    private ViewStub bookmarkStub;
    private boolean isInputBarShown;
    private ViewStub adStub;
    private ViewStub updateTipStub;
    private ViewStub menuStub;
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
    private FrameLayout fullscreenContainer;
    private View videoLoadingView;
    private int originalOrientation;
    private int findMatchCount = 0;
    private int adIndex = 0;
    private boolean canShowMenu = true;
    private long lastShowTime;
    /**
     * Becomes true when the shortcut bar slides away on an upward swipe in full-screen window
     * mode, and false again when a downward swipe brings the top bar back. While it is true, the
     * download notice sits at the bottom edge and the keyboard listener leaves the content's
     * bottom margin at 0.
     */
    private boolean isBottomBarShown = false;
    private boolean isOverlayShown;
    private SearchEnginePopup searchEnginePopup = null;
    /**
     * Bottom-ad request count. requestBottomAd sets it to 1 after a request and resets it to 0
     * only once it exceeds bottomAdIntervalCount; a new request needs it at 0.
     */
    private long bottomAdRequestCount;
    private long lastBottomAdRequestTime;
    private boolean bottomAdConfigured;
    /**
     * True while the black cover is up through setCoverVisible or the menu. Download notices are
     * not shown while it is set, and onPause takes the cover down.
     */
    private boolean isHomePageShown = false;
    /**
     * onPause sets this and onResume clears it. While it is set, onPageProgressChanged leaves the
     * progress bar hidden.
     */
    private boolean isAnimating = false;
    private float downX;
    private float downY;
    private boolean adEnabled2;
    private boolean nightModeSwitched = false;
    private ViewStub addressSuggestionStub;
    /**
     * The input-suggestion setting, read in onResume. It chooses between address suggestions and
     * the web suggestion panel as the address text changes.
     */
    private boolean adEnabled;
    private boolean isAdHidden;
    private boolean isResumed = false;
    private boolean hideToolbarPending = false;

    /**
     * Caches the shortcut bar height on the controller the first time it is positive. Before
     * layout getHeight() returns 0, so the call keeps measuring instead of caching 0.
     */
    static int getShortcutMenuBarHeight(BrowserContentController controller) {
        if (controller.shortcutMenuBarHeight <= 0 && controller.shortcutMenuBar != null) {
            controller.shortcutMenuBarHeight = controller.shortcutMenuBar.getHeight();
        }
        return controller.shortcutMenuBarHeight;
    }

    /**
     * Height of the window's visible frame. It shrinks when the soft keyboard covers part of the
     * screen, which the layout listener detects by comparing it with the root view height.
     */
    static int getVisibleDisplayHeight(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Runs when a tab animation ends or is cancelled. It removes the snapshot, address and shadow
     * images and clears the tab screen's animating flag, so the tab screen does not stay in its
     * animating state.
     */
    static void hideHomeOverlays(BrowserContentController controller) {
        controller.backgroundImage.setVisibility(View.GONE);
        controller.addressAnimatorImage.setVisibility(View.GONE);
        controller.bottomShadow.setVisibility(View.GONE);
        if (controller.tabManageScreen != null) {
            controller.tabManageScreen.animating = false;
        }
    }

    /**
     * Each of these helpers sets one flag and returns the value it stored, so a caller can use the
     * call inside an expression.
     */
    static boolean clearBottomAdTipReported(BrowserContentController controller) {
        controller.bottomAdTipReported = false;
        return false;
    }

    static boolean markAdViewReported(BrowserContentController controller) {
        controller.adViewReported = true;
        return true;
    }

    static boolean clearTopAdTipReported(BrowserContentController controller) {
        controller.topAdTipReported = false;
        return false;
    }

    /**
     * Shows the bar only while the tab screen is hidden, and hides it when asked. Visibility is
     * written only when it actually changes, which avoids needless layout passes from the layout
     * listener that calls this.
     */
    static void setShortcutMenuBarVisible(BrowserContentController controller, boolean visible) {
        if (controller.shortcutMenuBar != null) {
            if (visible && controller.shortcutMenuBar.getVisibility() != View.VISIBLE && !controller.isTabManageShowing()) {
                controller.shortcutMenuBar.setVisibility(View.VISIBLE);
            }
            if (!visible && controller.shortcutMenuBar.getVisibility() == View.VISIBLE) {
                controller.shortcutMenuBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The layout listener sets both flags false while the keyboard is open and true when it
     * closes. The ad load callbacks read them before sliding an ad in.
     */
    static void setTopAdShowable(BrowserContentController controller, boolean showable) {
        controller.isTopAdEnabled = showable;
    }

    static void setBottomAdShowable(BrowserContentController controller, boolean showable) {
        controller.isBottomAdEnabled = showable;
    }

    static void resetNightGuideState(BrowserContentController controller) {
        controller.nightModeGuideEnabled = false;
    }

    /** Ends the first-load hold that keeps the suggestion views up. */
    static void clearPendingAdState(BrowserContentController controller) {
        controller.isFirstLoad = false;
    }

    /** Forgets the link target of the last long press. */
    private void clearPendingState() {
        hasPendingUrl = false;
        pendingUrl = null;
    }

    void hideAddressPopupGuide() {
        if (addressGuideView != null) {
            addressGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        restoreAddressBarText();
    }

    @Override
    public final void onFirstWindowFocus() {
        // Reads the display metrics, screen size and card width again once the window first has
        // focus.
        updateScreenMetrics();
    }

    /**
     * This only sets the address bar's adRequestPending flag, through enableAddressBarInput or
     * disableAddressBarInput.
     */
    @Override
    public final void setToolbarEnabled(boolean enabled) {
        if (enabled) {
            enableAddressBarInput();
        } else {
            disableAddressBarInput();
        }
    }

    @Override
    public final void showToolbar() {
        resetTopOffsets();
    }

    /**
     * Routes to onLoadImagesChanged, which sets image loading on every normal and incognito tab.
     */
    @Override
    public final void setAdVisible(boolean visible) {
        onLoadImagesChanged(visible);
    }

    /**
     * Routes to onFullScreenChanged, which sets the window's full-screen flag and re-lays out the
     * bars and metrics.
     */
    @Override
    public final void setTopBarVisible(boolean visible) {
        onFullScreenChanged(visible);
    }

    /**
     * Routes to onSpeedModeChanged, which records speed mode and may show its first-time tip.
     */
    @Override
    public final void setBottomBarVisible(boolean visible) {
        onSpeedModeChanged(visible);
    }

    /**
     * Routes to onInitStateChanged, which onResume also calls with the desktop-mode setting.
     */
    @Override
    public final void setBookmarkVisible(boolean visible) {
        onInitStateChanged(visible);
    }

    @Override
    public final void refreshTabs() {
        if (tabManageScreen != null) {
            tabManageScreen.refreshTabs();
        }
    }

    @Override
    public final void clearSearch() {
        setAddressText("");
    }

    @Override
    public final void dismissPopups() {
        if (addressMenu != null) {
            addressMenu.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** Tabs are saved when the activity pauses unless a full-screen video is up. */
    @Override
    public final boolean shouldSaveState() {
        return customView == null;
    }

    /**
     * Shows the web suggestion panel with empty address text, then asks the address bar to bring
     * up the keyboard.
     */
    @Override
    public final void showSearchInput() {
        showUrlInAddressBar("");
        refreshAddressBar();
    }

    @Override
    public final void onNavigationAction() {
        hideTabButtonIfIdle();
    }

    @Override
    public final void onBackAction() {
        hideSearchInPage();
    }

    @Override
    public final void prepareHomePage() {
        hideHomeOverlay();
    }

    @Override
    public final void onHomeAction() {
        scrollHomeToTop();
    }

    @Override
    public final void onSettingsClicked() {
        hideMenu();
    }

    @Override
    public final void onSuggestionViewTouched() {
        resetAddressBar();
    }

    // Passes the state on to the first suggestion page when it is the one shown
    static void notifyFirstSuggestionPage(BrowserContentController controller, boolean active) {
        if (controller.isSuggestionShowing()) {
            WebSuggestionView suggestionView = controller.webSuggestionView;
            // Only page 0 is notified, and only while it is the current page. It is cast to
            // BaseFragment, whose setUserVisible passes the state on.
            if (suggestionView.viewPager != null && suggestionView.viewPager.getCurrentItem() == 0) {
                suggestionView.pages.get(0).setUserVisible(active);
            }
        }
    }

    /**
     * Writing the params back with setLayoutParams is what makes the new margin take effect.
     * Editing the params object alone waits for the next layout pass.
     */
    static void setTopAdTipMargin(BrowserContentController controller, int topMargin) {
        if (controller.topAdTip != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.topAdTip.getLayoutParams();
            layoutParams.topMargin = topMargin;
            controller.topAdTip.setLayoutParams(layoutParams);
        }
    }

    static void setBottomAdMargin(BrowserContentController controller, int bottomMargin) {
        if (controller.bottomAdView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controller.bottomAdView.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            controller.bottomAdView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the main screen once per activity. uiController must already hold its tab manager,
     * because tabController is read from it here and used by many callbacks.
     */
    public BrowserContentController(Activity activity, UiController uiController, boolean isInputFocused, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
        context = activity.getApplicationContext();
        this.uiController = uiController;
        navBarHeight = context.getResources().getDimensionPixelSize(R.dimen.search_bar_height);
        if (context.getResources().getConfiguration().orientation == 1) {
            bottomBarEnabled = true;
        }
        updateScreenMetrics();
        tabController = this.uiController.tabManager;
        clickRateHelper = PopupDialogHolder.getInstance(this.activity);
        // Remembers the desktop-mode setting, so onResume can tell when it changed and apply the
        // change through onInitStateChanged.
        isInitialized = BrowserSettings.getInstance(context).desktopMode;
        // Dispatches a SearchProtocolInfo with its first three module flags set, on a background
        // executor, so construction does not wait for it.
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SearchProtocolInfo info = new SearchProtocolInfo();
                for (int i = 0; i < 3; i++) {
                    info.moduleFlags[i] = true;
                }
                SearchManager.getInstance(context).dispatch(info);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("search_local_broadcast");
        // Only the app itself sends this broadcast, so the receiver is not exported.
        context.registerReceiver(searchBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Inflates the main layout straight into the activity's content frame. Every findViewById
        // below searches that frame, and the ViewStubs found here are inflated later on demand.
        FrameLayout layout = (FrameLayout) this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater.from(this.activity).inflate(R.layout.browser_main_content, layout);
        backgroundImage = layout.findViewById(R.id.tab_animator_image);
        addressAnimatorImage = layout.findViewById(R.id.tab_address_animator);
        bottomShadow = layout.findViewById(R.id.tab_shortcut_animator);
        tabManageStub = layout.findViewById(R.id.tab_manage_screen);
        mainContainer = layout.findViewById(R.id.main_content);
        animImage = layout.findViewById(R.id.anim_image);
        homeContainer = layout.findViewById(R.id.normal_page_view);
        // Keeps the tab area's params, so the layout listener can set its height to the visible
        // height while the keyboard is open and back to MATCH_PARENT (-1) when it closes.
        contentLayoutParams = (FrameLayout.LayoutParams) homeContainer.getLayoutParams();
        contentView = layout.findViewById(R.id.tabs_container_layout);
        networkErrorStub = layout.findViewById(R.id.network_error);
        securityToastStub = layout.findViewById(R.id.security_toast_view_stub);
        searchInPageStub = layout.findViewById(R.id.search_in_page_viewstub);
        addressBar = layout.findViewById(R.id.address_bar);
        addressBar.setUiController(this.uiController);
        addressBar.setCallback(this);
        addressBar.setSearchCallback(this);
        progressBar = layout.findViewById(R.id.browser_progress_bar);
        shortcutList = layout.findViewById(R.id.search_channel_layout);
        searchChannelAdapter = new TabListAdapter(context, this.nightMode);
        searchChannelAdapter.callback = this;
        shortcutList.setAdapter(searchChannelAdapter);
        contentContainer = homeContainer.findViewById(R.id.tab_container);
        // Detects the soft keyboard from layout changes. The gap between root and visible heights
        // counts as a keyboard when it is over 100 px: a root of 2000 and a visible height of 1200
        // give 800, so the keyboard is open. The body runs only when either height has changed.
        homeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int visibleHeight = getVisibleDisplayHeight(homeContainer);
                int rootHeight = homeContainer.getRootView().getHeight();
                if (visibleHeight != lastLayoutHeight || rootHeight != lastRootHeight) {
                    lastLayoutHeight = visibleHeight;
                    lastRootHeight = rootHeight;
                    int keyboardHeight = rootHeight - visibleHeight;
                    // a large gap between root and visible height means the soft keyboard is open
                    if (keyboardHeight > 100) {
                        // With the address bar focused, the input recommend bar takes the shortcut
                        // bar's place. In full-screen mode it is lifted by the keyboard height;
                        // otherwise it stays at rest.
                        if (addressBar.hasFocus()) {
                            setKeyboardShown(true);
                            if (inputBarRecommendView != null) {
                                if (isFullScreenMode) {
                                    inputBarRecommendView.setTranslationY(-keyboardHeight);
                                } else {
                                    inputBarRecommendView.setTranslationY(0f);
                                }
                            }
                        } else {
                            // The keyboard is open for another input, such as a field on the page.
                            // The shortcut bar is hidden and the content's bottom margin is
                            // cleared, so the page uses the space above the keyboard.
                            setKeyboardShown(false);
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                            if (layoutParams.bottomMargin != 0) {
                                layoutParams.bottomMargin = 0;
                                contentView.setLayoutParams(layoutParams);
                            }
                        }
                        setTopAdShowable(BrowserContentController.this, false);
                        setBottomAdShowable(BrowserContentController.this, false);
                        contentLayoutParams.height = visibleHeight;
                    } else {
                        setKeyboardShown(false);
                        setTopAdShowable(BrowserContentController.this, true);
                        setBottomAdShowable(BrowserContentController.this, true);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        // Once the keyboard closes, the content's bottom margin returns to the
                        // shortcut bar height, unless the bars have slid away or a full-screen
                        // video container exists.
                        if (layoutParams.bottomMargin == 0 && shortcutMenuBar != null && !isBottomBarShown && fullscreenContainer == null) {
                            layoutParams.bottomMargin = getShortcutMenuBarHeight(BrowserContentController.this);
                            contentView.setLayoutParams(layoutParams);
                        }
                        contentLayoutParams.height = -1;
                    }
                    homeContainer.requestLayout();
                    // Keeps the content below the address bar. The top margin equals the bar
                    // height while both bars are at rest and is 0 while either is translated. It
                    // is skipped during bar animations, which set the margins themselves.
                    if (shortcutMenuBar.getVisibility() == View.VISIBLE && addressBar.getVisibility() == View.VISIBLE && !isAnimatingBars) {
                        int addressBarHeight = addressBar.getHeight();
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                        if (shortcutMenuBar.getTranslationY() == 0f && topBarView.getTranslationY() == 0f) {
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
        homeScrollView = layout.findViewById(R.id.homepage_view);
        homeScrollView.setController(this.uiController);
        blackForeground = layout.findViewById(R.id.black_foreground);
        blackForeground.setOnClickListener(this);
        shortcutMenuBar = layout.findViewById(R.id.shortcut_menu_bar);
        ShortcutMenuBar bar = shortcutMenuBar;
        bar.navigationListener = this.uiController;
        bar.menuListener = this;
        shortcutMenuBar.applyTheme(false, this.nightMode);
        addressSuggestionStub = layout.findViewById(R.id.suggestion_view);
        adStub = layout.findViewById(R.id.web_suggestion_view);
        this.isInputFocused = isInputFocused;
        inputBarStub = layout.findViewById(R.id.recommemd_input_bar_viewstub);
        updateTipStub = layout.findViewById(R.id.update_tip_layout);
        menuStub = layout.findViewById(R.id.browser_pop_layout_viewStub);
        downloadNotifyStub = layout.findViewById(R.id.download_complete_notify_layout_viewStub);
        speedModeTipStub = layout.findViewById(R.id.speed_mode_tip_layout_viewStub);
        brightnessLayoutStub = layout.findViewById(R.id.adjust_night_mode_brightness_viewStub);
        nightModeStub = layout.findViewById(R.id.night_mode_viewStub);
        topBarView = layout.findViewById(R.id.address_bar_layout);
        addressGuideStub = layout.findViewById(R.id.address_popup_guide_view);
        navEditModeStub = layout.findViewById(R.id.navigation_edit_mode_view);
        topAdTip = layout.findViewById(R.id.web_top_ad_view);
        topAdTip.applyNightMode(this.nightMode);
        topAdTip.setOnClickListener(this);
        topAdView = layout.findViewById(R.id.web_top_ad_full_view);
        bottomAdView = layout.findViewById(R.id.web_bottom_ad_view);
        bottomAdView.applyNightMode(this.nightMode);
        // The bottom ad's close button shows when the config value is 1, which is also the
        // default.
        bottomAdView.setCloseBtnVisibility(WebBottomAdConfig.getInstance(context).getInt("web.bottom.ad.close.show", 1) == 1);
        bottomAdView.setTopDividerVisiable(true);
        adImageView = layout.findViewById(R.id.video_download_icon);
        // The video icon opens the list of video links found on the current page. If none are
        // known yet, it asks the tab to parse its URL and title, passing true.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentTab != null) {
                    FeatureStats.reportCounterStat(context, 11743, 1);
                    List<ListItem> videoLinks = currentTab.videoLinks;
                    if (videoLinks != null && videoLinks.size() != 0) {
                        new VideoLinkDialog(activity, videoLinks).show();
                        // Opening the dialog stops the bounce started in onVideoLinksFound and
                        // puts the icon back at rest.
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
        // Picking a channel marks only the matching list entry as selected, compared with equals,
        // and re-feeds the list to the adapter. The reported counter is offset by the position.
        shortcutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchChannelAdapter != null) {
                    currentTab2 = searchChannelAdapter.getChannel(position);
                    if (tabList != null) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if (tabList.get(i).equals(currentTab2)) {
                                tabList.get(i).selected = true;
                            } else {
                                tabList.get(i).selected = false;
                            }
                        }
                        searchChannelAdapter.setChannels(tabList);
                    }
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
     * Inflates the pop layout on first use. A ViewStub can be inflated only once, so each lazily
     * inflated view is kept in a field and checked for null first.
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
     * In full-screen mode there is no navigation bar to allow for, so the value is 0. Otherwise
     * the height is computed once and kept while it stays nonzero.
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
        // Card width for the tab screen, three fifths of the width with integer division: 720 px
        // gives 432 px.
        layoutMode = (screenWidth * 3) / 5;
        updateNavigationBarHeight();
    }

    /**
     * Called when video links are found on the page. It shows the video icon and bounces it. When
     * download is set, the links are shown at once, or an error toast when the list is empty, and
     * the bounce is stopped.
     */
    @Override
    public void onVideoLinksFound(List<ListItem> items, final boolean download) {
        errorLoaded = true;
        adImageView.setVisibility(View.VISIBLE);
        FeatureStats.reportCounterStat(context, 11742, 1);
        if (tipAnimator == null) {
            // Moves the icon up by 30 dp over 400 ms and repeats 5 times in reverse. That is 6
            // runs and 2400 ms in all, ending back at 0, because an even number of runs returns to
            // the start.
            tipAnimator = ObjectAnimator.ofFloat(adImageView, "translationY", DensityUtils.dp2px(context, -30f));
            tipAnimator.setDuration(400);
            tipAnimator.setRepeatCount(5);
            tipAnimator.setRepeatMode(ValueAnimator.REVERSE);
            tipAnimator.start();
        } else {
            // The animator is kept and restarted instead of being rebuilt, and a bounce that is
            // already running is left alone.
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

            if (tipAnimator != null && tipAnimator.isRunning()) {
                tipAnimator.cancel();
                adImageView.setTranslationY(0);
            }
        }
    }

    @Override
    public void exitBrowser() {
        // The UI controller gets first claim on the exit, with code 4. The activity finishes only
        // when the controller reports the action as not handled.
        if (!uiController.handleBackPressed(4)) {
            activity.finish();
        }
    }

    @Override
    public boolean hasResumed() {
        return hasResumed;
    }

    private void ensureNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = (NetworkLinkErrorView) networkErrorStub.inflate();
            // Refresh reloads whichever tab is current when the button is pressed.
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

    /**
     * Shows the web suggestion panel, inflating it on first use. Each time the panel turns from
     * GONE to VISIBLE it makes a fresh suggestion-ad request built from config. When animate is
     * set, the panel fades from 0.8 to 1 alpha over 200 ms.
     */
    private void showWebSuggestion(boolean animate) {
        if (webSuggestionView == null) {
            webSuggestionView = (WebSuggestionView)adStub.inflate();
            webSuggestionView.suggestionAdapter = this.uiController;
            webSuggestionView.scrollListener = this;
            webSuggestionView.setRestore(isInputFocused);
        }
        showSearchChannel();
        if (webSuggestionView.getVisibility() == View.GONE) {
            webSuggestionView.setVisibility(View.VISIBLE);
            if (webSuggestionView.adManager != null) {
                long best_wait_value;
                long timeout_value;
                boolean fb_check;
                boolean request_type;
                AdManager adManager = webSuggestionView.adManager;

                int temp = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.enable", 1);
                // An enable value outside 0 and 1 is treated as 1, which enables the ad.
                if (temp < 0 || temp > 1) {
                    temp = 1;
                }
                boolean enable = temp == 1;

                long default_best_wait_value = 5000;
                best_wait_value = InputNavAdConfig.getInstance(webSuggestionView.context).getLong("web.suggestion.ad.best.wait.sec", default_best_wait_value/1000);
                // Negative config values fall back to these constants. Zero and positive values
                // pass through as read.
                if (best_wait_value < 0) {
                    best_wait_value = default_best_wait_value;
                }

                long default_time_out = 20000;
                timeout_value = InputNavAdConfig.getInstance(webSuggestionView.context).getLong("web.suggestion.ad.time.out.sec", default_time_out/1000);
                if (timeout_value < 0) {
                    timeout_value = default_time_out;
                }

                // The fb check and the request type are on only when their config values are
                // exactly 1.
                fb_check = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.fb.check",1) == 1;

                request_type = InputNavAdConfig.getInstance(webSuggestionView.context).getInt("web.suggestion.ad.request.type", 0) == 1;

                InputNavAdConfig inputNavAdConfig = InputNavAdConfig.getInstance(webSuggestionView.context);
                String default_ad_config = ConfigProvider.getInstance(inputNavAdConfig.context).getString("web.suggestion.ad.strategy");
                String default_ad_strategy = StrategyHelper.getStrategy(inputNavAdConfig, "web.suggestion.ad.strategy", default_ad_config);
                String default_ad_expire_time = InputNavAdConfig.getInstance(webSuggestionView.context).getString("ad.expire.time.strategy", "");

                AdManager.AdRequestParams adRequestParams = new AdManager.AdRequestParams("Gbrowser-Address-Nav-0005", enable, default_ad_strategy);
                adRequestParams.bestWaitSec = best_wait_value;
                adRequestParams.fbCheck = fb_check;
                adRequestParams.requestType = request_type;
                adRequestParams.timeoutSec = timeout_value;
                adRequestParams.expireStrategy = default_ad_expire_time;
                adManager.loadAd(adRequestParams, webSuggestionView.adListener);
            }
            EventTracker.logSimpleEvent("input_nav");
        }
        if (animate) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(webSuggestionView, "alpha", 0.8f, 1f);
            animator.setDuration(200);
            animator.start();
        }
    }

    private void hideWebSuggestion() {
        // While isFirstLoad holds, the suggestion views stay up. onPageTitleReceived or message 16
        // clears it.
        if (webSuggestionView != null && !isFirstLoad) {
            if (webSuggestionView.getVisibility() == View.VISIBLE) {
                webSuggestionView.setVisibility(View.GONE);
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


    /**
     * Quiets the screen for pause. It leaves the tab screen by reselecting the current tab, runs
     * pending hides now, takes down the cover, menu, popups and edit mode, pauses the home view,
     * and sets isAnimating so progress updates stay hidden until onResume clears it.
     */
    @Override
    public final void onPause() {
        isResumed = false;
        if (isTabManageShowing() && tabController != null) {
            tabController.selectTab(tabController.currentTab, false, null);
        }
        // A pending timed hide runs at once instead of firing later: message 3 hides the download
        // notice and message 5 the pop layout.
        if (uiHandler != null && uiHandler.hasMessages(3)) {
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessage(3);
        }
        if (uiHandler != null && uiHandler.hasMessages(5)) {
            uiHandler.removeMessages(5);
            uiHandler.sendEmptyMessage(5);
        }
        if (isHomePageShown) {
            setCoverVisible(false);
        }
        if (homeFragment != null && homeFragment.isVisible()) {
            toggleMenu();
        }
        isAnimating = true;
        if (homeScrollView != null) {
            HomeScrollView scrollView = homeScrollView;
            if (scrollView.homePageView != null) {
                HomePageView homePage = scrollView.homePageView;
                if (homePage.hotSiteView != null) {
                    HomeHotSiteView hotSiteView = homePage.hotSiteView;
                    if (hotSiteView.contextMenu != null) {
                        hotSiteView.contextMenu.dismiss();
                    }
                }
                if (homePage.mostVisitView != null) {
                    HomeMostVisitView mostVisitView = homePage.mostVisitView;
                    if (mostVisitView.contextMenu != null) {
                        mostVisitView.contextMenu.dismiss();
                    }
                }
                AppLockManager.getInstance(homePage.context).dismissGuide();
            }
            scrollView.onHidden();
        }
        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        // The night-mode guide message 4 is dropped here only while hideToolbarPending is set.
        if (hideToolbarPending && uiHandler != null) {
            uiHandler.removeMessages(4);
        }
        if (addressMenu != null) {
            addressMenu.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (navEditModeView != null && navEditModeView.getVisibility() == View.VISIBLE) {
            navEditModeView.exitEditMode();
        }
        if (topAdTip != null) {
            topAdTip.dismiss();
        }
    }

    /**
     * Tears down the screen. It signals the data manager's worker with message 21, stops the
     * address suggestion handler, releases the progress bar and download ball, drops pending
     * handler messages, cancels the bar and ad animators and the toast's handler, and unregisters
     * the receiver.
     */
    @Override
    public final void onDestroy() {
        BrowserDataManager dispatcher = BrowserDataManager.getInstance();
        if (dispatcher.worker != null) {
            dispatcher.worker.sendEmptyMessage(21);
        }
        if (addressSuggestionView != null) {
            AddressSuggestionView suggestionView = addressSuggestionView;
            if (suggestionView.handler != null) {
                suggestionView.handler.removeMessages(1);
                suggestionView.handler.removeMessages(2);
            }
        }
        if (progressBar != null) {
            progressBar.release();
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(3);
            uiHandler.removeMessages(4);
            uiHandler.removeMessages(5);
            uiHandler.removeMessages(6);
            uiHandler.removeMessages(7);
            uiHandler.removeMessages(8);
            uiHandler.removeMessages(9);
            uiHandler.removeMessages(10);
            uiHandler.removeMessages(11);
            uiHandler.removeMessages(12);
            uiHandler.removeMessages(17);
        }
        if (transitionSet != null) {
            transitionSet.cancel();
            transitionSet = null;
        }
        if (downloadBall != null) {
            downloadBall.release();
        }
        hideAnimator = null;
        showAnimator = null;
        if (topAdShowAnimator != null) {
            topAdShowAnimator.cancel();
        }
        if (topAdHideAnimator != null) {
            topAdHideAnimator.cancel();
        }
        if (bottomAdHideAnimator != null) {
            bottomAdHideAnimator.cancel();
        }
        if (bottomAdShowAnimator != null) {
            bottomAdShowAnimator.cancel();
        }
        if (this.securityToast != null) {
            SecurityToast toast = this.securityToast;
            if (toast.debug) {
                Log.d("SecurityToast", "onDestroy: ");
            }
            if (toast.handler != null) {
                toast.handler.removeCallbacksAndMessages(null);
            }
        }
        if (context != null) {
            // Pairs with registerReceiver in the constructor. The platform throws
            // IllegalArgumentException for a receiver that is not registered, so this must run
            // only once per instance.
            context.unregisterReceiver(searchBroadcastReceiver);
        }
    }

    /**
     * Returns true when back was handled here. A visible full top ad takes back with no other
     * effect. Otherwise the first open layer closes, in this order: edit mode, address guide,
     * address menu, find bar, brightness layout, custom view, menu, tab screen, app-lock guide,
     * hidden tab area, suggestions. Only after these does the home pager or the tab history go
     * back.
     */
    @Override
    public final boolean onBackPressed() {
        boolean result = true;
        if (topAdView == null || topAdView.getVisibility() != View.VISIBLE) {
            if (securityToast != null) {
                securityToast.hide();
            }
            if (navEditModeView != null && navEditModeView.getVisibility() == View.VISIBLE) {
                navEditModeView.exitEditMode();
            } else if (addressGuideView != null && addressGuideView.getVisibility() == View.VISIBLE) {
                addressGuideView.setVisibility(View.GONE);
                // Closing the address guide with back opens the address bar menu instead.
                showAddressBarMenu();
            } else {
                resendPendingMessages();
                if (addressMenu != null && addressMenu.isShowing()) {
                    addressMenu.dismiss();
                } else if (searchInPageView != null && searchInPageView.getVisibility() == View.VISIBLE) {
                    hideSearchInPage();
                } else if (isNightModeShowing()) {
                    nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                    nightModeBrightnessLayout.setVisibility(View.GONE);
                } else if (customView != null) {
                    uiController.hideCustomView();
                } else if (homeFragment != null && homeFragment.isVisible()) {
                    toggleMenu();
                } else if (isTabManageShowing()) {
                    tabManageScreen.hide();
                } else {
                    AppLockManager appLockManager = AppLockManager.getInstance(context);
                    if (appLockManager.guidePopup != null ? appLockManager.guidePopup.isShowing() : false) {
                        AppLockManager.getInstance(context).dismissGuide();
                    } else if (contentContainer.getVisibility() != View.VISIBLE) {
                        contentContainer.setVisibility(View.VISIBLE);
                        hideTabManager();
                        TabState state = tabController.currentTab;
                        if (state != null) {
                            if (!state.isHomePage()) {
                                showHomeView(true);
                                state.onShown();
                            } else {
                                refreshHomeView();
                            }
                        }
                    } else if (isAddressSuggestionVisible() || isSuggestionShowing()) {
                        addressBar.clearFocusAndHide(false);
                        restoreAddressBarText();
                        hideSearchChannel();
                    } else {
                        TabState state = tabController.currentTab;
                        if (state != null && state.isHomePage() && homeScrollView != null) {
                            // Back first returns the home page to its first tab
                            HomeScrollView scrollView = homeScrollView;
                            boolean movedToFirstTab;
                            // On the home page, back first returns the pager to page 0 and stops
                            // there. Only from page 0 does it fall through to the tab's history.
                            if (scrollView.viewPager != null && scrollView.viewPager.getCurrentItem() != 0) {
                                scrollView.viewPager.setCurrentItem(0, true);
                                movedToFirstTab = true;
                            } else {
                                movedToFirstTab = false;
                            }
                            if (movedToFirstTab) {
                                return result;
                            }
                        }
                        if (state != null) {
                            // goBack's result is returned as it is, so a tab with no history
                            // reports false to the caller. A handled back is also logged as an
                            // event.
                            result = state.goBack();
                            if (result) {
                                Bundle params = new Bundle();

                                params.putString("name_s", "back");
                                params.putString("from_source_s", "back_key");

                                EventTracker.sendEvent(67262581, params);
                            }
                        } else {
                            // With no current tab, back is reported as not handled.
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs as the address text changes. With input suggestions on, empty text shows the web
     * suggestion panel (state 3) and any text shows address suggestions (state 2), and the text is
     * posted to the suggestion view's handler as message 1. With suggestions off, the web panel is
     * shown whatever the text.
     */
    @Override
    public final void onAddressTextChanged(String text) {
        if (adEnabled) {
            if (TextUtils.isEmpty(text)) {
                if (!isSuggestionShowing()) {
                    showWebSuggestion(false);
                    webSuggestionView.refreshPages(); //刷新页面
                    if (addressSuggestionView != null) {
                        addressSuggestionView.hideResults();
                    }
                    pageState = 3;
                    applyPageState();
                }
            } else {
                if (!isAddressSuggestionVisible()) {
                    pageState = 2;
                    applyPageState();
                }
            }

            if (addressSuggestionView != null) {
                addressSuggestionView.hideResults(); //隐藏结果
                // The lookup runs on the suggestion view's handler, and onDestroy removes its
                // messages 1 and 2.
                Message.obtain(addressSuggestionView.handler, 1, text).sendToTarget();
            }
        } else {
            if (!isSuggestionShowing()) {
                showWebSuggestion(true);
                webSuggestionView.refreshPages();
                pageState = 3;
                applyPageState();
            }
        }
    }

    /**
     * Navigation leaves input mode. Both suggestion panels close, and the web panel saves its
     * current tab first. The progress bar shows, the address bar loses focus, and the channel list
     * hides.
     */
    @Override
    public final void onNavigationStarted() {
        if (isAddressSuggestionVisible()) {
            hideSuggestion();
            addressSuggestionView.hideResults();
        }
        if (isSuggestionShowing()) {
            hideWebSuggestion();
            webSuggestionView.saveCurrentTab();
        }
        progressBar.setProgressBarVisible(true);
        if (addressBar != null) {
            addressBar.clearFocusAndHide(false);
        }
        hideSearchChannel();
    }

    @Override
    public final void onPageProgressChanged(TabState tab, int progress) {
        // Progress under 100 is shown only for loads that are not silent, while not paused
        // (isAnimating) and with the home view on screen. Progress of 100, or a silent load, hides
        // the bar.
        if (progress < 100 && !tab.silentLoading) {
            if (!isAnimating && progressBar != null && isHomePageVisible()) {
                progressBar.setProgressBarVisible(true);
                progressBar.setProgress(progress);
            }
        } else {
            if (progressBar != null) {
                progressBar.setProgressBarVisible(false);
            }
        }
    }

    private void setRecommendVisible(boolean isShow) {
        // Hiding a bar that was never inflated needs no work, so the stub is not inflated just to
        // hide it.
        if (!isShow && inputBarRecommendView == null) {
            return;
        }
        // The "hp.search.enable" value must be 1, the default, for this method to show or hide the
        // bar at all.
        if (ConfigProvider.getInstance(context).getInt("hp.search.enable", 1) != 1) return;

        if (inputBarRecommendView == null) {
            inputBarRecommendView = (InputBarRecommendView) inputBarStub.inflate();
            inputBarRecommendView.setUiController(uiController);
        }
        if (isShow && inputBarRecommendView.getVisibility() == View.GONE) {
            inputBarRecommendView.setVisibility(View.VISIBLE);
        }
        if (!isShow && inputBarRecommendView.getVisibility() == View.VISIBLE) {
            inputBarRecommendView.setVisibility(View.GONE);
        }
    }

    /** While the keyboard is shown the input bar takes the place of the shortcut bar. */
    private void setKeyboardShown(boolean shown) {
        setShortcutMenuBarVisible(this, !shown);
        setRecommendVisible(shown);
    }

    /**
     * Inserts a completion from a shortcut key. If the whole text is selected, the completion
     * replaces it. "/" and "." are inserted as they are. Otherwise only the part of the completion
     * not already typed before the caret is inserted.
     */
    @Override
    public final void applyCompletion(String text) {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            if (bar.searchInput != null && bar.searchInput.getSelectionEnd() - bar.searchInput.getSelectionStart() == bar.searchInput.getText().length()) {
                addressBar.setInputText(text);
            } else if (bar.searchInput != null) {
                int selectionStart = bar.searchInput.getSelectionStart();
                String typed = bar.searchInput.getText().toString().substring(0, selectionStart);
                if (!text.equals("/") && !text.equals(".")) {
                    // Insert only the part of the completion that the typed text does not already end with
                    if (text.equals("www.")) {
                        for (int length = text.length(); length >= 0; length--) {
                            if (typed.endsWith(text.substring(0, length))) {
                                bar.insertText(text.substring(length), selectionStart);
                                return;
                            }
                        }
                    }
                    // Other completions take the shortest overlap, starting from one character.
                    // Typed "abc.c" with ".com" fails ".", matches ".c", and so "om" is inserted.
                    // With no overlap the whole completion is inserted.
                    for (int i = 1; i <= text.length(); i++) {
                        if (typed.endsWith(text.substring(0, i))) {
                            bar.insertText(text.substring(i), selectionStart);
                            return;
                        }
                    }
                    bar.insertText(text, selectionStart);
                    return;
                }
                bar.insertText(text, selectionStart);
            }
        }
    }

    /**
     * Moves the caret by a relative offset, but only when nothing is selected and the target stays
     * between 0 and the text length. A caret at 0 asked to move -1 is ignored.
     */
    @Override
    public final void moveCursor(int cursor) {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            if (bar.searchInput != null) {
                int selectionStart = bar.searchInput.getSelectionStart();
                int selectionEnd = bar.searchInput.getSelectionEnd();
                int target = selectionStart + cursor;
                int length = bar.searchInput.getText().length();
                if (selectionStart == selectionEnd && target >= 0 && target <= length) {
                    bar.searchInput.setSelection(target);
                }
            }
        }
    }


    /**
     * Puts the given text into the address bar over the web suggestion panel (state 3).
     * isFullScreen is raised, so the next state 2 re-applies the address suggestion theme once.
     */
    @Override
    public final void showUrlInAddressBar(String url) {
        if (!isSuggestionShowing()) {
            showWebSuggestion(false);
            webSuggestionView.refreshPages();
            WebSuggestionView suggestionView = webSuggestionView;
            boolean night = nightMode;
            suggestionView.titleDivider.setBackgroundColor(night ? 452984831 : 436207616);
            if (night) {
                suggestionView.setBackgroundColor(-16777216);
            } else {
                suggestionView.setBackgroundColor(-1);
            }
        }
        isFullScreen = true;
        if (addressBar != null) {
            TabState tab = tabController.currentTab;
            if (tab != null) {
                addressBar.setAddressText(url, true, tab.isHomePage());
            }
        }
        pageState = 3;
        applyPageState();
    }

    /**
     * Passes loading state to the shortcut bar buttons; silent loading counts as false when there
     * is no tab state. Leaving the home page puts the bars back at rest.
     */
    @Override
    public final void updateToolbarState(TabState state, boolean showAddressSuggestion, boolean hasUrl, boolean loading, int progress, boolean leftHomepage) {
        if (shortcutMenuBar != null) {
            shortcutMenuBar.updateButtonStates(showAddressSuggestion, hasUrl, loading, progress, state == null ? false : state.silentLoading);
        }
        if (leftHomepage) {
            resetTopOffsets();
        }
    }

    /**
     * Handles a page title. The first title ends the first-load hold. The address bar shows the
     * title unless a suggestion panel is open. For titles with done false it also runs ad pacing:
     * it decides whether shown ads have stayed long enough and whether a new top ad may be
     * requested.
     */
    @Override
    public final void onPageTitleReceived(String title, boolean done) {

        if (isFirstLoad) {
            isFirstLoad = false;
            hideSuggestions();
            if (uiHandler != null) {
                uiHandler.removeMessages(16);
            }
        }

        TabState currentTab = tabController.currentTab;

        if (addressBar != null && !isAddressSuggestionVisible() && !isSuggestionShowing()) {
            if (currentTab != null) {
                addressBar.setAddressText(title, false, currentTab.isHomePage() && TextUtils.isEmpty(currentTab.pendingUrl));
            }
            updateAddressBar(false);
        }

        if (!done) {
            EventLogger.reportCounterStat(context, 11740, 1);
            EventTracker.logMarkerEvent("receive_web_title");
            // Counts titles since the last top request. The count advances only after a request
            // has set it to 1.
            if (lastOpenTime > 0) {
                lastOpenTime++;
            }
            if (adRequested > 0) {
                adRequested++;
                if (adRequested > bottomAdIntervalCount + 1) {
                    adRequested = 0;
                }
            }
            if (adManager != null || bottomAdLoader != null) {
                String url = currentTab == null ? null : currentTab.getUrl();
                // Ads are allowed only on pages whose URL is non-empty and contains neither of the
                // two listed host strings.
                adEnabled2 = !TextUtils.isEmpty(url) && !url.contains("google.com")
                        && !url.contains("youtube.com");
            }

            if (adManager != null || bottomAdLoader != null) {
                boolean showTop = true;
                boolean showBottom = true;
                if (adEnabled2) {
                    long now = System.currentTimeMillis();
                    if (adManager != null) {
                        long timeV = now - lastTopAdShowTime;
                        // showTop stays true, and a shown tip is removed, once the tip has been on
                        // screen for at least startTime: with 30000 and a tip shown 40 s ago,
                        // 40000 ≥ 30000. A tip never timed (0), or shown for less, is kept. On
                        // pages where ads are not allowed both flags stay true, so a shown ad is
                        // removed at once.
                        if (lastTopAdShowTime == 0 || (timeV >= 0 && timeV < startTime)) {
                            showTop = false;
                        }
                    }
                    if (bottomAdLoader != null) {
                        long timeV = now - bottomAdFirstShowTime;
                        if (bottomAdFirstShowTime == 0 || (timeV >= 0 && timeV < bottomAdStayMillis)) {
                            showBottom = false;
                        }
                    }
                }

                if (showTop && adManager != null && topAdTip != null) {
                    if (topAdTip.getVisibility() == View.VISIBLE) {
                        topAdTip.dismiss();
                        topAdTip.setVisibility(View.GONE);
                        lastTopAdShowTime = 0;
                    }
                }
                if (showBottom && bottomAdLoader != null && bottomAdView != null
                        && bottomAdView.getVisibility() == View.VISIBLE) {
                    bottomAdView.setVisibility(View.GONE);
                    bottomAdFirstShowTime = 0;
                }
            }

            if (adManager != null && adEnabled2) {
                // After a request the count is 1 and rises by one each title. It resets once it
                // passes pendingTabCount, which with 5 happens on the fifth title after the
                // request. The next title requests again if lastSwitchTime has passed since
                // lastCloseTime, or if the clock went back.
                if (lastOpenTime != 0) {
                    if (lastOpenTime > pendingTabCount) {
                        lastOpenTime = 0;
                    }
                } else {
                    long timeV = System.currentTimeMillis() - lastCloseTime;
                    if (timeV < 0 || timeV >= lastSwitchTime) {
                        boolean topAdEnabled = WebTopAdConfig.getInstance(context).isEnabled();
                        long bestWaitMillis = WebTopAdConfig.getInstance(context)
                                .getLong("web.top.ad.best.wait.sec", 5L);
                        if (bestWaitMillis < 0) {
                            bestWaitMillis = 5 * 1000;
                        }
                        long timeoutMillis = WebTopAdConfig.getInstance(context)
                                .getLong("web.top.ad.time.out.sec", 20L);
                        if (timeoutMillis < 0) {
                            timeoutMillis = 20 * 1000;
                        }
                        boolean fbCheck = WebTopAdConfig.getInstance(context)
                                .getInt("web.top.ad.fb.check", 1) == 1;
                        boolean requestType = WebTopAdConfig.getInstance(context).getInt(
                                "web.top.ad.request.type", 0) == 1;

                        WebTopAdConfig cfg = WebTopAdConfig.getInstance(context);
                        String key = "web.top.ad.strategy";
                        String strategy = StrategyHelper.getStrategy(cfg, key, ConfigProvider.getInstance(cfg.context).getString(key));

                        AdManager.AdRequestParams params = new AdManager.AdRequestParams(
                                "Gbrowser-Webview-Top-0003", topAdEnabled, strategy);
                        params.bestWaitSec = bestWaitMillis;
                        params.fbCheck = fbCheck;
                        params.requestType = requestType;
                        params.timeoutSec = timeoutMillis;

                        adManager.loadAd(params, topAdListener);

                        // The count restarts at 1 and the request time is stamped when the request
                        // is sent, before any ad arrives.
                        lastOpenTime = 1;
                        lastCloseTime = System.currentTimeMillis();
                    }
                }
            }
            // Arms one bottom-ad request for this page. requestBottomAd clears the flag when it
            // sends one.
            adPending = true;
        }
    }

    /**
     * Drops focus and hides the channel list now, then restores the tab's address text 250 ms
     * later through message 18.
     */
    @Override
    public final void onFocusAddressBar() {
        addressBar.clearFocusAndHide(true);
        hideSearchChannel();
        uiHandler.sendEmptyMessageDelayed(18, 250L);
    }

    private boolean isAddressSuggestionVisible() {
        return (addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE);
    }

    /**
     * Puts the current tab's address back and picks state 0 or 1 by whether the tab is the home
     * page. A display URL that is null, empty or "blank.html" falls back to the tab's real URL. A
     * visible web panel saves its tab first.
     */
    private void restoreAddressBarText() {
        if (isSuggestionShowing()) {
            webSuggestionView.saveCurrentTab();
        }
        if (addressBar != null) {
            TabState tab = tabController.currentTab;
            if (tab != null) {
                String url = tab.getDisplayUrl();
                if (url == null || (url != null && url.isEmpty()) || "blank.html".equals(url)) {
                    url = tab.getUrl();
                }
                addressBar.setAddressText(url, false, tab.isHomePage());
                if (tab.isHomePage()) {
                    pageState = 0;
                    if (homeScrollView != null) {
                        homeScrollView.recordHomePageShown();
                    }
                } else {
                    pageState = 1;
                }
                applyPageState();
            }
        }
    }

    public final boolean isHomePageVisible() {
        return (homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE);
    }

    /**
     * A new load resets the video icon and the error view. The bundled blank asset stands for the
     * home page, which refreshHomeView shows. Any other URL shows the web page state and starts
     * the progress bar unless the load is silent.
     */
    @Override
    public final void onPageStarted(TabState tabState, String url) {
        errorPageShown = false;
        if (adImageView.getVisibility() == View.VISIBLE) {
            adImageView.setVisibility(View.GONE);
        }
        errorLoaded = false;
        if (networkErrorView != null) {
            networkErrorView.updateState(false, nightMode);
        }
        if ("file:///android_asset/blank.html".equals(url)) {
            refreshHomeView();
        } else {
            showHomeView(false);
            updateAddressBar(true);
            if (tabState != null && !tabState.silentLoading && progressBar != null) {
                progressBar.setProgressBarVisible(true);
                progressBar.startProgress(true);
            }
        }
        // isPrivateMode is false while a page loads and true after onPageFinished. The address bar
        // menu receives it when it is built.
        isPrivateMode = false;
        canShowMenu = true;
    }

    /**
     * After a load, this shows or clears the error view. On a non-home page that loaded without
     * error, with the tab screen hidden, it shows the address menu guide until the guide is
     * dismissed or the menu is clicked once.
     */
    @Override
    public final void onPageFinished(TabState tabState) {
        if (tabState.loadError) {
            ensureNetworkErrorView();
            networkErrorView.updateState(true, nightMode);
        } else {
            if (networkErrorView != null) {
                networkErrorView.updateState(false, nightMode);
            }
        }

        updateAddressBar(false);
        isPrivateMode = true;
        boolean showGuide = !tabState.loadError &&
                !(tabManageScreen != null && tabManageScreen.getVisibility() == View.VISIBLE);
        if (showGuide && !WeatherCache.getInstance(context).hasShownAddressMoreGuide &&
                !WeatherCache.getInstance(context).hasClickedAddressBarMenu && !tabState.isHomePage()) {
            if (addressGuideView == null) {
                addressGuideView = (AddressPopupGuideView) addressGuideStub.inflate();
                addressGuideView.setDismissListener(new AddressPopupGuideView.GuideListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing the guide records it as shown, so later loads skip it.
                        WeatherCache.getInstance(context).hasShownAddressMoreGuide = true;
                    }
                });
            }
            // The bars are put back at rest before the guide shows.
            resetTopOffsets();
            addressGuideView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
    }

    @Override
    public final void onAddressBarTouch() {
        if (homeFragment != null && homeFragment.isVisible()) {
            toggleMenu();
        }
    }

    /**
     * Shows or hides the black cover over the content. Showing first closes the clean-cache popup,
     * the download notice, the speed tip and the brightness layout, then fades the cover in over
     * 225 ms on a hardware layer. Hiding drops the cover at once and releases its layer.
     */
    @Override
    public final void setCoverVisible(boolean show) {
        if (show) {
            isHomePageShown = true;
            boolean popVisible = browserPopLayout != null && browserPopLayout.getVisibility() == View.VISIBLE;
            if (popVisible) {
                browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                browserPopLayout.setVisibility(View.GONE);
            }
            if (hasDownloadNotify()) {
                downloadNotifyLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                downloadNotifyLayout.setVisibility(View.GONE);
            }
            boolean showSpeedModeTip = speedModeTipLayout != null && speedModeTipLayout.getVisibility() == View.VISIBLE;
            if (showSpeedModeTip) {
                speedModeTipLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                speedModeTipLayout.setVisibility(View.GONE);
            }
            if (isNightModeShowing()) {
                nightModeBrightnessLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                nightModeBrightnessLayout.setVisibility(View.GONE);
            }
            blackForeground.setVisibility(View.VISIBLE);
            blackForeground.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator animator = ObjectAnimator.ofFloat(blackForeground, View.ALPHA, 0.0f, 1.0f);
            animator.setDuration(225);
            animator.start();
        } else {
            isHomePageShown = false;
            blackForeground.setVisibility(View.GONE);
            blackForeground.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Opens or closes the option menu fragment, and returns false in every case. It does nothing
     * while the activity is finishing or an input panel or the tab screen is up. The first call
     * creates and adds the fragment; later calls show it when hidden, or hide it.
     */
    @Override
    public final boolean toggleMenu() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (isAddressSuggestionVisible() || isSuggestionShowing() || isTabManageShowing()) {
            return false;
        }
        boolean isPrivate = false;
        boolean showShadow = false;
        if (tabController != null) {
            TabState state = tabController.currentTab;
            if (state != null) {
                isPrivate = state.incognito;
                showShadow = state.showShadow;
            }
        }

        FragmentTransaction tr = activity.getFragmentManager().beginTransaction();

        if (homeFragment == null) {
            showHomeOverlay();
            homeFragment = new OptionMenuFragment();
            homeFragment.incognito = isPrivate;
            homeFragment.dark = nightMode;
            homeFragment.showAd = bottomBarEnabled;
            homeFragment.showShadow = showShadow;
            OptionMenuFragment menu = homeFragment;
            menu.uiController = uiController;
            if (menu.menuView != null) {
                menu.menuView.setUiController(uiController);
            }
            // With system animations off, zero animation resources make the change instant.
            if (!DeviceUtils.isAnimationDisabled()) {
                tr.setCustomAnimations(R.animator.option_menu_in, R.animator.option_menu_out);
            } else {
                tr.setCustomAnimations(0, 0);
            }
            tr.add(com.goldeness.browser.R.id.fragment_container_menu, homeFragment);
            EventLogger.reportCounterStat(context, 11051, 1);
            EventTracker.logSimpleEvent("menu");
            if (topAdTip != null) {
                topAdTip.dismiss();
            }
        } else {
            if (homeFragment.isHidden()) {
                showHomeOverlay();
                if (!DeviceUtils.isAnimationDisabled()) {
                    tr.setCustomAnimations(R.animator.option_menu_in, R.animator.option_menu_out);
                } else {
                    tr.setCustomAnimations(0, 0);
                }
                tr.show(homeFragment);
                homeFragment.applyTheme(isPrivate, nightMode, bottomBarEnabled, showShadow);
                EventLogger.reportCounterStat(context, 11051, 1);
                EventTracker.logSimpleEvent("menu");
                if (topAdTip != null) {
                    topAdTip.dismiss();
                }
            } else {
                homeFragment.hideMenu();
                homeScrollView.snapToTop();
            }
        }
        try {
            // commit() throws IllegalStateException once the activity has saved its state. The
            // exception is swallowed, so in that case the toggle has no effect.
            tr.commit();
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public final void hideMenu() {
        resendPendingMessages();
        clearPendingState();
        if (null != this.homeFragment) {
            this.homeFragment.hideMenu();
        }
    }

    /**
     * Hides the menu fragment and puts the shortcut bar's menu button back as it was: divider
     * shown, the first icon at rest, and the second pushed down by the first icon's height.
     * fragmentShown is cleared even when there is no fragment.
     */
    @Override
    public final void hideManagerFragment() {
        if (this.homeFragment != null) {
            if (this.shortcutMenuBar != null) {
                com.selvivo.browser.widgets.ShortcutMenuBar shortcutMenuBar = this.shortcutMenuBar;
                shortcutMenuBar.menuDivider.setAlpha(1.0F);
                shortcutMenuBar.menuDivider.setVisibility(View.VISIBLE);
                shortcutMenuBar.preClickShortcutMenu.setVisibility(View.VISIBLE);
                shortcutMenuBar.afterClickShortcutMenu.setVisibility(View.GONE);
                shortcutMenuBar.menuCircle.setVisibility(View.GONE);
                int divideHeight = shortcutMenuBar.preClickShortcutMenu.getHeight();
                shortcutMenuBar.preClickShortcutMenu.setTranslationY(0.0F);
                shortcutMenuBar.afterClickShortcutMenu.setTranslationY((float) divideHeight);
            }

            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.hide(this.homeFragment);
            // This commit is allowed after state is saved, so the hide still goes through.
            ft.commitAllowingStateLoss();
        }

        this.fragmentShown = false;
    }

    /**
     * Builds and shows the long-press menu for a link (type 7) or an image (types 5 and 8). Other
     * hit types return false and show no menu. The target goes into currentUrl, and adType is 0
     * for a link and 1 for an image, for use by onClick. Any link kept from an earlier press is
     * cleared first.
     */
    @Override
    public final boolean showLongPressMenu(View view, WebView.HitTestResult hitTestResult) {
        int type = hitTestResult.getType();
        String extra = hitTestResult.getExtra();
        this.hasPendingUrl = false;
        this.pendingUrl = null;
        final TextView openInNewView;
        final TextView openInNewIncognitoView;
        final TextView openInBackgroundView;
        final TextView copyAddressView;
        final TextView shareWebpageView;
        final TextView openInCurrentView;
        final TextView saveImageView;
        final TextView shareImageView;
        final TextView markAdView;
        final ColorStateList colorState_night;
        final ColorStateList colorState_day;
        final int mainColor = this.context.getResources().getColor(R.color.main_theme_color);
        // Pressed and selected items use the theme colour in both modes; only the normal text
        // colour differs.
        colorState_night = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[0]
        }, new int[]{
                mainColor,
                mainColor,
                -7233879,
        });
        colorState_day = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[0]
        }, new int[]{
                mainColor,                 // pressed
                mainColor,                 // selected
                0xff444444                 // default
        });

        final View popupWindowRoot = this.activity.getLayoutInflater().inflate(R.layout.popupwindow_src_anchor, null);
        openInNewView = popupWindowRoot.findViewById(R.id.open_in_new);
        openInNewIncognitoView = popupWindowRoot.findViewById(R.id.open_in_new_incognito);
        openInBackgroundView = popupWindowRoot.findViewById(R.id.open_in_background);
        copyAddressView = popupWindowRoot.findViewById(R.id.cope_address);
        shareWebpageView = popupWindowRoot.findViewById(R.id.share_webpage);
        openInCurrentView = popupWindowRoot.findViewById(R.id.open_in_current);
        saveImageView = popupWindowRoot.findViewById(R.id.save_image);
        shareImageView = popupWindowRoot.findViewById(R.id.share_image);
        markAdView = popupWindowRoot.findViewById(R.id.mark_ad);

        if (this.nightMode) {
            popupWindowRoot.findViewById(R.id.root_view).setBackgroundColor(0xff000000);
            openInNewView.setBackgroundResource(R.drawable.selector_bg_white);
            openInNewIncognitoView.setBackgroundResource(R.drawable.selector_bg_white);
            openInBackgroundView.setBackgroundResource(R.drawable.selector_bg_white);
            copyAddressView.setBackgroundResource(R.drawable.selector_bg_white);
            shareWebpageView.setBackgroundResource(R.drawable.selector_bg_white);
            openInCurrentView.setBackgroundResource(R.drawable.selector_bg_white);
            saveImageView.setBackgroundResource(R.drawable.selector_bg_white);
            shareImageView.setBackgroundResource(R.drawable.selector_bg_white);
            markAdView.setBackgroundResource(R.drawable.selector_bg_white);
            openInNewView.setTextColor(colorState_night);
            openInNewIncognitoView.setTextColor(colorState_night);
            openInBackgroundView.setTextColor(colorState_night);
            copyAddressView.setTextColor(colorState_night);
            shareWebpageView.setTextColor(colorState_night);
            openInCurrentView.setTextColor(colorState_night);
            saveImageView.setTextColor(colorState_night);
            shareImageView.setTextColor(colorState_night);
            markAdView.setTextColor(colorState_night);
        } else {
            popupWindowRoot.findViewById(R.id.root_view).setBackgroundColor(0xffffffff);
            openInNewView.setBackgroundResource(R.drawable.selector_bg);
            openInNewIncognitoView.setBackgroundResource(R.drawable.selector_bg);
            copyAddressView.setBackgroundResource(R.drawable.selector_bg);
            openInBackgroundView.setBackgroundResource(R.drawable.selector_bg);
            shareWebpageView.setBackgroundResource(R.drawable.selector_bg);
            openInCurrentView.setBackgroundResource(R.drawable.selector_bg);
            saveImageView.setBackgroundResource(R.drawable.selector_bg);
            shareImageView.setBackgroundResource(R.drawable.selector_bg);
            markAdView.setBackgroundResource(R.drawable.selector_bg);
            openInNewView.setTextColor(colorState_day);
            openInNewIncognitoView.setTextColor(colorState_day);
            openInBackgroundView.setTextColor(colorState_day);
            copyAddressView.setTextColor(colorState_day);
            shareWebpageView.setTextColor(colorState_day);
            openInCurrentView.setTextColor(colorState_day);
            saveImageView.setTextColor(colorState_day);
            shareImageView.setTextColor(colorState_day);
            markAdView.setTextColor(colorState_day);
        }
        switch (type) {
            case 7:
                this.currentUrl = extra; // a href
                this.adType = 0;

                openInNewView.setOnClickListener(this);
                openInNewIncognitoView.setOnClickListener(this);
                openInBackgroundView.setOnClickListener(this);
                copyAddressView.setOnClickListener(this);
                shareWebpageView.setOnClickListener(this);
                markAdView.setOnClickListener(this);
                FeatureStats.reportCounterStat(this.context, 11083, 1);

                openInCurrentView.setVisibility(View.GONE);
                saveImageView.setVisibility(View.GONE);
                shareImageView.setVisibility(View.GONE);
                copyAddressView.setVisibility(View.VISIBLE);
                shareWebpageView.setVisibility(View.VISIBLE);
                if (BrowserSettings.getInstance(this.context).adBlockEnabled) {
                    markAdView.setVisibility(View.VISIBLE);
                } else {
                    markAdView.setVisibility(View.GONE);
                }
                break;
            case 5:
            case 8: // image
                this.hasPendingUrl = true;
                // For images, WebView.requestFocusNodeHref answers later with message 10. The
                // handler stores the surrounding link in pendingUrl, and the open actions prefer
                // it over the image source.
                if (null != this.uiHandler) {
                    Message msg = this.uiHandler.obtainMessage();
                    msg.what = 10;
                    ((WebView) view).requestFocusNodeHref(msg);
                }
                this.currentUrl = extra; // img src
                this.adType = 1;

                openInCurrentView.setOnClickListener(this);
                openInNewView.setOnClickListener(this);
                openInNewIncognitoView.setOnClickListener(this);
                openInBackgroundView.setOnClickListener(this);
                saveImageView.setOnClickListener(this);
                shareImageView.setOnClickListener(this);
                markAdView.setOnClickListener(this);
                FeatureStats.reportCounterStat(this.context, 11084, 1);

                openInCurrentView.setVisibility(View.VISIBLE);
                saveImageView.setVisibility(View.VISIBLE);
                shareImageView.setVisibility(View.VISIBLE);
                if (BrowserSettings.getInstance(this.context).adBlockEnabled) {
                    markAdView.setVisibility(View.VISIBLE);
                } else {
                    markAdView.setVisibility(View.GONE);
                }
                copyAddressView.setVisibility(View.GONE);
                shareWebpageView.setVisibility(View.GONE);
                break;
            default:
                return false;
        }

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable.
        this.popupWindow = new PopupWindow(popupWindowRoot, -1, -2, true);
        this.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.long_press_menu_bkg));
        // The black mask that showSearchMask raises below is hidden again when the menu closes.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (BrowserContentController.this.blackForeground != null) {
                    blackForeground.setVisibility(View.GONE);
                }
            }
        });
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update();
        } else {
            // Measuring with unspecified specs (0) gives the menu's natural height. A 600 px menu
            // on a 1920 px display is placed at y = (1920 - 600) / 2 = 660.
            popupWindowRoot.measure(0, 0);
            int height = popupWindow.getContentView().getMeasuredHeight();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // center the menu vertically on the screen
            int verticalOffset = (dm.heightPixels - height) / 2;

            // Any exception from showing the popup is caught and ignored; the mask is then not
            // raised either.
            try {
                this.popupWindow.showAtLocation(this.mainContainer, 0, 0, verticalOffset);
                this.showSearchMask();
            } catch (Exception e) {
            }
        }

        return true;
    }

    /**
     * Opens the tab screen. A snapshot of the page or the home view shrinks into its card while
     * the tab screen is prepared, scrolled to the current tab, themed and shown. The orientation
     * is pinned until hideTabManager. Without a snapshot the overlay images are hidden and the
     * screen appears directly.
     */
    @Override
    public final void showTabManager() {
        this.homeScrollView.pauseContent();
        Bitmap contentBitmap;
        int scrollY;
        if (this.isHomePageVisible()) {
            contentBitmap = this.getPageThumbnail(PageViewType.HOME_PAGE_VIEW, this.currentTab.incognito);
            scrollY = this.homeScrollView.getSnapshotId(this.currentTab.incognito);
        } else {
            contentBitmap = this.currentTab.getThumbnail();
            scrollY = this.currentTab.getThumbnailHeight();
        }

        if (contentBitmap != null) {
            final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            float translationY = topBarView.getTranslationY();
            boolean showBar = true;
            // The address bar image joins the animation only when a web page is shown and the top
            // bar has not been slid up by its full height.
            if (translationY <= -BrowserContentController.navBarHeight || this.isHomePageVisible()) {
                showBar = false;
            }
            if (showBar) {
                addressAnimatorImage.setVisibility(View.VISIBLE);
            }
            applyIncognitoBackground(currentTab.incognito);
            bottomShadow.setVisibility(View.VISIBLE);
            showAnimator.addUpdateListener(new TabManagerShowUpdater(this, showBar, translationY));
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.setDuration(200L);
            showAnimator.start();
            backgroundImage.setImageBitmap(contentBitmap);
            backgroundImage.setVisibility(View.VISIBLE);
            int marginTop = 0;
            // The card's final top margin is 162 dp in portrait (orientation 1) and 122 dp
            // otherwise.
            if (context.getResources().getConfiguration().orientation == 1) {
                marginTop = DensityUtils.dpToPx(this.context, 162.0F);
            } else {
                marginTop = DensityUtils.dpToPx(this.context, 122.0F);
            }

            final int leftMargin = (screenWidth - layoutMode) / 2;
            final int contentBitmapHeight = contentBitmap.getHeight();
            int originalTopMargin = 0;
            if (this.isHomePageVisible()) {
                originalTopMargin = 0;
            } else {
                // A web page sits below the address bar only while the top bar is at rest, so its
                // snapshot starts navBarHeight down; otherwise it starts at 0.
                if (this.currentTab.webView != null && topBarView.getTranslationY() == 0.0F) {
                    originalTopMargin = BrowserContentController.navBarHeight;
                }
            }

            // Snapshot height scaled back to full width: a screen 1080 wide with 648 px cards
            // (ratio 0.6) and a 900 px bitmap gives 1500.
            final int contentHeight = (int) (contentBitmapHeight / ((float) layoutMode / (float) screenWidth));
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
            params.gravity = Gravity.TOP;
            this.backgroundImage.setLayoutParams(params);
            final ValueAnimator animatorSet = ValueAnimator.ofFloat(0.0F, 1.0F);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            final int finalScrollY = scrollY;
            final int finalMarginTop = marginTop;
            final int finalOriginalTopMargin = originalTopMargin;
            // shrink the page snapshot into its tab card position
            animatorSet.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                    // At fraction f the width is 1080 - 432f, ending at 648, and the height is
                    // 1500 - (600 + scrollY)f, ending at 900 - scrollY. The top margin moves to
                    // the card margin, and the left margin to (1080 - 648) / 2 = 216.
                    params.width = screenWidth - (int) ((float) (screenWidth - layoutMode) * fraction);
                    params.height = contentHeight - (int) ((float) (contentHeight - contentBitmapHeight + finalScrollY) * fraction);
                    params.topMargin = finalOriginalTopMargin + (int) ((float) (finalMarginTop - finalOriginalTopMargin) * fraction);
                    params.leftMargin = (int) ((float) leftMargin * fraction);
                    BrowserContentController.this.backgroundImage.setLayoutParams(params);
                }
            });
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // showAnimating is raised here so the tab screen can tell the entry animation is
                // still running. hideHomeOverlays clears the state on both end and cancel, so a
                // cancelled animation does not leave it stuck.
                public final void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (BrowserContentController.this.tabManageScreen != null) {
                        BrowserContentController.this.tabManageScreen.animating = true;
                    }

                }

                public final void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    BrowserContentController.hideHomeOverlays(BrowserContentController.this);
                }

                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    BrowserContentController.hideHomeOverlays(BrowserContentController.this);
                }
            });
            animatorSet.setDuration(200L);
            animatorSet.start();
        } else {
            this.addressAnimatorImage.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
        }

        if (null == this.tabManageScreen) {
            this.tabManageScreen = (TabManageScreen) this.tabManageStub.inflate();
            this.tabManageScreen.setTabController(this.tabController);
            this.tabManageScreen.setMainUi(this);
            this.tabManageScreen.setOnClickListener(null);
        }

        TabManageScreen tabManageScreen;
        tabManageScreen = this.tabManageScreen;
        if (tabManageScreen.tabController.currentTab.incognito) {
            tabManageScreen.incognito = true;
        } else {
            tabManageScreen.incognito = false;
        }

        tabManageScreen.refreshTabs();
        int currentPosition;
        if (null != tabManageScreen.tabController) {
            // Jumps to the current tab. For a tab that is neither first nor last,
            // TabScrollRunnable also runs 50 ms later.
            currentPosition = tabManageScreen.getCurrentPosition();
            tabManageScreen.tabRecyclerView.scrollToPosition(currentPosition);
            if (currentPosition != 0 && currentPosition != tabManageScreen.tabList.size() - 1) {
                (new Handler()).postDelayed(new TabScrollRunnable(tabManageScreen), 50L);
            }
        }

        tabManageScreen.refreshViews();
        this.tabManageScreen.setVisibility(View.VISIBLE);
        tabManageScreen = this.tabManageScreen;
        tabManageScreen.nightMode = this.nightMode;
        tabManageScreen.dismissing = false;
        // Incognito tabs get the incognito background, and every other case gets the normal one.
        // API 16 and up use setBackground, and older versions setBackgroundDrawable.
        if (null != tabManageScreen.tabController) {
            TabState tab = tabManageScreen.tabController.currentTab;
            if (null != tab) {
                if (tab.incognito) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tabManageScreen.setBackground(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_incognito_bg));
                    } else {
                        tabManageScreen.setBackgroundDrawable(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_incognito_bg));
                    }
                } else if (tabManageScreen.nightMode) {
                    if (Build.VERSION.SDK_INT > 15) {
                        tabManageScreen.setBackground(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_normal_bg));
                    } else {
                        tabManageScreen.setBackgroundDrawable(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_normal_bg));
                    }
                } else if (Build.VERSION.SDK_INT > 15) {
                    tabManageScreen.setBackground(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_normal_bg));
                } else {
                    tabManageScreen.setBackgroundDrawable(tabManageScreen.context.getResources().getDrawable(R.drawable.tab_normal_bg));
                }

            }
        }

        // Pins the orientation while the tab screen is up, with a fixed request value on API 18
        // and up or the current configuration orientation before that. hideTabManager sets the
        // request back.
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            activity.setRequestedOrientation(14);
        } else {
            activity.setRequestedOrientation(context.getResources().getConfiguration().orientation);
        }

        EventTracker.logMarkerEvent("show_tab_manager");
        // Starts timing this tab screen session only once. lastShowTime is the gap since the last
        // hide stored by hideTabManager, and the stored time is then cleared.
        if (this.lastSearchTime == 0L) {
            this.lastSearchTime = System.currentTimeMillis();
            this.lastShowTime = this.lastSearchTime - BrowserSettings.getInstance(this.context).tabManagerLastHideTime;
            // ignore intervals that are negative or longer than a week
            if (this.lastShowTime < 0L || this.lastShowTime > 604800000L) {
                this.lastShowTime = 0L;
            }

            BrowserSettings.getInstance(context).setTabManagerLastHideTime(0L);
        }

        if (topAdTip != null) {
            topAdTip.dismiss();
        }

    }

    /**
     * Hides the tab screen, sets the orientation request back and stores the hide time. If a
     * session was being timed, its length is logged with the earlier gap when it lies between 0
     * and a week, and the timer is reset to 0.
     */
    private void hideTabManager() {
        if (this.tabManageScreen != null) {
            this.tabManageScreen.setVisibility(View.GONE);
        }

        this.activity.setRequestedOrientation(-1);
        long tabManageMarkTime = System.currentTimeMillis();
        BrowserSettings.getInstance(this.context).setTabManagerLastHideTime(tabManageMarkTime);
        if (this.lastSearchTime > 0L) {
            tabManageMarkTime -= this.lastSearchTime;
            if (tabManageMarkTime >= 0L && tabManageMarkTime <= 604800000L) {
                EventTracker.logTimedEvent("tab_manager", tabManageMarkTime, this.lastShowTime);
            }

            this.lastSearchTime = 0L;
        }

    }

    /**
     * Shows the home page. It is skipped while a suggestion panel is open, and otherwise runs at
     * most once per second unless the clock moved back. A visible address guide is hidden and
     * marked as not shown, so it may appear again.
     */
    @Override
    public final void refreshHomeView() {
        if (!this.isAddressSuggestionVisible() && !this.isSuggestionShowing()) {
            if (this.addressGuideView != null && this.addressGuideView.getVisibility() == View.VISIBLE) {
                this.addressGuideView.setVisibility(View.GONE);
                WeatherCache.getInstance(this.context).setHasShownAddressMoreGuide(false);
            }

            long currentTime = System.currentTimeMillis();
            if (currentTime < this.lastAnimTime || currentTime - this.lastAnimTime >= 1000L) {
                this.lastAnimTime = currentTime;
                if (null != this.contentContainer) {
                    if (this.contentContainer.getVisibility() != View.VISIBLE) {
                        this.contentContainer.setVisibility(View.VISIBLE);
                        hideTabManager();
                    }
                }

                // Coming back to the home view may offer the rate dialog. That needs the
                // go-to-website pref, the app set as default browser, no other popup showing, and
                // the checked package installed; the dialog is created once and reused.
                if (null != this.homeScrollView && this.homeScrollView.getVisibility() != View.VISIBLE) {
                    this.pageState = 0;
                    this.progressBar.setVisibility(View.GONE);
                    this.applyPageState();
                    if (DefaultPrefs.getBoolean(this.context, "sp_key_go_to_website", false)
                            && BrowserUtils.isDefaultBrowser(this.context)) {
                        PopupDialogHolder clickRate = this.clickRateHelper;
                        boolean popupShowing = clickRate.controller != null && clickRate.controller.isShowing() ? true : false;
                        if (!popupShowing && AppUtils.isInstalled(clickRate.activity, "com.android.vending")) {
                            if (null == clickRate.dialog) {
                                clickRate.dialog = RateDialog.create(clickRate.activity, 0x1001, clickRate.nightMode);
                            }

                            DensityUtils.showSafely(clickRate.dialog);
                            clickRate.visible = true;
                            Bundle bundle = new Bundle();
                            bundle.putString("name_s", "rate_us");
                            bundle.putString("from_source_s", "dialog_show");
                            EventTracker.sendEvent(67262581, bundle);
                        }
                    }
                }

                if (this.homeScrollView != null) {
                    this.homeScrollView.recordHomePageShown();
                }

                if (this.addressBar != null) {
                    this.updateAddressBar(false);
                    this.addressBar.setAddressText("", false, true);
                }

                if (this.tabController != null) {
                    TabState tab = this.tabController.currentTab;
                    if (null != tab) {
                        // The current tab is paused while the home view covers it. showHomeView
                        // resumes it.
                        tab.pause();
                    }
                }

                this.resetTopOffsets();
                if (this.addressBar != null) {
                    BrowserAddressBar addressBar = this.addressBar;
                    if (addressBar.securityIcon != null) {
                        addressBar.hideSecurityIcon();
                    }
                }

                FeatureStats.reportCounterStat(this.context, 11302, 1);
            }
        }
    }

    /**
     * Shows the web page state (1) and resumes the current tab. When the tab area was hidden,
     * closeTabManager also closes the tab screen. lastAnimTime is reset, so the next
     * refreshHomeView runs without the one-second wait.
     */
    private void showHomeView(boolean closeTabManager) {
        if (this.contentContainer != null && this.contentContainer.getVisibility() != View.VISIBLE) {
            this.contentContainer.setVisibility(View.VISIBLE);
            if (closeTabManager) {
                hideTabManager();
            }
        }

        if (this.homeScrollView != null) {
            this.pageState = 1;
            this.applyPageState();
            if (this.tabController != null) {
                TabState tab = this.tabController.currentTab;
                if (null != tab) {
                    tab.resume();
                }
            }
        }

        this.updateAddressBar(false);
        this.lastAnimTime = 0L;
    }

    /**
     * Returns the URL of the search engine entry at the selected channel's index. It gives "" when
     * there is no address bar or no channel, and null when the index falls outside the engine
     * list.
     */
    @Override
    public final String getUrl() {
        String searchEngineURL = null;
        if (null == this.addressBar || this.currentTab2 == null) {
            return "";
        } else {
            BrowserAddressBar addressBar = this.addressBar;
            int index = this.currentTab2.index;
            if (null != addressBar.searchEngineManager) {
                SearchEngineManager searchEngineManager = addressBar.searchEngineManager;
                Context context = addressBar.context;
                searchEngineManager.prepare();
                searchEngineManager.load(context);
                if (null != searchEngineManager.engines && index >= 0 && index < searchEngineManager.engines.size()) {
                    searchEngineURL = searchEngineManager.engines.get(index).url;
                }
            }

            return searchEngineURL;
        }
    }

    @Override
    public final int getSearchEngineIndex() {
        return null != this.currentTab2 ? this.currentTab2.index : 0;
    }

    /**
     * The content container holds only the current WebView. The old view loses this touch
     * listener, every child is removed, and the new view is added and gets the listener.
     */
    private final void swapWebView(SuperBrowserWebView oldWebView, SuperBrowserWebView newWebView) {
        if (oldWebView != null) {
            oldWebView.setOnTouchListener(null);
        }

        if (null != this.mainContainer) {
            this.mainContainer.removeAllViews();
            this.mainContainer.addView(newWebView);
        }

        newWebView.setOnTouchListener(this);
    }

    /**
     * Opens the home navigation edit grid, inflating it on first use, filled with the stored
     * bookmarks and themed for the current mode.
     */
    @Override
    public final void showNavigationEditMode(int position, int offsetY) {
        if (this.navEditModeView == null) {
            this.navEditModeView = (NavigationEditModeView) this.navEditModeStub.inflate();
            this.navEditModeView.setController(this.uiController);
        }
        if (this.navEditModeView != null) {
            int searchBarPosition = this.homeScrollView.getSearchBarPosition();
            NavigationEditModeView editModeView = this.navEditModeView;
            boolean nightMode = this.nightMode;
            editModeView.searchBarPosition = searchBarPosition;
            editModeView.adapter.setItems(BookmarkStore.getInstance(context).bookmarks);
            editModeView.adapter.notifyDataSetChanged();
            DynamicGridView gridView = editModeView.gridView;
            if (gridView.editModeEnabled) {
                // Scrolls over 100 ms so the pressed item sits at offsetY measured from the search
                // bar: offsetY 500 with the bar at 200 puts it 300 from the grid top.
                gridView.smoothScrollToPositionFromTop(position, offsetY - searchBarPosition, 100);
                gridView.requestDisallowInterceptTouchEvent(true);
                if (DynamicGridView.supportsAnimation() && gridView.animateInEditMode) {
                    gridView.startEditAnimation();
                }

                gridView.inEditMode = true;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editModeView.gridView.getLayoutParams();
            // In portrait the grid starts at the search bar's position; in landscape it starts at
            // the top.
            if (SuperBrowserApplication.appContext.getResources().getConfiguration().orientation == 1) {
                layoutParams.topMargin = searchBarPosition;
            } else {
                layoutParams.topMargin = 0;
            }

            if (nightMode) {
                editModeView.gridView.setBackgroundColor(-16777216);
                editModeView.contentLayout.setBackgroundColor(-16777216);
                editModeView.setBackgroundColor(-436207616);
                editModeView.divider.setBackgroundColor(452984831);
                editModeView.doneButton.setBackgroundResource(R.drawable.selector_bg_white);
            } else {
                editModeView.gridView.setBackgroundColor(-1);
                editModeView.contentLayout.setBackgroundColor(-1);
                editModeView.setBackgroundColor(-420285710);
                editModeView.divider.setBackgroundColor(436207616);
                editModeView.doneButton.setBackgroundResource(R.drawable.selector_bg);
            }

            editModeView.adapter.nightMode = nightMode;
            editModeView.adapter.notifyDataSetChanged();
            editModeView.gridView.nightMode = nightMode;
            editModeView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Refreshes the home hot sites. The list is replaced by changedSites, or left empty when that
     * is null. Positions are renumbered from 0 and each site is saved through the bookmark store
     * handler with message 1001. addedSites are stored as new bookmarks.
     */
    @Override
    public final void refreshHomeSites(List<BookmarkItem> changedSites,
                                       List<BookmarkItem> addedSites,
                                       boolean topSitesChanged, boolean navItemsChanged) {
        if (topSitesChanged || navItemsChanged) {
            if (homeScrollView != null) {
                HomeScrollView scrollView = homeScrollView;
                if (scrollView.homePageView != null) {
                    HomePageView pageView = scrollView.homePageView;
                    if (pageView.hotSiteView != null) {
                        HomeHotSiteView hotSiteView = pageView.hotSiteView;
                        SiteList siteList = hotSiteView.siteList;
                        if (siteList.items != null) {
                            siteList.items.clear();
                        }
                        if (changedSites != null) {
                            siteList.items = new ArrayList<>(changedSites);
                        }
                        hotSiteView.adapter.setData(hotSiteView.siteList.items, true, 1);
                        hotSiteView.adapter.notifyDataSetChanged();
                    }
                }
            }

            if (topSitesChanged && changedSites != null) {
                int size = changedSites.size();
                for (int i = 0; i < size; i++) {
                    BookmarkItem bookmark = changedSites.get(i);
                    bookmark.position = i;
                    BookmarkStore store = BookmarkStore.get(context);
                    if (store.handler != null) {
                        Message message = Message.obtain(store.handler);
                        message.what = 1001;
                        message.obj = bookmark;
                        message.sendToTarget();
                    }
                }
            }

            if (navItemsChanged && addedSites != null) {
                for (BookmarkItem bookmark : addedSites) {
                    BookmarkStore.get(context).add(bookmark);
                }
            }
        }
    }

    /**
     * Switches the screen to a tab. On the first call there is no previous tab, so no old WebView
     * is detached. With closing set, the view refresh is skipped, but the bar theme still follows
     * the tab's security state.
     */
    @Override
    public final void onTabChanged(TabState tab, boolean closing) {
        boolean isFirstTab;
        if (currentTab == null) {
            swapWebView(null, tab.webView);
            isFirstTab = true;
        } else {
            if (currentTab != tab) {
                swapWebView(currentTab.webView, tab.webView);
            }
            isFirstTab = false;
        }
        currentTab = tab;
        if (addressBar != null) {
            addressBar.setAddressText(tab.getDisplayUrl(), false, tab.isHomePage());
        }
        if (!closing) {
            restoreAddressBarText();
            resetTopOffsets();
            if (tab.isHomePage()) {
                refreshHomeView();
            } else {
                showHomeView(true);
            }
            // The progress bar shows only for a tab that is mid-load, not paused, with progress
            // above 0, and only while the home view is hidden.
            if (tab.progress < 100 && !tab.isPaused) {
                if (progressBar != null && tab.progress != 0 && !isHomePageVisible()) {
                    progressBar.setProgressBarVisible(true);
                    progressBar.setProgress(tab.progress);
                } else if (progressBar != null) {
                    progressBar.setProgressBarVisible(false);
                }
            } else if (progressBar != null) {
                progressBar.setProgressBarVisible(false);
            }
            if (tab.loadError) {
                ensureNetworkErrorView();
                networkErrorView.updateState(true, nightMode);
            } else if (networkErrorView != null) {
                networkErrorView.updateState(false, nightMode);
            }
            // The tab screen is closed after a switch, but not on the first tab set after
            // construction.
            if (!isFirstTab && tabManageScreen != null) {
                contentContainer.setVisibility(View.VISIBLE);
                hideTabManager();
            }
        }
        boolean secure = tab.isSecure();
        if (shortcutMenuBar != null) {
            shortcutMenuBar.applyTheme(secure, nightMode);
        }
        if (addressBar != null) {
            addressBar.applyNightMode(nightMode);
        }
    }

    /**
     * Brings the top and shortcut bars back to rest and puts the content below the address bar,
     * unless a full-screen video is up. The top margin is raised only when it is 0 or less, so a
     * margin already set stays.
     */
    private void resetTopOffsets() {
        if (customView == null) {
            if (topBarView != null && topBarView.getTranslationY() != 0.0F) {
                topBarView.setTranslationY(0.0F);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            if (params.topMargin <= 0) {
                params.topMargin = addressBar.getHeight();
                contentView.setLayoutParams(params);
            }
            if (shortcutMenuBar != null && shortcutMenuBar.getTranslationY() != 0.0F) {
                shortcutMenuBar.setTranslationY(0.0F);
            }
        }
    }

    /**
     * Shows the search engine list under the address bar when there are engines. An empty list
     * shows nothing.
     */
    @Override
    public final void startSearchProtocol() {
        if (this.addressBar != null) {
            searchEnginePopup = new SearchEnginePopup(context, nightMode);
            if (!searchEnginePopup.isShowing()) {
                List<SEInfo> seInfoList = this.addressBar.getSEInfoList();
                if (seInfoList != null && seInfoList.size() > 0) {
                    searchEnginePopup.seInfoList.clear();
                    searchEnginePopup.seInfoList.addAll(seInfoList);
                    searchEnginePopup.adapter = searchEnginePopup.new Adapter(seInfoList);
                    searchEnginePopup.showAt(this.addressBar);
                }
            } else {
                searchEnginePopup.dismiss();
                if (this.addressBar != null) {
                    this.addressBar.showKeyboard();
                }
            }
        }
    }

    @Override
    public final void restoreBottomBar() {
        showHomeView(true);
    }

    @Override
    public final void closeActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Refreshes the snapshot of the view that stopped, so later thumbnails show its current
     * content.
     */
    @Override
    public final void onPageStopped(PageViewType type) {
        if (type == PageViewType.HOME_PAGE_VIEW) {
            if (homeScrollView != null) {
                homeScrollView.refreshThumbnails();
            }
        } else if (type == PageViewType.ERROR_PAGE_VIEW && networkErrorView != null) {
            NetworkLinkErrorView errorView = networkErrorView;
            if (errorView.contentLayout != null) {
                errorView.contentLayout.refreshThumbnail();
            }
        }
    }

    /**
     * Returns the snapshot for the view type: the incognito variant for the home view when asked,
     * or null when the view does not exist.
     */
    @Override
    public final Bitmap getPageThumbnail(PageViewType type, boolean incognito) {
        if (type == PageViewType.HOME_PAGE_VIEW) {
            if (homeScrollView != null) {
                return incognito ? homeScrollView.getThumbnailForIncognitoMode() :
                        homeScrollView.getThumbnail();
            }
        } else if (type == PageViewType.ERROR_PAGE_VIEW && networkErrorView != null) {
            return networkErrorView.getThumbnail();
        }
        return null;
    }

    @Override
    public final void setAddressText(String text) {
        if (addressBar != null) {
            addressBar.setInputText(text);
        }
    }

    @Override
    public final void refreshAddressBar() {
        if (addressBar != null) {
            addressBar.showKeyboard();
        }
    }

    /**
     * Slides the bars on vertical swipes over a web page. Nothing happens over the home page, a
     * panel, the menu, the guide, the tab screen or a full-screen video. The swipe is judged on
     * ACTION_UP against the ACTION_DOWN point.
     */
    @Override
    public final void handleSwipeGesture(MotionEvent event) {
        if (currentTab == null || currentTab.isHomePage() || isAddressSuggestionVisible()
                || isSuggestionShowing() || (homeFragment != null && homeFragment.isVisible())
                || (addressGuideView != null && addressGuideView.getVisibility() == View.VISIBLE)
                || isTabManageShowing() || customView != null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (uiHandler != null) {
                    // A new touch cancels a pending bar slide (message 17).
                    uiHandler.removeMessages(17);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A swipe is vertical when the vertical travel is larger. Down at (100, 500) and
                // up at (130, 700) moves 200 down against 30 across, so the top bar comes back.
                if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                    TabState tab = tabController.currentTab;
                    if (tab == null || tab.isHomePage()) {
                        break;
                    }

                    ViewGroup.MarginLayoutParams contentViewLp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    if (event.getY() > downY) {
                        // Swiping down brings the top bar back into view
                        if (topBarView.getTranslationY() != 0.0F) {
                            // Runs only when the bar is away. hideAnimator goes from 1 to 0,
                            // moving the bar from minus its height to 0 and the content's top
                            // margin from 0 up to the bar height.
                            contentViewLp.bottomMargin = 0;
                            isAnimatingBars = true;
                            if (hideAnimator == null) {
                                hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator animation) {
                                        Float fraction = (Float) animation.getAnimatedValue();
                                        topBarView.setTranslationY(-fraction * addressBar.getHeight());
                                        if (isFullscreenWindow && !fragmentShown) {
                                            shortcutMenuBar.setTranslationY(fraction * shortcutMenuBar.getHeight());
                                        }
                                        isBottomBarShown = false;
                                        contentViewLp.topMargin = (int) ((1.0F - fraction) * addressBar.getHeight());
                                        contentView.setLayoutParams(contentViewLp);
                                    }
                                });
                                hideAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public final void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        contentViewLp.topMargin = addressBar.getHeight();
                                        contentView.setLayoutParams(contentViewLp);
                                        isAnimatingBars = false;
                                        if (isSuggestionShowing() || isAddressSuggestionVisible() ||
                                                isHomePageVisible()) {
                                            topBarView.setTranslationY(0.0F);
                                        }
                                    }
                                });
                                hideAnimator.setDuration(200L);
                            } else {
                                // The animator is reused, and resetting its values makes it run
                                // the same range again.
                                hideAnimator.setFloatValues(1.0F, 0.0F);
                            }
                            hideAnimator.start();
                        }

                        if (!bottomAdDisabled && bottomAdView != null && bottomAdShowAnimator != null
                                && bottomAdView.getVisibility() == View.VISIBLE
                                && ((LinearLayout.LayoutParams) bottomAdView.getLayoutParams()).bottomMargin != -getBottomAdHeight()) {
                            bottomAdShowAnimator.start();
                        }

                        // canShowMenu is false during a scroll (onScrollStart), and then the top
                        // tip slides out as well.
                        if (!canShowMenu && !isTopAdDisabled && topAdTip != null && topAdHideAnimator != null
                                && topAdTip.getVisibility() == View.VISIBLE
                                && ((LinearLayout.LayoutParams) topAdTip.getLayoutParams()).topMargin != -getTopAdHeight()) {
                            topAdHideAnimator.start();
                        }
                    } else {
                        // Swiping up hides the bars only in full-screen mode and only from rest.
                        // showAnimator goes from 0 to 1, moving the bar up by its height and the
                        // content's top margin to 0.
                        if (topBarView.getTranslationY() == 0.0F && isFullScreenMode) {
                            isAnimatingBars = true;
                            // When the full-screen window setting is on, the shortcut bar slides
                            // away too, so no bottom margin is kept for it.
                            contentViewLp.bottomMargin = isFullscreenWindow ? 0 : shortcutMenuBar.getHeight();
                            if (showAnimator == null) {
                                showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                                showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator animation) {
                                        Float fraction = (Float) animation.getAnimatedValue();
                                        topBarView.setTranslationY(-fraction * addressBar.getHeight());
                                        if (isFullscreenWindow && !fragmentShown) {
                                            isBottomBarShown = true;
                                            shortcutMenuBar.setTranslationY(fraction * shortcutMenuBar.getHeight());
                                        }
                                        contentViewLp.topMargin = (int) ((1.0F - fraction) * addressBar.getHeight());
                                        contentView.setLayoutParams(contentViewLp);
                                    }
                                });
                                showAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public final void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        isAnimatingBars = false;
                                        contentViewLp.topMargin = 0;
                                        contentView.setLayoutParams(contentViewLp);
                                        if (isSuggestionShowing() || isAddressSuggestionVisible()
                                                || isHomePageVisible()) {
                                            topBarView.setTranslationY(0.0F);
                                        }
                                        if (isFullscreenWindow && !fragmentShown && shortcutMenuBar != null
                                                && homeScrollView != null
                                                && homeScrollView.getVisibility() == View.VISIBLE) {
                                            shortcutMenuBar.setTranslationY(0.0F);
                                        }
                                    }
                                });
                                showAnimator.setDuration(200L);
                            } else {
                                showAnimator.setFloatValues(0.0F, 1.0F);
                            }
                            showAnimator.start();
                        }

                        WebView webView = tab.webView;
                        // Once the page is scrolled past the top ad's height, the bottom ad slides
                        // in when not in scroll mode, and the top tip slides out.
                        if (webView != null && webView.getScrollY() > getTopAdHeight()) {
                            if (!isBottomAdEnabled && !bottomAdDisabled && bottomAdView != null
                                    && bottomAdShowAnimator != null
                                    && bottomAdView.getVisibility() == View.VISIBLE
                                    && ((LinearLayout.LayoutParams) bottomAdView.getLayoutParams()).bottomMargin != -getBottomAdHeight()) {
                                bottomAdShowAnimator.start();
                            }

                            if (!isTopAdDisabled && topAdTip != null && topAdHideAnimator != null
                                    && topAdTip.getVisibility() == View.VISIBLE
                                    && ((LinearLayout.LayoutParams) topAdTip.getLayoutParams()).topMargin != -getTopAdHeight()) {
                                topAdHideAnimator.start();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void updateAddressBar(boolean hideSuggestions) {
        if (addressBar != null) {
            if (hideSuggestions) {
                addressBar.clearFocusAndHide(false);
            }
            addressBar.refreshUi();
        }
    }

    /**
     * Re-lays out for a new orientation: metrics, bars, tab screen, home view, edit grid margin,
     * and the menu's ad, which shows only when open is true.
     */
    @Override
    public final void onOrientationChanged(boolean open) {
        bottomBarEnabled = open;
        updateScreenMetrics();
        resetTopOffsets();
        if (tabManageScreen != null) {
            TabManageScreen screen = tabManageScreen;
            screen.reset();
            screen.refresh();
        }
        homeScrollView.applySettings();
        if (navEditModeView != null) {
            NavigationEditModeView editView = navEditModeView;
            if (editView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) editView.container.getLayoutParams();
                if (open) {
                    layoutParams.topMargin = editView.savedTopMargin;
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }
        if (homeFragment != null) {
            OptionMenuFragment fragment = homeFragment;
            if (fragment.menuView != null) {
                OptionMenuView menuView = fragment.menuView;
                menuView.adAllowed = open;
                if (!open) {
                    menuView.adView.setVisibility(View.GONE);
                } else {
                    menuView.adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void shareCurrentPage() {
        shareUrl(null);
    }

    /**
     * Opens the share dialog. With a URL it shares that link. Without one it shares the home page
     * text and snapshot, or the current page's URL with a fresh thumbnail. extra_from is 0 for the
     * home page and 1 otherwise.
     */
    private void shareUrl(String url) {
        TabState tab = tabController.currentTab;
        if (tab != null) {
            Intent intent = new Intent(activity, SnsShareDialogActivity.class);
            intent.putExtra("extra_sns_subject", activity.getString(R.string.share_title));
            Uri imageUri = null;
            if (url != null && !url.isEmpty()) {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", activity.getString(R.string.share_longclick_url, url));
                intent.putExtra("extra_web_url", url);
            } else if (tab.isHomePage()) {
                intent.putExtra("extra_from", 0);
                intent.putExtra("extra_sns_message", activity.getString(R.string.share_content_homepage));
                if (homeScrollView != null) {
                    homeScrollView.refreshThumbnails();
                    if (homeScrollView.getThumbnail() != null) {
                        // The snapshot is saved to a file and passed as a URI string. A null
                        // result sends no image.
                        imageUri = ShareImageUtil.saveBitmap(homeScrollView.getThumbnail());
                    }
                }
            } else {
                intent.putExtra("extra_from", 1);
                intent.putExtra("extra_sns_message", activity.getString(R.string.share_longclick_url, tab.getUrl()));
                intent.putExtra("extra_web_url", tab.getUrl());
                tab.captureThumbnail();
                if (tab.getThumbnail() != null) {
                    imageUri = ShareImageUtil.saveBitmap(tab.getThumbnail());
                }
            }
            if (activity != null) {
                if (imageUri != null) {
                    intent.putExtra("extra_uri", imageUri.toString());
                }
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Handles taps on the top ad tip, the black cover and the long-press menu items. Each menu
     * item dismisses the popup first.
     */
    @Override
    public final void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.web_top_ad_view:
                if (this.topAdView != null) {
                    WebTopAdView adView = this.topAdView;
                    // The ad is bound to the full view's child ids only while needReport is set,
                    // and the flag is cleared on first use. The first view is counted once through
                    // adViewReported.
                    if (adView.needReport) {
                        adView.needReport = false;
                        if (adView.nativeAd != null) {
                            NativeAdViewBinder.ViewBinderBuilder viewBinderBuilder =
                                    new NativeAdViewBinder.ViewBinderBuilder(adView);
                            viewBinderBuilder.titleId = R.id.ad_title;
                            viewBinderBuilder.summaryId = R.id.ad_summary;
                            viewBinderBuilder.bannerId = R.id.ad_banner;
                            viewBinderBuilder.iconId = R.id.ad_icon;
                            viewBinderBuilder.callToActionId = R.id.call_to_action;
                            viewBinderBuilder.adChoiceId = R.id.ad_choice;
                            NativeAdViewBinder binder = viewBinderBuilder.build();
                            adView.nativeAd.bind(binder);
                        }
                    }
                    adView.setVisibility(View.VISIBLE);
                    EventLogger.reportCounterStat(context, 22163, 1);
                    if (!adViewReported) {
                        adViewReported = true;
                        EventLogger.reportCounterStat(context, 22162, 1);
                    }
                }
                break;
            case R.id.black_foreground:
                hideMenu();
                break;
            case R.id.share_image:
                popupWindow.dismiss();
                shareUrl(currentUrl);
                EventLogger.reportCounterStat(context, 11079, 1);
                break;
            case R.id.open_in_current:
                popupWindow.dismiss();
                uiController.openUrl(currentUrl);
                EventLogger.reportCounterStat(context, 11077, 1);
                break;
            case R.id.open_in_new: {
                popupWindow.dismiss();
                // An image's surrounding link, when one was found, takes the place of the image
                // URL.
                if (hasPendingUrl && pendingUrl != null) {
                    uiController.openTab(pendingUrl, false, false, false);
                } else {
                    uiController.openTab(currentUrl, false, false, false);
                }
                EventLogger.reportCounterStat(context, 11074, 1);
                Bundle newTabParams = new Bundle();
                newTabParams.putString("name_s", "new_tab");
                newTabParams.putString("from_source_s", "menu");
                EventTracker.sendEvent(67262581, newTabParams);
                break;
            }
            case R.id.open_in_new_incognito: {
                popupWindow.dismiss();
                if (hasPendingUrl && pendingUrl != null) {
                    uiController.openTab(pendingUrl, true, false, false);
                } else {
                    uiController.openTab(currentUrl, true, false, false);
                }
                EventLogger.reportCounterStat(context, 11329, 1);
                Bundle newIncognitoTabParams = new Bundle();
                newIncognitoTabParams.putString("name_s", "new_inc_tab");
                newIncognitoTabParams.putString("from_source_s", "menu");
                EventTracker.sendEvent(67262581, newIncognitoTabParams);
                break;
            }
            case R.id.open_in_background:
                popupWindow.dismiss();
                // The flying-dot animation plays only when another tab can still be opened.
                if (tabController != null && tabController.getTabCount() < tabController.maxTabs) {
                    animateToggleButton((float) lastTouchX, (float) lastTouchY);
                }
                if (hasPendingUrl && pendingUrl != null) {
                    uiController.openTab(pendingUrl, uiController.isIncognito(), true, false);
                } else {
                    uiController.openTab(currentUrl, uiController.isIncognito(), true, false);
                }
                EventLogger.reportCounterStat(context, 11453, 1);
                break;
            case R.id.save_image: {
                popupWindow.dismiss();
                String saveTo = StorageDirProvider.getDefaultDir(context);
                if (DefaultPrefs.getBoolean(context, "sp_key_is_download_path_external", false)
                        && !StoragePathHelper.isPathWritable(context)) {
                    saveTo = StorageDirProvider.getExternalDir();
                    EventLogger.reportCounterStat(context, 11656, 1);
                }
                // Saving needs at least 10,485,760 bytes (10 MiB) free at the chosen directory;
                // otherwise nothing is saved and only the counter runs.
                if (StorageUtils.hasEnoughSpace(activity, saveTo, 10485760L)) {
                    // Only data URLs longer than 22 characters are decoded inline.
                    if (currentUrl.startsWith("data:") && currentUrl.length() > 22) {
                        // Inline image: decode the data URL and write it to the default folder
                        int commaIndex = currentUrl.indexOf(",");
                        // The MIME type ends at the first ';' before the comma, else at the comma,
                        // else at the end. "data:text/plain,hi" has no ';', so it ends at the
                        // comma.
                        int separatorIndex = currentUrl.indexOf(";");
                        if (separatorIndex < 0 || (commaIndex >= 0 && separatorIndex > commaIndex)) {
                            separatorIndex = commaIndex < 0 ? currentUrl.length() : commaIndex;
                        }
                        // The MIME type is the text between "data:" and the first ';' or ','. For
                        // "data:image/png;base64,...", that gives "image/png", which then picks
                        // the extension.
                        String extension = StorageDirProvider.getExtensionFromMimeType(currentUrl.substring(5, separatorIndex));
                        String fileName = System.currentTimeMillis() + "." + extension;
                        String absName = StorageDirProvider.getDefaultDir(context) + File.separator + fileName;
                        String payload = currentUrl.substring(commaIndex + 1);
                        // Only a ";base64" payload is base64; any other is percent-encoded text, such as an SVG image.
                        byte[] bytes = currentUrl.startsWith(";base64", commaIndex - 7) ? StorageDirProvider.decodeBase64(payload) : Uri.decode(payload).getBytes();
                        // A successful save is reported like a finished download of type 1
                        // (picture) with id 200, and the file is handed to the media scanner.
                        if (StorageDirProvider.saveBytes(bytes, absName)) {
                            onDownloadComplete(StorageDirProvider.getDefaultDir(context), fileName, 1, 200);
                            MediaScanner.getInstance().scanFile(new File(absName));
                        } else {
                            DialogManager.showMessage(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
                        }
                        EventLogger.reportCounterStat(SuperBrowserApplication.appContext, 11318, 1);
                    } else {
                        // Other URLs are downloaded. The file name is guessed from the URL and the
                        // MIME type from that name, falling back to image/jpeg.
                        String fileName = URLUtil.guessFileName(currentUrl, "", "");
                        String guessedMimeType;
                        if (fileName != null && StorageDirProvider.hasMimeType(fileName)) {
                            guessedMimeType = StorageDirProvider.getMimeType(fileName);
                        } else {
                            guessedMimeType = null;
                        }
                        String mimeType = guessedMimeType == null ? "image/jpeg" : guessedMimeType;
                        DownloadInfo dlInfo = new DownloadInfo(context, currentUrl, mimeType,
                                UserAgentProvider.getUserAgent(), null, fileName, 0L, saveTo, currentUrl);
                        dlInfo.priority = -1;
                        DownloadController dlController = new DownloadController(context);
                        dlController.listener = this;
                        dlController.startDownload(dlInfo, true);
                    }
                }
                EventLogger.reportCounterStat(context, 11078, 1);
                break;
            }
            case R.id.cope_address:
                popupWindow.dismiss();
                ((ClipboardManager) activity.getSystemService("clipboard"))
                        .setPrimaryClip(ClipData.newPlainText("url", currentUrl));
                // The link is copied as plain text labelled "url", and the hint toast shows unless
                // BrowserUtils reports it was already shown.
                if (!BrowserUtils.hasShownCopyHint(context)) {
                    DialogManager.showMessage(context, context.getText(R.string.has_copy), Toast.LENGTH_SHORT);
                }
                EventLogger.reportCounterStat(context, 11075, 1);
                break;
            case R.id.share_webpage:
                popupWindow.dismiss();
                shareUrl(currentUrl);
                EventLogger.reportCounterStat(context, 11076, 1);
                break;
            case R.id.mark_ad: {
                popupWindow.dismiss();
                WebView webView = tabController.getCurrentWebView();
                if (webView != null) {
                    AdScriptHelper helper = AdScriptHelper.get(context);
                    // Escape the URL so it stays inside the script's string literal
                    String escapedUrl = currentUrl == null ? null
                            : currentUrl.replace("\\", "\\\\").replace("\"", "\\\"");
                    // The handler script is appended after the call in the same javascript: URL.
                    // The vertical position sent is lastTouchY plus the page's scroll offset.
                    webView.loadUrl("javascript:removeAdElementAndSaveInfo(\"" + escapedUrl + "\"," + adType + ","
                            + (lastTouchY + webView.getScrollY()) + ");" + helper.script);
                }
                EventLogger.reportCounterStat(context, 11594, 1);
                // After the general counter, a second counter tells links (adType 0) from images
                // (adType 1).
                if (adType == 0) {
                    EventLogger.reportCounterStat(context, 11603, 1);
                    break;
                }
                if (adType == 1) {
                    EventLogger.reportCounterStat(context, 11602, 1);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void resetAddressBar() {
        if (addressBar != null) {
            addressBar.hideKeyboard();
        }
    }

    /**
     * Shows a page's full-screen custom view. If one is already up and a callback was given, the
     * new view is refused by telling its callback it is hidden. Otherwise the current orientation
     * request is saved, the view is moved into a BlackCoverLayout on the decor view, the window
     * goes full screen, and the page's orientation is requested.
     */
    @Override
    public final void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        if (view != null) {
            if (this.customView != null && callback != null) {
                callback.onCustomViewHidden();
            } else {
                this.originalOrientation = this.activity.getRequestedOrientation();
                FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
                this.fullscreenContainer = new BlackCoverLayout(this.activity);
                this.customView = view;
                // Add failures are ignored, but the view is still recorded, so onHideCustomView
                // can clean up.
                try {
                    ViewGroup parent = (ViewGroup) this.customView.getParent();
                    if (parent != null) {
                        parent.removeView(this.customView);
                    }
                    this.fullscreenContainer.addView(this.customView, MATCH_CENTER_PARAMS);
                    decorView.addView(this.fullscreenContainer, MATCH_CENTER_PARAMS);
                } catch (Exception e) {
                }
                WindowUtils.setFullScreen(this.activity.getWindow(), true);
                this.customViewCallback = callback;
                this.activity.setRequestedOrientation(orientation);
            }
        }
    }

    @Override
    public final boolean isCustomViewShowing() {
        return this.customView != null;
    }

    /**
     * Undoes onShowCustomView: it leaves full screen, removes the container, tells the page
     * through its callback and restores the saved orientation. It does nothing unless both a view
     * and a callback are held.
     */
    @Override
    public final void onHideCustomView() {
        if (this.customView != null && this.customViewCallback != null) {
            WindowUtils.setFullScreen(this.activity.getWindow(), false);
            try {
                FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
                if (decorView != null && this.fullscreenContainer != null) {
                    this.fullscreenContainer.removeAllViews();
                    decorView.removeView(this.fullscreenContainer);
                }
            } catch (Exception e) {
            }
            this.customViewCallback.onCustomViewHidden();
            this.fullscreenContainer = null;
            this.customView = null;
            this.activity.setRequestedOrientation(this.originalOrientation);
        }
    }

    /**
     * The loading view is inflated once and returned for every video.
     */
    @Override
    public final View getVideoLoadingProgressView() {
        if (this.videoLoadingView == null) {
            this.videoLoadingView = LayoutInflater.from(this.activity)
                    .inflate(com.goldeness.browser.R.layout.video_loading_progress, null);
        }
        return this.videoLoadingView;
    }

    @Override
    public final void onTabItemChanged(int position) {
        if (this.tabManageScreen != null) {
            TabManageScreen screen = this.tabManageScreen;
            if (position >= 0 && position < screen.tabAdapter.getItemCount()) {
                screen.tabAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Lets touches through to the page by returning false, and records the position for the
     * long-press menu and ad marking. The touch is consumed when there is no tab or the tab is
     * touch-locked. Every touch closes the security toast.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        dismissSecurityToast();
        if (this.tabController != null) {
            BrowserTab tab = this.tabController.currentTab;
            // Let the touch through to the page and remember where it happened
            if (tab != null && !tab.isTouchLocked) {
                this.lastTouchX = (int) event.getX();
                this.lastTouchY = (int) event.getY();
                consumed = false;
            }
        }
        return consumed;
    }

    @Override
    public final void onLoadImagesChanged(boolean enabled) {
        TabManager tabController = this.tabController;
        for (BrowserTab browserTab : tabController.normalTabs) {
            browserTab.setLoadImages(enabled);
        }
        for (BrowserTab browserTab : tabController.incognitoTabs) {
            browserTab.setLoadImages(enabled);
        }
    }

    /**
     * Full screen changes the usable height, so metrics and bar offsets are worked out again after
     * the window flag is set.
     */
    @Override
    public final void onFullScreenChanged(boolean isFullScreen) {
        WindowUtils.setFullScreen(this.activity.getWindow(), isFullScreen);
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            homeScrollView.updateLayout(isFullScreen);
        }
        this.isFullScreen = isFullScreen;
        updateScreenMetrics();
        resetTopOffsets();
    }

    @Override
    public final boolean canGoBack() {
        boolean ret = false;
        if (this.tabController != null) {
            BrowserTab currentTab = this.tabController.currentTab;
            if (currentTab != null) {
                ret = currentTab.canGoBack();
            }
        }
        return ret;
    }

    @Override
    public final void onBookmarkAdded(BookmarkItem bookmark) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                BookmarkStore.getInstance(homeScrollView.homePageView.context).addBookmark(bookmark.title, bookmark.url, "",
                        bookmark.iconUrl, bookmark.iconData, bookmark.type, bookmark.position);
            }
        }
    }

    /**
     * Gives the page title to the first untitled, non-folder stored bookmark whose URL the page
     * URL contains, among the other checks below, then saves it through the store handler's
     * message 1001. When no bookmark matches, nothing is saved.
     */
    @Override
    public final void onBookmarkTitleFound(String url, String title) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                BookmarkStore store = BookmarkStore.getInstance(homeScrollView.homePageView.context);
                if (store.bookmarks != null && store.bookmarks.size() != 0) {
                    Iterator<BookmarkItem> it = store.bookmarks.iterator();
                    BookmarkItem bookmarkItem;
                    boolean found;
                    while (true) {
                        if (!it.hasNext()) {
                            bookmarkItem = null;
                            found = false;
                            break;
                        }
                        bookmarkItem = it.next();
                        if (TextUtils.isEmpty(bookmarkItem.title) && !bookmarkItem.isFolder
                                && (!TextUtils.isEmpty(bookmarkItem.title) || !TextUtils.isEmpty(bookmarkItem.url)
                                || TextUtils.isEmpty(bookmarkItem.originalUrl)) && !TextUtils.isEmpty(url)
                                && url.contains(bookmarkItem.url)) {
                            bookmarkItem.title = title;
                            found = true;
                            break;
                        }
                    }
                    if (found && bookmarkItem != null) {
                        if (store.handler != null) {
                            Message obtain = Message.obtain(store.handler);
                            obtain.what = 1001;
                            obtain.obj = bookmarkItem;
                            obtain.sendToTarget();
                        }
                    }
                }
            }
        }
    }

    /**
     * Records speed mode on the UI controller. The first time speed mode is ever turned on, a tip
     * fades in over 400 ms and hides after 8000 ms through message 7. The pref is set before the
     * tip shows, so it appears only once.
     */
    @Override
    public final void onSpeedModeChanged(boolean isOn) {
        this.uiController.speedModeEnabled = isOn;
        if (isOn && !DefaultPrefs.getBoolean(this.context, "sp_key_has_show_speed_mode_tip", false)) {
            DefaultPrefs.putBoolean(this.context, "sp_key_has_show_speed_mode_tip",
                    true);
            if (this.speedModeTipLayout == null) {
                this.speedModeTipLayout = (SpeedModeTipLayout) this.speedModeTipStub.inflate();
                this.speedModeTipLayout.setNotifyClickCallback(new SpeedModeTipCloser(this));
            }
            SpeedModeTipLayout tipLayout = this.speedModeTipLayout;
            boolean nightMode = this.nightMode;
            if (nightMode) {
                tipLayout.setBackgroundColor(-16777216);
                tipLayout.tipView.setBackgroundResource(com.goldeness.browser.R.drawable.selector_bg_white);
            } else {
                tipLayout.setBackgroundColor(-1);
                tipLayout.tipView.setBackgroundResource(com.goldeness.browser.R.drawable.selector_bg);
            }
            SpeedModeTipView tipView = tipLayout.tipView;
            if (nightMode) {
                tipView.titleView.setTextColor(-7233879);
                tipView.messageView.setTextColor(-2137940311);
                tipView.actionView.setBackgroundResource(com.goldeness.browser.R.drawable.selector_bg_white);
            } else {
                tipView.titleView.setTextColor(-12303292);
                tipView.messageView.setTextColor(-2143009724);
                tipView.actionView.setBackgroundResource(com.goldeness.browser.R.drawable.selector_bg);
            }
            this.speedModeTipLayout.setVisibility(View.VISIBLE);
            this.speedModeTipLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.speedModeTipLayout, View.ALPHA, 0.0f, 1.0f);
            ofFloat.setDuration(400);
            ofFloat.start();
            this.uiHandler.removeMessages(7);
            this.uiHandler.sendEmptyMessageDelayed(7, 8000);
        }
    }

    /**
     * Applies the desktop-mode value. True activates the current tab. False deactivates every
     * normal and incognito tab and then restores the current one. Without a current tab only the
     * field changes.
     */
    @Override
    public final void onInitStateChanged(boolean isInitialized) {
        this.isInitialized = isInitialized;
        TabManager tabController = this.tabController;
        BrowserTab currentTab = tabController.currentTab;
        if (currentTab != null) {
            if (isInitialized) {
                currentTab.activate();
            } else {
                for (BrowserTab browserTab : tabController.normalTabs) {
                    browserTab.deactivate();
                }
                for (BrowserTab browserTab2 : tabController.incognitoTabs) {
                    browserTab2.deactivate();
                }
                currentTab.restore();
            }
        }
    }

    /**
     * Runs only while the home view is visible: page 0 scrolls its list to the top and page 1
     * returns to page 0.
     */
    @Override
    public final void scrollHomeToTop() {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homeVisible) {
                switch (homeScrollView.viewPager.getCurrentItem()) {
                    case 0:
                        if (homeScrollView.homePageView != null) {
                            HomePageView homePageView = homeScrollView.homePageView;
                            if (homePageView.recyclerView != null) {
                                homePageView.recyclerView.scrollToPosition(0);
                            }
                        }
                        break;
                    case 1:
                        if (homeScrollView.viewPager != null) {
                            homeScrollView.viewPager.setCurrentItem(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void hideHomeOverlay() {
        // The flags are cleared first, while the fade-out below still runs for 195 ms.
        this.fragmentShown = false;
        this.isHomePageShown = false;
        // The shortcut bar's menu button animates back if it had been switched, and is otherwise
        // set straight.
        if (this.shortcutMenuBar != null) {
            ShortcutMenuBar shortcutMenuBar = this.shortcutMenuBar;
            if (shortcutMenuBar.preClickShortcutMenu.getVisibility() != View.VISIBLE) {
                shortcutMenuBar.animateMenuVisibility(true);
            } else {
                shortcutMenuBar.preClickShortcutMenu.setVisibility(View.VISIBLE);
                shortcutMenuBar.afterClickShortcutMenu.setVisibility(View.GONE);
            }
        }
        this.homeScrollView.snapToTop();
        // The cover fades out over 195 ms. At the end it is hidden, its alpha is reset to 1 for
        // the next show, and its hardware layer is released.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.blackForeground, View.ALPHA, 1.0f, 0.0f);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                BrowserContentController.this.blackForeground.setVisibility(View.GONE);
                BrowserContentController.this.blackForeground.setAlpha(1.0f);
                BrowserContentController.this.blackForeground.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        });
        ofFloat.setDuration(195);
        ofFloat.start();
    }

    /**
     * Marks the menu as shown, pauses the home content and brings the shortcut bar to rest,
     * collapsed.
     */
    private void showHomeOverlay() {
        this.fragmentShown = true;
        this.homeScrollView.pauseContent();
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.setTranslationY(0.0f);
            this.shortcutMenuBar.collapseIfExpanded();
        }
    }

    /**
     * Shows the download-complete notice for a named file, and lights the shortcut bar's hot
     * point. fileType picks the icon and action: 0 an app package (with its own icon when
     * readable), 1 a picture, 2 audio, 3 video, and anything else a generic file.
     */
    @Override
    public final void onDownloadComplete(String filePath, String fileName, int fileType, int downloadId) {
        if (fileName != null) {
            ensureDownloadNotifyLayout();
            // While the black cover is up, or isAdHidden is set, the notice is skipped, but the
            // hot point below still lights.
            if (!this.isHomePageShown) {
                updateDownloadNotifyMargin();
                if (!this.isAdHidden) {
                    DownloadCompletedNotifyView downloadCompletedNotifyView = this.downloadNotifyLayout.notifyView;
                    downloadCompletedNotifyView.isHandled = false;
                    downloadCompletedNotifyView.fileName = fileName;
                    downloadCompletedNotifyView.filePath = filePath;
                    downloadCompletedNotifyView.fileType = fileType;
                    if (downloadCompletedNotifyView.fileName != null) {
                        downloadCompletedNotifyView.nameView.setSingleLine(true);
                        downloadCompletedNotifyView.nameView.setText(downloadCompletedNotifyView.fileName);
                    }
                    switch (fileType) {
                        case 0: {
                            String apkPath = filePath + File.separator + fileName;
                            Drawable icon = AssetPathUtil.getApkIcon(downloadCompletedNotifyView.context, apkPath);
                            if (icon != null) {
                                downloadCompletedNotifyView.iconView.setImageDrawable(icon);
                            } else {
                                downloadCompletedNotifyView.iconView.setImageResource(com.goldeness.browser.R.drawable.download_icon_app);
                            }
                            downloadCompletedNotifyView.actionButton.setText(com.goldeness.browser.R.string.install_file);
                            break;
                        }
                        case 1:
                            downloadCompletedNotifyView.iconView.setImageResource(com.goldeness.browser.R.drawable.download_icon_pic);
                            downloadCompletedNotifyView.actionButton.setText(com.goldeness.browser.R.string.open_file);
                            break;
                        case 2:
                            downloadCompletedNotifyView.iconView.setImageResource(com.goldeness.browser.R.drawable.download_icon_audio);
                            downloadCompletedNotifyView.actionButton.setText(com.goldeness.browser.R.string.common_play);
                            break;
                        case 3:
                            downloadCompletedNotifyView.iconView.setImageResource(com.goldeness.browser.R.drawable.download_icon_video);
                            downloadCompletedNotifyView.actionButton.setText(com.goldeness.browser.R.string.common_play);
                            break;
                        default:
                            downloadCompletedNotifyView.iconView.setImageResource(com.goldeness.browser.R.drawable.download_icon_file);
                            downloadCompletedNotifyView.actionButton.setText(com.goldeness.browser.R.string.open_file);
                            break;
                    }
                    if (downloadCompletedNotifyView.titleView != null) {
                        downloadCompletedNotifyView.titleView.setText(downloadCompletedNotifyView.context
                                .getString(com.goldeness.browser.R.string.download_complete_str));
                    }
                    this.downloadNotifyLayout.setVisibility(View.VISIBLE);
                    this.downloadNotifyLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.downloadNotifyLayout, View.ALPHA, 0.0f, 1.0f);
                    ofFloat.setDuration(400);
                    ofFloat.start();
                    FeatureStats.reportCounterStat(this.context, 11364, 1);
                }
            }
            if (this.shortcutMenuBar != null) {
                this.shortcutMenuBar.setHotPointVisible(true);
            }
        }
    }

    private void ensureDownloadNotifyLayout() {
        if (this.downloadNotifyLayout == null) {
            this.downloadNotifyLayout = (DownloadCompleteNotifyLayout) this.downloadNotifyStub.inflate();
            this.downloadNotifyLayout.setClickListener(new DownloadCompletedNotifyView.OnCompleteClickListener() {
                @Override
                public final void onCompleteClick() {
                    if (BrowserContentController.this.uiController != null) {
                        BrowserContentController.this.uiController.openDownloads();
                    }
                    BrowserContentController.this.downloadNotifyLayout.setVisibility(View.GONE);
                    if (BrowserContentController.this.uiHandler != null) {
                        BrowserContentController.this.uiHandler.removeMessages(3);
                    }
                }
            });
            this.downloadNotifyLayout.setDownloadNotifyClickCallback(new DownloadNotifyCallback() {
                @Override
                public final void onDownloadNotify() {
                    if (BrowserContentController.this.uiHandler != null) {
                        BrowserContentController.this.uiHandler.removeMessages(3);
                        BrowserContentController.this.uiHandler.sendEmptyMessage(3);
                    }
                }
            });
            this.downloadNotifyLayout.applyNightMode(this.nightMode);
        }
    }

    /**
     * The notice sits 48 dp above the bottom while the shortcut bar is in place, and at 0 once the
     * bars have slid away.
     */
    private void updateDownloadNotifyMargin() {
        if (this.downloadNotifyLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.downloadNotifyLayout.getLayoutParams();
            if (this.isBottomBarShown) {
                layoutParams.bottomMargin = 0;
                this.downloadNotifyLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 48.0f);
                this.downloadNotifyLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Switches mode with a curtain animation. The first user switch raises the guide count to 2,
     * so the night-mode guide is never offered again, and disarms any pending guide. The ad views
     * are re-themed afterwards.
     */
    @Override
    public final void onNightModeChanged(boolean isEnterNightMode) {
        this.nightMode = isEnterNightMode;
        if (!this.nightModeSwitched && DefaultPrefs.getInt(this.context, "sp_key_show_night_mode_guide_times"
                , 0) < 2) {
            DefaultPrefs.putInt(this.context, "sp_key_show_night_mode_guide_times",
                    2);
        }
        this.nightModeSwitched = true;
        this.nightModeGuideEnabled = false;
        if (this.nightModeLayout == null) {
            this.nightModeLayout = (NightModeLayout) this.nightModeStub.inflate();
            this.nightModeLayout.setApusMainUi(this);
        }
        NightModeLayout nightModeLayout = this.nightModeLayout;
        nightModeLayout.setVisibility(View.VISIBLE);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new CurtainFadeListener(nightModeLayout, isEnterNightMode));
        // Curtain distances come from the display height. With 1920 px, entering night slides the
        // day view from 0 to 960 and the night view from -1920 to 0 over 700 ms. Leaving night
        // moves the night view from -480 to -1440 and the day view from 1920 to 0.
        Display defaultDisplay = ((WindowManager) nightModeLayout.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        if (isEnterNightMode) {
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(nightModeLayout.dayExitView, "translationY",
                    new float[]{0.0f, heightPixels / 2});
            exitAnimator.setDuration(700);
            exitAnimator.setInterpolator(new AccelerateInterpolator());
            exitAnimator.addListener(new DayExitListener(nightModeLayout, fadeOut));
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(nightModeLayout.nightEnterView, "translationY",
                    new float[]{-heightPixels, 0.0f});
            enterAnimator.setDuration(700);
            enterAnimator.setInterpolator(new AccelerateInterpolator());
            enterAnimator.addListener(new ModeLandedListener(nightModeLayout, isEnterNightMode, fadeOut));
            nightModeLayout.nightEnterView.setVisibility(View.VISIBLE);
            nightModeLayout.dayExitView.setVisibility(View.VISIBLE);
            exitAnimator.start();
            enterAnimator.start();
        } else {
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(nightModeLayout.nightExitView, "translationY",
                    new float[]{-heightPixels / 4, -heightPixels * 3 / 4});
            exitAnimator.setDuration(700);
            exitAnimator.setInterpolator(new AccelerateInterpolator());
            exitAnimator.addListener(new NightExitListener(nightModeLayout, fadeOut));
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(nightModeLayout.dayEnterView, "translationY",
                    new float[]{heightPixels, 0.0f});
            enterAnimator.setDuration(700);
            enterAnimator.setInterpolator(new AccelerateInterpolator());
            enterAnimator.addListener(new DayLandedListener(nightModeLayout, isEnterNightMode, fadeOut));
            nightModeLayout.dayEnterView.setVisibility(View.VISIBLE);
            nightModeLayout.nightExitView.setVisibility(View.VISIBLE);
            exitAnimator.start();
            enterAnimator.start();
        }
        if (this.topAdTip != null) {
            this.topAdTip.applyNightMode(this.nightMode);
        }
        if (this.bottomAdView != null) {
            this.bottomAdView.applyNightMode(this.nightMode);
        }
    }

    /**
     * Re-applies the theme to the home view, the channel list, the bars, the notices and the
     * shadow behind tab animations. It needs homeScrollView and a current tab, because currentTab
     * is read here without a check.
     */
    public final void applyNightMode(boolean isEnterNightMode) {
        if (this.homeScrollView != null) {
            this.homeScrollView.setNightMode(isEnterNightMode);
            if (this.shortcutList != null && this.searchChannelAdapter != null) {
                TabListAdapter tabListAdapter = this.searchChannelAdapter;
                tabListAdapter.nightMode = isEnterNightMode;
                tabListAdapter.notifyDataSetChanged();
            }
            if (this.tabController != null) {
                BrowserTab tab = this.tabController.currentTab;
                if (tab != null) {
                    boolean isIncognitoMode = tab.incognito;
                    this.addressBar.applyNightMode(isEnterNightMode);
                    this.shortcutMenuBar.applyTheme(isIncognitoMode, isEnterNightMode);
                }
            }
            if (this.downloadNotifyLayout != null) {
                this.downloadNotifyLayout.applyNightMode(isEnterNightMode);
            }
            if (this.browserPopLayout != null) {
                this.browserPopLayout.applyNightMode(isEnterNightMode);
            }
            SuperBrowserApplication.setActive(this.nightMode);
            if (this.currentTab.incognito) {
                this.bottomShadow.setBackgroundColor(this.context.getResources()
                        .getColor(com.goldeness.browser.R.color.incognito_bg_light_black));
            } else if (isEnterNightMode) {
                this.bottomShadow.setBackgroundColor(-16777216);
            } else {
                this.bottomShadow.setBackgroundColor(-1);
            }
        }
    }

    /**
     * Offers to clean the cache. The first click (step 1) starts cleaning, runs the progress
     * ticks, and clears web data and the WebView cache including its disk files. A click after
     * completion (step 3) closes the popup. Without a click the popup closes after 8000 ms.
     */
    @Override
    public final void showCleanCachePopup(long cacheSize) {
        ensurePopLayout();
        this.cleanCacheSizeText = CacheSizeFormatter.format(cacheSize);
        this.cleanStep = 1;
        this.browserPopLayout.popView.setImageView(com.goldeness.browser.R.drawable.clear_cache_popview);
        this.browserPopLayout.popView.setTitle(this.context.getString(com.goldeness.browser.R.string.clear_cache_title));
        this.browserPopLayout.popView.setMessage(this.context.getString(com.goldeness.browser.R.string.clear_cache_message,
                this.cleanCacheSizeText));
        this.browserPopLayout.popView.setActionText(com.goldeness.browser.R.string.common_clean, false);
        this.browserPopLayout.popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clicks during step 2 match neither branch and do nothing.
                if (BrowserContentController.this.currentTab != null && BrowserContentController.this.currentTab.webView != null && BrowserContentController.this.cleanStep == 1) {
                    SuperBrowserWebView superBrowserWebView = BrowserContentController.this.currentTab.webView;
                    BrowserContentController.this.cleanStep = 2;
                    if (superBrowserWebView != null && BrowserContentController.this.browserPopLayout.popView != null) {
                        if (BrowserContentController.this.uiHandler != null) {
                            // The auto-close is cancelled, so the popup stays until the progress
                            // finishes; message 6 then posts a new 5000 ms close.
                            BrowserContentController.this.uiHandler.removeMessages(5);
                        }
                        BrowserContentController.this.cleanStep = 2;
                        BrowserContentController.this.cleanProgress = 5;
                        BrowserContentController.this.browserPopLayout.popView.setProgress(BrowserContentController.this.cleanProgress);
                        BrowserContentController.this.browserPopLayout.popView.setActionText(com.goldeness.browser.R.string.cleaning, true);
                        if (BrowserContentController.this.uiHandler != null) {
                            BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(6, 50);
                        }
                        BrowserDataManager.getInstance().clearWebData();
                        superBrowserWebView.clearCache(true);
                    }
                    FeatureStats.reportCounterStat(BrowserContentController.this.context, 11367, 1);
                } else if (BrowserContentController.this.cleanStep == 3 && BrowserContentController.this.browserPopLayout != null) {
                    BrowserContentController.this.browserPopLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                    BrowserContentController.this.browserPopLayout.setVisibility(View.GONE);
                }
            }
        });
        this.browserPopLayout.setVisibility(View.VISIBLE);
        ensurePopLayout();
        this.browserPopLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.browserPopLayout, View.ALPHA, 0.0f, 1.0f);
        ofFloat.setDuration(400);
        ofFloat.start();
        if (this.uiHandler != null) {
            this.uiHandler.removeMessages(5);
            this.uiHandler.sendEmptyMessageDelayed(5, 8000);
        }
        FeatureStats.reportCounterStat(this.context, 11366, 1);
    }

    @Override
    public final void notifyHostUpdate() {
        if (this.uiController != null) {
            this.uiController.onHostUpdate();
        }
    }

    /**
     * Counts home page showings in memory. The pref is written only once the count passes 100.
     */
    @Override
    public final void onHomePageShown() {
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        settings.homePageShowCount++;
        if (settings.homePageShowCount > 100) {
            DefaultPrefs.putInt(settings.context, "sp_key_show_home_page_count", settings.homePageShowCount);
        }
        BrowserSettings.getInstance(activity);
    }


    /**
     * Every state sets the core views: the home view, the tab area and the address bar, then the
     * panels. State 2 inflates address suggestions on first use and re-applies their theme once
     * after showUrlInAddressBar. States 2 and 3 reset the bar offsets. The top tip closes in every
     * state except 1.
     */
    private void applyPageState() {
        switch (pageState) {
            case 0: // 首页
                homeScrollView.setHomeVisible(true);
                homeContainer.setVisibility(View.GONE);
                addressBar.setVisibility(View.GONE);
                if (webSuggestionView != null) {
                    hideWebSuggestion();
                }
                hideSuggestion();
                setRecommendVisible(false);
                if (topAdTip!=null){
                    topAdTip.dismiss();
                }
                break;
            case 1: // 浏览网页
                homeContainer.setVisibility(View.VISIBLE);
                addressBar.setVisibility(View.VISIBLE);
                homeScrollView.setHomeVisible(false);
                hideWebSuggestion();
                hideSuggestion();
                setRecommendVisible(false);
                break;
            case 2: // 地址栏输入
                if (addressSuggestionView == null) {
                    addressSuggestionView = (AddressSuggestionView) addressSuggestionStub.inflate();
                    addressSuggestionView.setUiController(uiController);
                }
                addressSuggestionView.setVisibility(View.VISIBLE);
                if (isFullScreen) {
                    isFullScreen = false;

                    AddressSuggestionView suggestionView = addressSuggestionView;
                    boolean nightMode = this.nightMode;
                    if (nightMode) {
                        suggestionView.suggestionList.setBackgroundColor(Color.BLACK);
                        suggestionView.suggestionList.setSelector(R.drawable.selector_bg_white);
                    } else {
                        suggestionView.suggestionList.setBackgroundColor(Color.WHITE);
                        suggestionView.suggestionList.setSelector(R.drawable.selector_bg);

                    }
                    suggestionView.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
                    suggestionView.suggestionAdapter.nightMode = nightMode;
                    suggestionView.suggestionAdapter.notifyDataSetChanged();
                    suggestionView.classifyView.setBackgroundColor(!nightMode ? Color.WHITE : Color.BLACK);
                    if (!nightMode) {
                        suggestionView.resultLayout.setBackgroundResource(R.color.card_bg);
                    } else {
                        suggestionView.resultLayout.setBackgroundResource(R.drawable.night_news_mask);
                    }
                    if (suggestionView.adView != null) {
                        suggestionView.adView.setNightMode(nightMode);
                    }

                }
                showSearchChannel();
                EventTracker.logSimpleEvent("input_suggestion");
                homeContainer.setVisibility(View.VISIBLE);
                addressBar.setVisibility(View.VISIBLE);
                resetTopOffsets();
                homeScrollView.setHomeVisible(false);
                hideWebSuggestion();
                if (topAdTip!=null){
                    topAdTip.dismiss();
                }
                break;
            case 3: // 网页内输入
                showWebSuggestion(false);
                homeContainer.setVisibility(View.VISIBLE);
                addressBar.setVisibility(View.VISIBLE);
                resetTopOffsets();
                homeScrollView.setHomeVisible(false);
                hideSuggestion();
                if (topAdTip!=null){
                    topAdTip.dismiss();
                }
                break;
        }

    }

    /**
     * Runs pending hides now instead of at their timers: the download notice whenever it is
     * visible, the clean-cache popup, and the speed tip.
     */
    private void resendPendingMessages() {
        if (uiHandler != null) {
            if (hasDownloadNotify()) {
                uiHandler.removeMessages(3);
                uiHandler.sendEmptyMessage(3);
            }
            if (uiHandler.hasMessages(5)) {
                uiHandler.removeMessages(5);
                uiHandler.sendEmptyMessage(5);
            }
            if (uiHandler.hasMessages(7)) {
                uiHandler.removeMessages(7);
                uiHandler.sendEmptyMessage(7);
            }
        }
    }


    @Override
    public final void onPageStop() {
        resendPendingMessages();
    }


    @Override
    public final void hideTabButtonIfIdle() {
        if (shortcutMenuBar != null && homeFragment != null && homeFragment.isHidden()) {
            shortcutMenuBar.clearHotPoint();
        }
    }

    @Override
    public final void onFindClosed() {
        hideSearchInPage();
    }

    /**
     * Before API 16 there is no find listener, so the position is counted here and wraps forward:
     * 3 of 3 goes to 1 of 3.
     */
    @Override
    public final void onFindNext() {
        if (currentTab != null && currentTab.webView != null) {
            currentTab.webView.findNext(true);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (findMatchCount > 0) {
                    adIndex = adIndex == findMatchCount ? 1 : adIndex + 1;
                    searchInPageView.setMatchResult(adIndex + "/" + findMatchCount);
                } else {
                    searchInPageView.setMatchResult("0/0");
                }

            }
        }
    }

    @Override
    public final void onFindPrevious() {
        if (currentTab != null && currentTab.webView != null) {
            currentTab.webView.findNext(false);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (findMatchCount > 0) {
                    // Going back from 1 wraps to the last match: 1 of 3 goes to 3 of 3.
                    adIndex = adIndex == 1 ? findMatchCount : adIndex - 1;
                    searchInPageView.setMatchResult(adIndex + "/" + findMatchCount);
                } else {
                    searchInPageView.setMatchResult("0/0");
                }
            }
        }
    }

    /**
     * Searches the page for the find bar's text. The hidden setFindIsUp method is looked up by
     * reflection and called if present, and failures are logged and ignored. API 16 and up get
     * results through a listener; earlier versions search synchronously.
     */
    @Override
    @SuppressLint("NewApi")
    public final void startFindInPage() {
        if (currentTab == null) {
            return;
        }
        SuperBrowserWebView webView = currentTab.webView;
        if (webView == null) {
            return;
        }
        //将查找框置为find up状态
        try {
            Method[] methods = WebView.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("setFindIsUp")) {
                    method.setAccessible(true);
                    method.invoke(webView, true);
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String key = searchInPageView.getSearchKey();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webView.setFindListener(new WebView.FindListener() {

                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    if (numberOfMatches != 0) {
                        // activeMatchOrdinal is 0-based, so the first match reads 1/n.
                        searchInPageView.setMatchResult((activeMatchOrdinal + 1) + "/" + numberOfMatches);
                    } else {
                        searchInPageView.setMatchResult("0/0");
                    }
                }
            });
            webView.findAllAsync(key);
        } else {
            // findAll returns the match count, and the shown position starts at 1 of n. With no
            // match, the highlights are cleared and 0/0 is shown.
            findMatchCount = webView.findAll(key);
            adIndex = 0;
            if (findMatchCount <= 0) {
                if (currentTab != null && currentTab.webView != null) {
                    currentTab.webView.clearMatches();
                }
                searchInPageView.setMatchResult("0/0");
            } else {
                searchInPageView.setMatchResult((adIndex + 1) + "/" + findMatchCount);
            }
        }
    }

    /**
     * Replaces the address bar with the find bar, which slides down from one of its own heights
     * above over 500 ms, and focuses its input with the keyboard.
     */
    @Override
    public final void showSearchInPage() {
        FeatureStats.reportCounterStat(context, 11417, 1);
        if (currentTab == null) {
            return;
        }
        addressBar.setVisibility(View.GONE);

        if (searchInPageView == null) {
            searchInPageView = (SearchInPageView) searchInPageStub.inflate();
            searchInPageView.setCallback(this);
        }
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(500);
        searchInPageView.startAnimation(anim);
        searchInPageView.setVisibility(View.VISIBLE);
        SearchInPageView findView = searchInPageView;
        findView.searchEdit.setFocusableInTouchMode(true);
        findView.searchEdit.requestFocus();
        try {
            findView.inputManager.showSoftInput(findView.searchEdit, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Slides the find bar up if it was showing, clears its text and result, brings back the
     * address bar unless the home view is up, and clears the page highlights.
     */
    @Override
    public final void hideSearchInPage() {
        if (searchInPageView != null) {
            if (searchInPageView.getVisibility() == View.VISIBLE) {
                TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
                anim.setDuration(500);
                searchInPageView.startAnimation(anim);
            }
            searchInPageView.setVisibility(View.GONE);
            searchInPageView.reset();
            searchInPageView.searchEdit.setText("");
            searchInPageView.matchResultView.setVisibility(View.GONE);
            if (homeScrollView.getVisibility() != View.VISIBLE) {
                addressBar.setVisibility(View.VISIBLE);
            }
            if (currentTab != null && currentTab.webView != null) {
                currentTab.webView.clearMatches();
            }
        }
    }

    @Override
    public final void resetSearchInPage() {
        if (searchInPageView != null && searchInPageView.getVisibility() == View.VISIBLE) {
            searchInPageView.reset();
        }
    }

    @Override
    public final void showSearchMask() {
        if (blackForeground != null) {
            blackForeground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideSearchMask() {
        if (blackForeground != null) {
            blackForeground.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the full-screen window setting, which decides whether the shortcut bar slides away
     * with the top bar on swipes.
     */
    private void updateNightModeFlag() {
        isFullscreenWindow = BrowserSettings.getInstance(context).fullscreenMode;
    }

    @Override
    public final void refreshMostVisit(BookmarkItem bookmarkItem) {
        if (homeScrollView != null && homeScrollView.homePageView != null && homeScrollView.homePageView.mostVisitView != null) {
            HomeMostVisitView mostVisitView = homeScrollView.homePageView.mostVisitView;
            BrowserDataManager.getInstance().deleteHistoryUrl(bookmarkItem.url);
            mostVisitView.refresh();
        }
    }


    /**
     * Flies a dot from the touch point to the tab button when a tab opens in the background. The
     * dot drops for 800 ms while it spins and shrinks to half size; then the tab button pops to
     * double size and back. A shortcut bar that had slid down is raised first and returned at the
     * end.
     */
    @Override
    public final void animateToggleButton(float x, float y) {
        final FrameLayout tabBtn = shortcutMenuBar.getTabBtn();
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        y = y + tabBtn.getHeight() / 2; //将圆点置于按钮的中间偏下位置
        animImage.setX(x);
        animImage.setY(y);
        animImage.setRotation(0);
        animImage.setScaleY(1);
        animImage.setScaleX(1);
        //重置底部栏的位置
        ObjectAnimator toolBarBack = null;
        float toolBarY = shortcutMenuBar.getTranslationY();
        if (toolBarY > 0) {
            ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", 0).start();
            toolBarBack = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", toolBarY);
        }

        // The target x is 3/10 of the button width into the button when bottomBarEnabled, and 2/5
        // otherwise.
        float moveX = bottomBarEnabled ? tabBtn.getX() + tabBtn.getWidth() * 3 / 10 : tabBtn.getX() + tabBtn.getWidth() * 2 / 5;
        final ObjectAnimator objectAnimatorMoveX = ObjectAnimator.ofFloat(animImage, "x", moveX);
        objectAnimatorMoveX.setDuration(800);
        int dt = tabBtn.getHeight() / 5;
        final ObjectAnimator objectAnimatorMoveY = ObjectAnimator.ofFloat(animImage, "y", outRect.height() - tabBtn.getHeight() + dt);
        objectAnimatorMoveY.setDuration(800);
        final ObjectAnimator objectAnimatorRotation = ObjectAnimator
                .ofFloat(animImage, "rotation", 360);
        objectAnimatorRotation.setInterpolator(new LinearInterpolator());
        objectAnimatorRotation.setRepeatMode(ObjectAnimator.RESTART);
        // Twenty repeats of 100 ms would spin for 2100 ms, but the spin is cancelled when the 800
        // ms drop ends.
        objectAnimatorRotation.setRepeatCount(20);
        objectAnimatorRotation.setDuration(100);
        final ObjectAnimator objectAnimatorScaleX = ObjectAnimator
                .ofFloat(animImage, "scaleX", 0.5f);
        final ObjectAnimator objectAnimatorScaleY = ObjectAnimator
                .ofFloat(animImage, "scaleY", 0.5f);
        objectAnimatorScaleX.setStartDelay(500);
        objectAnimatorMoveY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animImage.setAlpha(1.0f);
                animImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                objectAnimatorRotation.cancel();
                animImage.setVisibility(View.GONE);
            }
        });
        transitionSet = new AnimatorSet();
        // Pops the tab button from scale 1 to 2, starting 550 ms in and lasting 150 ms. The two
        // scale animators then bring it back to 1 over 150 ms.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 2);
        alphaAnim.setStartDelay(550);
        alphaAnim.setDuration(150);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float a = (float) valueAnimator.getAnimatedValue();
                tabBtn.setScaleY(a);
                tabBtn.setScaleX(a);
            }
        });
        ObjectAnimator objectAnimatorHColorScaleX = ObjectAnimator
                .ofFloat(tabBtn, "scaleX", 1f);
        ObjectAnimator objectAnimatorColorScaleX = ObjectAnimator
                .ofFloat(tabBtn, "scaleY", 1f);
        objectAnimatorHColorScaleX.setDuration(150);
        objectAnimatorColorScaleX.setDuration(150);
        transitionSet.play(objectAnimatorMoveX).with(objectAnimatorMoveY);
        transitionSet.play(objectAnimatorMoveY).with(objectAnimatorRotation);
        transitionSet.play(objectAnimatorRotation).with(objectAnimatorScaleX);
        transitionSet.play(objectAnimatorScaleX).with(objectAnimatorScaleY);
        transitionSet.play(objectAnimatorRotation).with(alphaAnim);
        transitionSet.play(alphaAnim).before(objectAnimatorHColorScaleX);
        transitionSet.play(objectAnimatorHColorScaleX).with(objectAnimatorColorScaleX);
        if (toolBarBack != null) {
            transitionSet.play(objectAnimatorColorScaleX).before(toolBarBack);
        }
        transitionSet.start();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Shows the download ball, added again to the tab area. It flies from the stored point to the
     * middle of the screen, two tab-button heights above the bottom edge.
     */
    @Override
    public void showDownloadBall() {
        if (downloadBall != null) {
            contentContainer.removeView(downloadBall);
        } else {
            downloadBall = new DownloadBall(activity);
        }
        FrameLayout tabParent = shortcutMenuBar.getTabBtn();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int widthPx = size.x;
        final int heightPx = size.y;
        DownloadBall ball = downloadBall;
        float endX = widthPx / 2;
        // A 1080 x 1920 display with a 150 px button ends at (540, 1620). The bottom end point
        // lies three current radii lower.
        float endY = heightPx - tabParent.getHeight() * 2;
        ball.endPoint.set(endX, endY);
        ball.endBottomPoint.set(endX, endY + ball.currentRadius * 3.0F);
        downloadBall.setRadius(DensityUtils.dp(context, 15f));
        downloadBall.setVisibility(View.VISIBLE);

        // prepare the ball to fly from the tapped position
        DownloadBall startBall = downloadBall;
        float startX = downloadBallX;
        float startY = downloadBallY;
        startBall.reset();
        startBall.startPoint = new PointF(startX, startY);
        startBall.lastPoint = null;
        startBall.headPaint = new DownloadBall.BallPaint();
        startBall.headPaint.setColor(startBall.color);
        startBall.tailPaint = new DownloadBall.BallPaint();
        startBall.tailPaint.setColor(startBall.color);
        startBall.arrowPaint = new DownloadBall.BallPaint();
        startBall.circlePaint = new DownloadBall.BallPaint();
        startBall.moving = true;
        startBall.arrived = false;
        startBall.showHead = true;
        startBall.finished = false;
        startBall.currentRadius = startBall.initialRadius;
        startBall.currentTailRadius = startBall.initialTailRadius;
        startBall.invalidate();
        contentContainer.addView(downloadBall);
    }

    /**
     * Opens the address bar menu for the current tab and records the click, which stops the
     * address guide from showing. The save-page button is hidden when the tab URL equals the
     * configured "w_s" value.
     */
    @Override
    public void showAddressBarMenu() {
        if (tabController == null) {
            return;
        }
        BrowserTab tab = tabController.currentTab;
        if (tab == null) {
            return;
        }
        WeatherCache cache = WeatherCache.getInstance(context);
        cache.hasClickedAddressBarMenu = true;
        DefaultPrefs.putBoolean(cache.context, "sp_key_has_clicked_addressbar_menu", cache.hasClickedAddressBarMenu);
        addressMenu = new AddressPopupMenu(context, nightMode, uiController, isPrivateMode);
        AddressPopupMenu menu = addressMenu;
        String url = tab.getUrl();
        String title = tab.getTitle();
        FeatureStats.reportCounterStat(menu.context, 11463, 1);
        menu.show(addressBar);
        menu.url = url;
        menu.title = title;
        if (TextUtils.equals(ConfigProvider.getInstance(menu.context).getString("w_s"), menu.url)) {
            menu.contentView.findViewById(com.goldeness.browser.R.id.save_page_btn).setVisibility(View.GONE);
        }

        if (null != topAdTip) {
            topAdTip.hideTip();
        }
    }

    @Override
    public List<BookmarkItem> getTabList() {
        return homeScrollView != null ? homeScrollView.getHomeHotSizeListData() : null;
    }

    /**
     * Only RESULT_OK results are handled, and request codes 4104 and 4105 are passed on to the
     * home view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4098: {
                    if (webSuggestionView != null) {
                    }
                    break;
                }
                case 4100: {
                    if (webSuggestionView != null) {
                    }
                    break;
                }
                case 4104:
                    if (homeScrollView != null) {
                        homeScrollView.handleAction(requestCode);
                    }
                    break;
                case 4105:
                    if (homeScrollView != null) {
                        homeScrollView.handleAction(requestCode);
                    }
                    break;

				default:
					break;
            }
        }
    }

    /**
     * Expands a tab card's snapshot back to full screen, then makes that tab current. A missing
     * bitmap, or one not exactly card-wide, skips the animation and activates the tab at once. An
     * index outside its list does nothing.
     */
    @Override
    public void animateThumbnailToTab(Bitmap bitmap, final int index, final boolean isIncognito) {
        if (bitmap != null && bitmap.getWidth() == layoutMode) {
            TabManager manager = tabController;
            BrowserTab tab;
            if (isIncognito && index < manager.incognitoTabs.size() && index >= 0) {
                tab = manager.incognitoTabs.get(index);
            } else if (!isIncognito && index < manager.normalTabs.size() && index >= 0) {
                tab = manager.normalTabs.get(index);
            } else {
                tab = null;
            }

            if (tab != null) {
                boolean _shouldAnimateIcon = false;
                // home page, no icon to be animated
                if (!tab.isHomePage()) {
                    _shouldAnimateIcon = true;
                    addressAnimatorImage.setVisibility(View.VISIBLE);
                }

                final boolean shouldAnimateIcon = _shouldAnimateIcon;
                applyIncognitoBackground(isIncognito);

                bottomShadow.setVisibility(View.VISIBLE);
                bottomShadow.animate().translationY(0f)
                        .setDuration(200L)
                        .setInterpolator(new DecelerateInterpolator()).start();
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageBitmap(bitmap);
                final int toBottomMargin;
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toBottomMargin = DensityUtils.dp(context, 162);
                } else {
                    toBottomMargin = DensityUtils.dp(context, 122);
                }
                final int toLeftMargin = (screenWidth - layoutMode) / 2;
                final int fromHeightOffset;
                final int fromTopMargin;
                if (!tab.isHomePage()) {
                    fromTopMargin = navBarHeight;
                    fromHeightOffset = tab.getThumbnailHeight();
                } else {
                    fromTopMargin = 0;
                    fromHeightOffset = homeScrollView.getSnapshotId(isIncognito);
                }
                final int fromHeight = bitmap.getHeight();
                // stay the same ratio
                final float scaleImage = layoutMode / (float) screenWidth;
                final int newImageHeight = (int) (fromHeight / scaleImage);

                // Runs from 1 to 0, the reverse of showTabManager's shrink, with the same
                // full-width height: 648 px cards on a 1080 px screen and a 900 px bitmap give
                // 1500.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.setDuration(200L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage
                        .getLayoutParams();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animationLevel = (Float) animation.getAnimatedValue();
                        layoutParams.width = screenWidth
                                - (int) ((screenWidth - layoutMode) * animationLevel);
                        layoutParams.height = newImageHeight
                                - (int) ((newImageHeight - fromHeight + fromHeightOffset) * animationLevel);
                        layoutParams.topMargin = fromTopMargin
                                + (int) ((toBottomMargin - fromTopMargin) * animationLevel);
                        layoutParams.leftMargin = (int) (toLeftMargin * animationLevel);
                        backgroundImage.setLayoutParams(layoutParams);
                        // The address bar image slides down from above by its own height as the
                        // page opens.
                        if (shouldAnimateIcon) {
                            int addressTabOffsetY = addressAnimatorImage.getHeight();
                            addressAnimatorImage.setTranslationY(animationLevel * -addressTabOffsetY);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        if (tabManageScreen != null) {
                            tabManageScreen.animating = true;
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The tab becomes current only when the animation ends. Cancelling an
                        // animator also ends it, so a cancelled run still activates the tab.
                        tabController.activateTab(index, isIncognito);
                        homeScrollView.nudgeScroll();
                        hideHomeOverlays(BrowserContentController.this);
                        if (isHomePageVisible()) {
                            homeScrollView.snapToTop();
                        }
                    }
                });
                animator.start();
            }
        } else {
            tabController.activateTab(index, isIncognito);
        }
    }

    /**
     * Grows the home snapshot from the bottom centre to full size above the shortcut bar over 200
     * ms. Handler message 19 finishes the switch after the animation ends.
     */
    @Override
    public void animateShowPageIn(final boolean isIncognito) {
        backgroundImage.setVisibility(View.VISIBLE);
        shortcutMenuBar.setVisibility(View.VISIBLE);
        applyIncognitoBackground(isIncognito);

        bottomShadow.setVisibility(View.VISIBLE);
        Bitmap _bitmap = homeScrollView.getThumbnail();
        if (_bitmap != null) {
            backgroundImage.setImageBitmap(_bitmap);
        } else {
            backgroundImage.setImageBitmap(null);
            if (nightMode) {
                backgroundImage.setBackgroundColor(Color.BLACK);
            } else {
                backgroundImage.setBackgroundColor(Color.WHITE);
            }
        }
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage
                .getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = shortcutMenuBar.getHeight();
        backgroundImage.setLayoutParams(layoutParams);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationLevel = (Float) animation.getAnimatedValue();
                layoutParams.width = (int) (screenWidth * animationLevel);
                // At level l the width is screenWidth * l and the height is (screen height - nav
                // bar - shortcut bar) * l, while the left margin keeps the image centred: 1080
                // wide at l = 0.5 gives 540 wide at left 270.
                layoutParams.height = (int) ((screenHeight - contentState - shortcutMenuBar.getHeight())
                        * animationLevel);
                layoutParams.leftMargin = screenWidth / 2 - (int) (screenWidth / 2 * animationLevel);
                backgroundImage.setLayoutParams(layoutParams);
                bottomShadow.setTranslationY((1 - animationLevel) * bottomShadow.getHeight());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (tabManageScreen != null) {
                    tabManageScreen.animating = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(19, isIncognito),
                        0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(19, isIncognito),
                        50);
            }
        });
        animator.setDuration(200L);
        animator.start();
    }

    @Override
    public void setSuggestionData(NativeAd nativeAd) {
        if (addressSuggestionView != null && nativeAd != null) {
            AddressSuggestionView view = addressSuggestionView;
            if (nativeAd != null && view.adView != null) {
                view.adView.bindAd(nativeAd, 7);
            }
        }
    }

    @Override
    public void enableAddressBarInput() {
        if (addressBar != null) {
            addressBar.adRequestPending = true;
        }
    }

    @Override
    public void disableAddressBarInput() {
        if (addressBar != null) {
            addressBar.adRequestPending = false;
        }
    }

    @Override
    public void setSearchAdVisible(boolean adVisible) {
        if (addressSuggestionView != null) {
            addressSuggestionView.setSearchAdViewVisiable(adVisible);
        }
    }

    /**
     * A scroll started, so scroll mode is marked and the menu flag cleared. When pulling, the
     * bottom ad comes in past 2000 px and the top tip leaves once the scroll passes its height.
     */
    @Override
    public void onScrollStart(int delta, boolean pullState) {
        isBottomAdEnabled = true;
        canShowMenu = false;
        if (pullState) {
            if (!bottomAdDisabled && bottomAdView != null && bottomAdShowAnimator != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAdView.getLayoutParams();
                if (bottomAdView.getVisibility() == View.VISIBLE && params.bottomMargin != 0) {
                    if (delta > 2000) {
                        bottomAdShowAnimator.start();
                        if (bottomAdFirstShowTime == 0) {
                            bottomAdFirstShowTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            if (!isTopAdDisabled && topAdTip != null && topAdHideAnimator != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topAdTip.getLayoutParams();
                if (topAdTip.getVisibility() == View.VISIBLE && params.topMargin != -getTopAdHeight()) {
                    if (delta > getTopAdHeight()) {
                        topAdHideAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * The scroll ended. The top tip slides back and is counted as shown, timing starts if it was
     * not already running, and the bottom ad slides out.
     */
    @Override
    public void onScrollStop() {
        canShowMenu = true;
        isBottomAdEnabled = false;

        if (!isTopAdDisabled && topAdTip != null && topAdShowAnimator != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topAdTip.getLayoutParams();
            if (topAdTip.getVisibility() == View.VISIBLE && params.topMargin != 0) {
                topAdShowAnimator.start();

                FeatureStats.reportCounterStat(context, 22161, 1);
                if (!hasShownAdTipImpression) {
                    hasShownAdTipImpression = true;
                    FeatureStats.reportCounterStat(context, 22160, 1);
                }
                if (lastTopAdShowTime == 0) {
                    lastTopAdShowTime = System.currentTimeMillis();
                }
            }
        }

        if (!bottomAdDisabled && bottomAdView != null && bottomAdHideAnimator != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAdView.getLayoutParams();
            if (bottomAdView.getVisibility() == View.VISIBLE && params.bottomMargin != -getBottomAdHeight()) {
                bottomAdHideAnimator.start();
            }
        }
    }

    /**
     * Requests a bottom ad once per page (adPending) after 1600 px of scroll, when a loader exists
     * and bottomAdConfigured is set. The request also needs a zero count and at least
     * adRequestIntervalMs since the last request, or a clock that moved back.
     */
    @Override
    public void requestBottomAd(int scrollY) {
        if (scrollY > 1600 && adPending && bottomAdLoader != null && bottomAdConfigured) {
            if (bottomAdRequestCount != 0L) {
                if (bottomAdRequestCount > bottomAdIntervalCount) {
                    bottomAdRequestCount = 0L;
                }
            } else {
                long now = System.currentTimeMillis();
                long elapsed = now - lastBottomAdRequestTime;
                if (elapsed < 0L || elapsed >= adRequestIntervalMs) {
                    adPending = false;
                    AdManager loader = bottomAdLoader;
                    boolean enabled = WebBottomAdConfig.getInstance(context).isEnabled();
                    long bestWait = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.best.wait.sec", 5L);
                    long bestWaitTime = bestWait < 0L ? 5000L : bestWait;
                    long timeoutValue = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.time.out.sec", 20L);
                    long timeout = timeoutValue < 0L ? 20000L : timeoutValue;
                    boolean fbCheck = WebBottomAdConfig.getInstance(context).getInt("web.bottom.ad.fb.check", 1) == 1;
                    boolean serialRequest = WebBottomAdConfig.getInstance(context).getInt("web.bottom.ad.request.type", 0) == 1;
                    WebBottomAdConfig config = WebBottomAdConfig.getInstance(context);
                    String strategy = StrategyHelper.getStrategy(config, "web.bottom.ad.strategy",
                            ConfigProvider.getInstance(config.context).getString("web.bottom.ad.strategy"));
                    AdManager.AdRequestParams request = new AdManager.AdRequestParams("Gbrowser-Webview-Btm-0004", enabled, strategy);
                    request.bestWaitSec = bestWaitTime;
                    request.fbCheck = fbCheck;
                    request.requestType = serialRequest;
                    request.timeoutSec = timeout;
                    loader.loadAd(request, bottomAdListener);
                    bottomAdRequestCount = 1L;
                    lastBottomAdRequestTime = now;
                }
            }
        }
    }

    /**
     * Any change in scroll position, up or down, clears canShowMenu and isBottomAdEnabled. An
     * unchanged position keeps them.
     */
    @Override
    public void onScrollChanged(int t, int oldt) {
        if (t < oldt) {
            if (canShowMenu) {
                canShowMenu = false;
            }
            if (isBottomAdEnabled) {
                isBottomAdEnabled = false;
            }
        } else if (t > oldt) {
            if (canShowMenu) {
                canShowMenu = false;
            }
            if (isBottomAdEnabled) {
                isBottomAdEnabled = false;
            }
        }
    }

    /**
     * Background of the shadow behind tab animations: the incognito colour for incognito tabs,
     * otherwise black or white by mode.
     */
    private void applyIncognitoBackground(boolean isIncognito) {
        if (isIncognito) {
            bottomShadow.setBackgroundColor(context.getResources().getColor(com.goldeness.browser.R.color.incognito_bg_light_black));
        } else if (nightMode) {
            bottomShadow.setBackgroundColor(Color.BLACK);
        } else {
            bottomShadow.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Before the tip is laid out its height is 0, so 48 dp is used instead. The slide checks
     * compare margins with minus this value.
     */
    final int getTopAdHeight() {
        int height = topAdTip != null ? topAdTip.getHeight() : 0;
        if (height <= 0) {
            height = DensityUtils.dp(context, 48);
        }
        return height;
    }

    /**
     * An unmeasured bottom ad is estimated as its banner height plus 94 dp. Without the view the
     * height is 0.
     */
    final int getBottomAdHeight() {
        int height;
        if (bottomAdView == null) {
            height = 0;
        } else {
            height = bottomAdView.getHeight();
            if (height <= 0) {
                height = bottomAdView.getBannerImageHeight() + DensityUtils.dp(context, 94);
            }
        }
        return height;
    }

    /**
     * Shows the result of a site security check and expects a current tab. A checked host that is
     * not the current page's domain only sets address bar type 4. Otherwise the bar type is set
     * and, unless something covers it, the toast is placed, styled by result (1 safe, 2 and 3
     * warnings, others safe) and shown.
     */
    @Override
    public void updateSecurityToast(String url, int result) {
        String currentUrl = tabController.currentTab.url;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(currentUrl)
                && !TextUtils.equals(url, UrlUtils.getDomain(currentUrl))) {
            if (addressBar != null) {
                addressBar.setAddressBarType(4);
            }
        } else {
            setAddressBarType(result);
            // The toast starts hidden until the controller has resumed. Any visible overlay below
            // forces it hidden: the suggestion lists, the tab screen, a hidden bar, or the home
            // tab.
            boolean hideToast = !(hasResumed && addressBar != null);
            if (addressBar.getVisibility() != View.VISIBLE || tabController.currentTab.isHomePage()) {
                hideToast = true;
            }
            if (addressBar != null && webSuggestionView != null
                    && webSuggestionView.getVisibility() == View.VISIBLE) {
                hideToast = true;
            }
            if (addressBar != null && addressSuggestionView != null
                    && addressSuggestionView.getVisibility() == View.VISIBLE) {
                hideToast = true;
            }
            if (tabManageScreen != null && tabManageScreen.getVisibility() == View.VISIBLE) {
                hideToast = true;
            }
            if (!hideToast) {
                if (securityToast == null) {
                    securityToast = (SecurityToast) securityToastStub.inflate();
                    securityToast.setUIController(uiController);
                }
                int[] position = new int[2];
                addressBar.getLocationInWindow(position);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) securityToast.getLayoutParams();
                // When the address bar sits above the window top (y < 0), the toast is lifted 48
                // dp to match.
                if (position[1] < 0) {
                    lp.topMargin = -DensityUtils.dp(context, 48);
                    securityToast.setLayoutParams(lp);
                } else {
                    lp.topMargin = 0;
                    securityToast.setLayoutParams(lp);
                }

                if (securityToast != null) {
                    securityToast.setToastBackgroundColor(com.goldeness.browser.R.color.check_address_safe_url_background_color);
                    SecurityToast toast = securityToast;
                    switch (result) {
                        case 1:
                            toast.isSafe = true;
                            toast.checkResult = 1;
                            toast.backgroundView.setBackgroundColor(ContextCompat.getColor(toast.context,
                                    com.goldeness.browser.R.color.check_address_safe_url_background_color));
                            toast.iconView.setVisibility(View.GONE);
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.goldeness.browser.R.string.apus_security_browser_web_check_ok));
                            break;
                        case 2:
                            toast.checkResult = 2;
                            toast.showWarningStyle();
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.goldeness.browser.R.string.apus_security_browser_web_check_malicious));
                            FeatureStats.reportCounterStat(toast.context, 11755, 1);
                            break;
                        case 3:
                            toast.checkResult = 3;
                            toast.showWarningStyle();
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.goldeness.browser.R.string.apus_security_browser_web_check_phishing));
                            FeatureStats.reportCounterStat(toast.context, 11756, 1);
                            break;
                        default:
                            toast.isSafe = true;
                            toast.checkResult = 0;
                            toast.backgroundView.setBackgroundColor(ContextCompat.getColor(toast.context,
                                    com.goldeness.browser.R.color.check_address_safe_url_background_color));
                            toast.iconView.setVisibility(View.GONE);
                            toast.messageView.setText(toast.context.getResources()
                                    .getString(com.goldeness.browser.R.string.apus_security_browser_web_check_ok));
                            break;
                    }
                    // A disabled toast is styled but never shown.
                    if (!toast.disabled) {
                        if (result == 1) {
                            // the safe-site toast is shown at most three times
                            int showCount = DefaultPrefs.getInt(toast.context, "safe_security_toast_show_count", 0);
                            if (showCount >= 3) {
                                toast.setVisibility(View.GONE);
                                return;
                            }
                            if (toast.debug) {
                                Log.d("SecurityToast",
                                        "isInterruptSecurityToastShow show: \u5b89\u5168\u7f51\u5740\u5c55\u793a+1");
                            }
                            showCount++;
                            DefaultPrefs.putInt(toast.context, "safe_security_toast_show_count", showCount);
                        } else if (toast.debug) {
                            Log.d("SecurityToast", "initSecurityToast: \u5c55\u793a");
                        }
                        toast.setVisibility(View.VISIBLE);
                        toast.showAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public void dismissSecurityToast() {
        if (securityToast != null) {
            securityToast.dismiss();
        }
    }

    /**
     * While the bar is not focused, its security icon shows in its loading state; while focused,
     * the icon is hidden.
     */
    @Override
    public void toggleAddressBar() {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            if (!bar.focused) {
                ThemeUtils.setNightMode(bar.searchInput, bar.nightMode);
                bar.securityType = 0;
                if (bar.securityIcon.getVisibility() == View.GONE) {
                    bar.securityIcon.setVisibility(View.VISIBLE);
                }
                bar.showSecurityLoading();
            } else {
                ThemeUtils.setNightMode(bar.searchInput, bar.nightMode);
                bar.hideSecurityIcon();
            }
        }
    }

    @Override
    public void setAddressBarType(int addressBarType) {
        if (addressBar != null) {
            addressBar.setAddressBarType(addressBarType);
        }
    }

    /**
     * On ACTION_UP, a toast of security type 2 is hidden and its message 1 is cancelled.
     */
    @Override
    public void handleSecurityTouch(MotionEvent event) {
        if (securityToast != null) {
            SecurityToast toast = securityToast;
            if (!toast.disabled && toast.securityType == 2 && event.getAction() == MotionEvent.ACTION_UP) {
                toast.setVisibility(View.GONE);
                if (toast.handler != null) {
                    toast.handler.removeMessages(1);
                }
            }
        }
    }

    /**
     * Name of the search type at the position, from the engine's type provider. Without a provider
     * it gives the web search label, and without an address bar "Web".
     */
    @Override
    public String getSearchTypeName(int position) {
        String result;
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            result = bar.searchTypeProvider == null
                    ? bar.context.getString(com.goldeness.browser.R.string.search_type_web_search)
                    : bar.searchTypeProvider.getTypeName(position);
        } else {
            result = "Web";
        }
        return result;
    }

    @Override
    public String getSearchTypeHint(int position) {
        String result;
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            result = bar.searchTypeProvider == null
                    ? bar.context.getString(com.goldeness.browser.R.string.search_type_web_search)
                    : bar.searchTypeProvider.getTypeHint(position);
        } else {
            result = "all";
        }
        return result;
    }

    /** The engine changed: one channel for each search type the new engine offers. */
    @Override
    public void onSearchIndexChanged(int index) {
        SearchTypeProvider provider = addressBar != null ? addressBar.searchTypeProvider : null;
        buildTabList(provider != null && provider.types != null ? provider.types.size() : 0);
    }

    /**
     * Rebuilds the channels, one per search type index except "app" and "game" types. Types web,
     * image, app and video give channels 0, 1 and 3. The first channel is selected and becomes
     * currentTab2.
     */
    @Override
    public void buildTabList(int size) {
        tabList.clear();
        for (int i = 0; i < size; ++i) {
            if (isSearchType(i, "app")) {
                continue;
            }
            if (isSearchType(i, "game")) {
                continue;
            }
            tabList.add(new WebViewHolder(i));
        }

        for (int position = 0; position < tabList.size(); position++) {
            if (position == 0) {
                tabList.get(position).selected = true;
                currentTab2 = tabList.get(position);
            } else {
                tabList.get(position).selected = false;
            }
        }
        searchChannelAdapter.setChannels(tabList);
    }

    /**
     * Compares the type in lower case, so typeName must be lower case. Positions out of range, or
     * a missing provider, give false.
     */
    private boolean isSearchType(int position, String typeName) {
        BrowserAddressBar bar = addressBar;
        if (bar.searchTypeProvider == null) {
            return false;
        }
        SearchTypeProvider provider = bar.searchTypeProvider;
        if (provider.types != null && position >= 0 && position < provider.types.size()) {
            String type = provider.types.get(position).type;
            return type != null && TextUtils.equals(type.toLowerCase(), typeName);
        }
        return false;
    }

    /**
     * Restores the screen after resume. It shows the update tip when flagged, re-reads settings
     * (input suggestions, full screen, force zoom, desktop mode), arms the night guide, restores
     * progress, re-themes, refreshes the home view and address bar, builds ad loaders and
     * animators when enabled, and may offer a set-default dialog.
     */
    @Override
    public final void onResume() {
        hasResumed = true;
        if (addressBar != null) {
            BrowserAddressBar.releaseStatic();
        }
        isAnimating = false;
        adEnabled = BrowserSettings.getInstance(context).supportInputSuggestion;
        boolean bShowUpdateTip = PrefsUtils.getBoolean(context,"service_process_sp","sp_key_show_update_tip",false);
        if(bShowUpdateTip){
            if (updateTipLayout == null){
                 updateTipLayout= (UpdateTipLayout) updateTipStub.inflate();
            }
            updateTipLayout.setVisibility(View.VISIBLE);

        }else{
            if (updateTipLayout != null){
                updateTipLayout.setVisibility(View.GONE);
            }
        }
        if (homeScrollView != null) {
            homeScrollView.onShown();
        }
        boolean bote = !DefaultPrefs.getBoolean(context, "sp_key_show_hot_point_in_option_menu_new", false);
        if(bote){
            if (shortcutMenuBar != null){
                shortcutMenuBar.setHotPointVisible(false);
            }
        }else{
            if (shortcutMenuBar != null){
                shortcutMenuBar.setHotPointVisible(true);
            }
        }
        // An armed guide shows 30 s after resume. Otherwise it is armed only in day mode, after
        // fewer than 2 showings, more than 86,400,000 ms (24 hours) after the last one, and
        // between 22:00 and 04:00: hour 23 or 2 arms it, hour 12 does not.
        if (nightModeGuideEnabled) {
            if (uiHandler != null) {
                uiHandler.sendEmptyMessageDelayed(4, 30000);
            }
        } else if (!nightMode) {
            int hour;
            if (DefaultPrefs.getInt(context, "sp_key_show_night_mode_guide_times",0) < 2) {
                long now = System.currentTimeMillis();
                long lastTime = DefaultPrefs.getLong(context, "sp_key_last_date_show_night_mode_guide");
                if (now < lastTime || (now - lastTime) > 86400000) {
                    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if ((hour < 22 && hour >= 4 ? 0 : 1) != 0) {
                        nightModeGuideEnabled = true;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(4, 30000);
                        }
                    }
                }
            }
        }
        updateNightModeFlag();

        PopupDialogHolder clickRateBtn = clickRateHelper;
        // With the rate-button pref set and no popup showing, a set-default dialog is offered when
        // SetDefaultHelper allows it. The result, possibly null, replaces the holder's dialog.
        if (!clickRateBtn.isShowing() && !clickRateBtn.visible && DefaultPrefs.getBoolean(clickRateBtn.activity, "sp_key_click_rate_btn", false)) {
            SetDefaultHelper setDefaultHelper = SetDefaultHelper.getInstance(clickRateBtn.activity);
            Activity dialogActivity = clickRateBtn.activity;
            CommonDialog dialog;
            if (!setDefaultHelper.isSetDefaultAllowed()) {
                dialog = null;
            } else {
                dialog = new CommonDialog(dialogActivity, clickRateBtn.nightMode);
                dialog.setTitle(setDefaultHelper.context.getString(R.string.set_default_title));
                dialog.setMessage(setDefaultHelper.context.getString(R.string.set_default_dialog_msg_5star_msg));
                DensityUtils.safeShow(dialog);
            }
            clickRateBtn.dialog = dialog;
        }
        if (tabController != null) {
            BrowserTab currentTab = tabController.currentTab;
            if (currentTab != null) {
                int progress = currentTab.progress;
                // Progress is restored only for a tab mid-load, strictly between 0 and 100, with
                // no load error.
                if (!(progressBar == null || progress >= 100 || progress <= 0 || !currentTab.isLoading || currentTab.loadError)) {
                    progressBar.setProgressBarVisible(true);
                    progressBar.setProgress(progress);
                }
            }
        }
        // Force zoom is pushed to every tab only when the setting differs from the last value
        // seen.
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
        if (this.isInitialized != BrowserSettings.getInstance(this.context).desktopMode) {
            onInitStateChanged(BrowserSettings.getInstance(this.context).desktopMode);
        }

        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        if (dataManager.worker != null) {
            dataManager.worker.sendEmptyMessage(20);
        }
        if (clickRateHelper.isShowing()) {
            DensityUtils.dismissDialog(clickRateHelper.dialog);
        }

        // The full-screen setting drives both the window flag and isFullScreenMode, which the
        // swipe and keyboard handling read.
        if (BrowserSettings.getInstance(context).fullscreenMode) {
            WindowUtils.setFullScreen(activity.getWindow(), true);
            isFullScreenMode = true;
        } else {
            isFullScreenMode = false;
        }
        updateNavigationBarHeight();
        isOverlayShown = BrowserSettings.getInstance(context).forceZoom;

        // Counts resumes up to 10 while the set-default count is at most 1. The set-default dialog
        // below fires when this count is exactly 10.
        if (BrowserSettings.getInstance(context).setDefaultBrowserCount <= 1) {
            int count = DefaultPrefs.getInt(context, "sp_key_set_default_on_create_times", 0);
            if (count < 10) {
                ++count;
                DefaultPrefs.putInt(context, "sp_key_set_default_on_create_times", count);
            }
        }
        applyNightMode(nightMode);
        // From here on this field holds voice search support, which is passed to the address bar
        // and the home view.
        isNightModeGuideShown = VoiceSearchChecker.isSupported(context);
        if (homeScrollView != null) {
            HomeScrollView scrollView = homeScrollView;
            scrollView.isActive = true;
            scrollView.nudgeScroll();
            if (scrollView.homePageView != null) {
                HomePageView homePageView = scrollView.homePageView;
                if (homePageView.weatherView != null) {
                    WeatherView weatherView = homePageView.weatherView;
                    // Picks up the promotion type stored since the last resume.
                    weatherView.refresh();
                }
            }
            scrollView.refreshContent(true);
        }
        //重置地址栏的UI
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            boolean voiceSupported = isNightModeGuideShown;
            bar.searchEngineManager = SearchEngineManager.getInstance(bar.context);
            bar.seListener = new BrowserAddressBar.SearchEngineListener(bar, (byte) 0);
            bar.searchEngineManager.listener = bar.seListener;
            bar.getAndRefreshSE();
            bar.showVoiceButton = voiceSupported;
            if (bar.voiceButton != null) {
                if (bar.showVoiceButton) {
                    bar.voiceButton.setVisibility(View.VISIBLE);
                    bar.voiceButton.setOnClickListener(bar);
                    if (bar.nightMode) {
                        bar.voiceButton.setImageDrawable(bar.voiceIconNight);
                    } else if (bar.spareFlag) {
                        bar.voiceButton.setImageDrawable(bar.voiceIconWhite);
                    } else {
                        bar.voiceButton.setImageDrawable(bar.voiceIconDefault);
                    }
                } else {
                    bar.voiceButton.setVisibility(View.GONE);
                }
            }
            if (bar.searchEnginesPending) {
                bar.getAndRefreshSE();
            }
        }
        if (homeScrollView != null) {
            homeScrollView.setVoiceSupport(isNightModeGuideShown);
        }
        // Rebuilt on every resume while enabled: the pacing values, a new AdManager with its
        // frequency controller, and the two top tip animators. The show animator runs 1 to 0 and
        // the hide animator 0 to 1, each over 200 ms.
        if (WebTopAdConfig.getInstance(context).isEnabled()){
            lastSwitchTime = WebTopAdConfig.getInstance(context).getLong("web.top.ad.interval.sec", 180);
             // getLong already returns milliseconds, so the 180_000 fallback equals the default;
             // only a negative config value is replaced, and a value of 0 passes through unchanged.
             lastSwitchTime = lastSwitchTime<0 ? 180_000L : lastSwitchTime;
            // Negative counts fall back to 5. pendingTabCount is how far the title count must
            // climb before a new top request may be made.
            pendingTabCount = WebTopAdConfig.getInstance(context).getInt("web.top.ad.interval.count", 5);
            pendingTabCount = pendingTabCount<0 ? 5 : pendingTabCount;
            startTime = WebTopAdConfig.getInstance(context).getLong("web.top.ad.stay.duration", 30);
            startTime = startTime<0 ? 30_000L : startTime;
            adManager = new AdManager(context);
            adManager.frequencyController = topAdListener2;
            if (topAdTip!=null) {
                topAdShowAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                topAdShowAnimator.addUpdateListener(new TopAdShowUpdater(this));
                topAdShowAnimator.addListener(new TopAdShowEndListener(this));
                topAdShowAnimator.setInterpolator(new DecelerateInterpolator());
                topAdShowAnimator.setDuration(200);
                topAdHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                topAdHideAnimator.addUpdateListener(new TopAdHideUpdater(this));
                topAdHideAnimator.addListener(new TopAdHideEndListener(this));
                topAdHideAnimator.setInterpolator(new DecelerateInterpolator());
                topAdHideAnimator.setDuration(200);
            }
        }
        // The same for the bottom ad, whose show and hide animators run for 350 ms.
        if (WebBottomAdConfig.getInstance(context).isEnabled()){
            adRequestIntervalMs = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.interval.sec", 180);
            // Only negative values fall back; as with the top ad, getLong gives milliseconds, so
            // the fallback 180_000 equals the default.
            adRequestIntervalMs = adRequestIntervalMs<0 ? 180_000L : adRequestIntervalMs;
            bottomAdIntervalCount = WebBottomAdConfig.getInstance(context).getInt("web.bottom.ad.interval.count", 5);
            bottomAdIntervalCount = bottomAdIntervalCount<0 ? 5 : bottomAdIntervalCount;
            bottomAdStayMillis = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.stay.duration", 30);
            bottomAdStayMillis = bottomAdStayMillis<0 ? 30_000L : bottomAdStayMillis;
            bottomAdLoader = new AdManager(context);
            bottomAdLoader.frequencyController = bottomAdListener2;
            if (bottomAdView!=null) {
                // The show animator ends at margin 0 (fully shown), the hide animator at minus the ad height.
                bottomAdShowAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                bottomAdShowAnimator.addUpdateListener(new BottomAdShowUpdater(this));
                bottomAdShowAnimator.addListener(new BottomAdShowListener(this));
                bottomAdShowAnimator.setInterpolator(new DecelerateInterpolator());
                bottomAdShowAnimator.setDuration(350);
                bottomAdHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                bottomAdHideAnimator.addUpdateListener(new BottomAdHideUpdater(this));
                bottomAdHideAnimator.addListener(new BottomAdHideEndListener(this));
                bottomAdHideAnimator.setInterpolator(new DecelerateInterpolator());
                bottomAdHideAnimator.setDuration(350);
            }
        }

        //更新提示未显示时，才尝试弹出设为默认浏览器的对话框
        if (updateTipLayout == null || updateTipLayout.getVisibility() != View.VISIBLE) {
            // Set-default dialogs are checked in order: more than 50 blocked ads, then speed mode,
            // then full-screen mode, then the tenth counted resume. Source ids 1, 3, 4 and 5 tell
            // them apart. The chosen dialog, or null, is stored on the holder.
            PopupDialogHolder holder = this.clickRateHelper;
            if (!holder.isShowing()) {
                SetDefaultHelper helper = SetDefaultHelper.getInstance(holder.activity);
                Activity hostActivity = holder.activity;
                SetDefaultDialog dialog;
                if (helper.isSetDefaultAllowed()) {
                    if (DefaultPrefs.getLong(helper.context, "sp_ad_blocked_count") > 50L) {
                        dialog = new SetDefaultDialog(hostActivity);
                        dialog.setTitleText(helper.context.getString(R.string.set_default_title));
                        dialog.setMessageText(helper.context.getString(R.string.set_default_dialog_msg_adblock));
                        dialog.setSource(1);
                        DensityUtils.showDialog(dialog);
                    } else {
                        if (helper.isSetDefaultAllowed()) {
                            if (BrowserSettings.getInstance(helper.context).quickMode) {
                                dialog = new SetDefaultDialog(hostActivity);
                                dialog.setTitleText(helper.context.getString(R.string.set_default_title));
                                dialog.setMessageText(helper.context.getString(R.string.set_default_dialog_msg_speed_mode));
                                dialog.setSource(3);
                                DensityUtils.showDialog(dialog);
                            } else if (BrowserSettings.getInstance(helper.context).fullscreenMode) {
                                dialog = new SetDefaultDialog(hostActivity);
                                dialog.setTitleText(helper.context.getString(R.string.set_default_title));
                                dialog.setMessageText(helper.context.getString(R.string.set_default_dialog_msg_fullscreen));
                                dialog.setSource(4);
                                DensityUtils.showDialog(dialog);
                            } else {
                                dialog = null;
                            }
                        } else {
                            dialog = null;
                        }
                        if (dialog == null) {
                            if (DefaultPrefs.getInt(helper.context, "sp_key_set_default_on_create_times", 0) == 10) {
                                dialog = new SetDefaultDialog(hostActivity);
                                dialog.setTitleText(helper.context.getString(R.string.set_default_title));
                                dialog.setMessageText(helper.context.getString(R.string.set_default_dialog_msg));
                                dialog.setSource(5);
                                DensityUtils.showDialog(dialog);
                            } else {
                                dialog = null;
                            }
                        }
                    }
                } else {
                    dialog = null;
                }
                holder.dialog = dialog;
            }
        }
    }
}
