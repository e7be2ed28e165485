package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.weather.WeatherView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.widgets.NetworkLinkErrorView;
import java.lang.reflect.Method;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener,
        View.OnTouchListener, SearchInPageView.Callback, BrowserAddressBar.AddressBarCallback {
    public static int screenHeight;
    public static int screenWidth;
    public static int contentState;
    public Context context;
    private boolean isInitialized;
    private Activity activity;
    private ActivityHost uiController;
    private int pageState = 0;
    private BrowserTab currentTab = null;
    private boolean isHomePageShown = false;
    private int cleanProgress = 0;
    private long lastAnimTime = 0;
    private boolean nightMode = false;
    private boolean isDestroyed = false;
    private boolean isFullScreen = false;
    private boolean isFullScreenMode = false;
    private PopupDialogHolder clickRateHelper = null;
    private View contentView;
    private boolean isFullscreenWindow = false;
    private View homeContainer;
    private ViewStub networkErrorStub;
    private View blackForeground;
    private HomeScrollView homeScrollView;
    private ImageView animImage;
    private WebSuggestionView webSuggestionView;
    private NetworkLinkErrorView networkErrorView;
    private BrowserAddressBar addressBar;
    private AddressSuggestionView addressSuggestionView;
    private FrameLayout mainContainer;
    private FrameLayout fragmentContainer;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub menuStub;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private HomeFragment homeFragment;
    private ViewStub searchInPageStub;
    private SearchInPageView searchInPageView;
    private int findMatchCount = 0;
    private int adIndex = 0;
    private ValueAnimator topAdShowAnimator;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    private UpdateTipLayout updateTipLayout;
    private ViewStub inputBarStub;
    private HorizontalListView shortcutList;
    public ViewStub bookmarkStub;
    private PopupWindow popupWindow;
    private boolean isOverlayShown;
    private boolean isNightModeGuideShown;
    private AdManager adManager;
    private AdManager bottomAdLoader;
    private ViewStub addressSuggestionStub;
    private long lastSwitchTime;
    private int pendingTabCount;
    private long startTime;
    private long adRequestIntervalMs;
    private int bottomAdIntervalCount;
    private long bottomAdStayMillis;
    boolean bottomBarEnabled = true;
    AnimatorSet transitionSet = null;
    WebTopAdTip topAdTip;
    BrowserAdView bottomAdView;
    private AdRequestListener topAdListener2 = new AdRequestListener() {
        @Override
        public final long getAdRequestInterval() {
            return 0L;
        }

        @Override
        public final long getLastRequestAdTime() {
            return 0L;
        }

        @Override
        public final void setCurrentRequestAdTime(long time) {
            StatsReporter.reportCounterStat(BrowserContentController.this.context, 22077, 1);
        }

        @Override
        public final void onRequestFinish() {}
    };
    private AdRequestListener bottomAdListener2 = new AdRequestListener() {
        @Override
        public final long getAdRequestInterval() {
            return 0L;
        }

        @Override
        public final long getLastRequestAdTime() {
            return 0L;
        }

        @Override
        public final void setCurrentRequestAdTime(long time) {
            StatsReporter.reportCounterStat(BrowserContentController.this.context, 22093, 1);
        }

        @Override
        public final void onRequestFinish() {}
    };

    @Override
    public final void onResume() {
        // Message 20 is only posted when the worker handler exists.
        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        if (dataManager.workerHandler != null) {
            dataManager.workerHandler.sendEmptyMessage(20);
        }
        if (DensityUtils.isDialogShowing(activity)) {
            DensityUtils.dismissDialog(activity);
        }

        // The flag is reset on every resume so it always matches the stored setting.
        if (BrowserSettings.getInstance(context).fullscreenMode) {
            WindowUtils.setFullscreen(activity.getWindow(), true);
            isFullScreenMode = true;
        } else {
            isFullScreenMode = false;
        }
        updateNavigationBarHeight();
        isOverlayShown = BrowserSettings.getInstance(context).forceZoom;

        // The create-time counter is only advanced while the default-browser count is at most 1,
        // and it stops at 10, the exact value that triggers the type 5 dialog below.
        if (BrowserSettings.getInstance(context).setDefaultBrowserCount <= 1) {
            int count = DefaultPrefs.getInt(context, "sp_key_set_default_on_create_times", 0);
            if (count < 10) {
                ++count;
                DefaultPrefs.putInt(context, "sp_key_set_default_on_create_times", count);
            }
        }
        applyNightMode(nightMode);
        // The result of VoiceSearchChecker is kept in this field and passed on below as the
        // voice-support flag for the address bar and home page.
        isNightModeGuideShown = VoiceSearchChecker.isSupported(context);
        if (homeScrollView != null) {
            HomeScrollView scrollView = homeScrollView;
            scrollView.isActive = true;
            scrollView.applyScrollState(scrollView.scrollState);
            if (scrollView.homePageView != null) {
                HomePageView homePageView = scrollView.homePageView;
                if (homePageView.weatherView != null) {
                    WeatherView weatherView = homePageView.weatherView;
                    // A stored promotion type of 0 selects the alternate promotion; any other
                    // value, including the default 1, selects the default one.
                    if (weatherView.config.getInt("weather_view_promotion_type", 1) == 0) {
                        weatherView.showPromotion(weatherView.alternatePromotion);
                    } else {
                        weatherView.showPromotion(weatherView.defaultPromotion);
                    }
                }
            }
            scrollView.refreshContent();
            scrollView.refreshHeader();
        }
        //重置地址栏的UI
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            boolean voiceSupported = isNightModeGuideShown;
            // A new engine listener is attached on each resume, replacing the one set before.
            bar.searchEngineManager = SearchEngineManager.getInstance(bar.context);
            bar.searchEngineListener = bar.new SearchEngineListener();
            bar.searchEngineManager.listener = bar.searchEngineListener;
            bar.getAndRefreshSE();
            bar.voiceSupported = voiceSupported;
            if (bar.voiceButton != null) {
                // The voice icon follows night style first, then light style, then the normal one.
                if (bar.voiceSupported) {
                    bar.voiceButton.setVisibility(View.VISIBLE);
                    bar.voiceButton.setOnClickListener(bar);
                    if (bar.useNightStyle) {
                        bar.voiceButton.setImageDrawable(bar.voiceIconNight);
                    } else if (bar.useLightStyle) {
                        bar.voiceButton.setImageDrawable(bar.voiceIconLight);
                    } else {
                        bar.voiceButton.setImageDrawable(bar.voiceIconNormal);
                    }
                } else {
                    bar.voiceButton.setVisibility(View.GONE);
                }
            }
            // An update deferred while paused is applied now.
            if (bar.pendingUpdate) {
                bar.applyPendingUpdate();
            }
        }
        if (homeScrollView != null) {
            homeScrollView.setVoiceSupport(isNightModeGuideShown);
        }
        if (WebTopAdConfig.getInstance(context).isEnabled()){
            // The interval, count and stay values are re-read on every resume, so config changes
            // take effect on the next resume.
            lastSwitchTime = WebTopAdConfig.getInstance(context).getLong("web.top.ad.interval.sec", 180);
             // Only a negative config value is replaced, and the fallback is 180_000 while the
             // default read is 180; a value of 0 passes through unchanged.
             lastSwitchTime = lastSwitchTime<0 ? 180_000L : lastSwitchTime;
            pendingTabCount = WebTopAdConfig.getInstance(context).getInt("web.top.ad.interval.count", 5);
            pendingTabCount = pendingTabCount<0 ? 5 : pendingTabCount;
            startTime = WebTopAdConfig.getInstance(context).getLong("web.top.ad.stay.duration", 30);
            startTime = startTime<0 ? 30_000L : startTime;
            // A new AdManager is built on every resume when the top ad is enabled, replacing the
            // previous one and its listener.
            adManager = new AdManager(context);
            adManager.requestListener = topAdListener2;
            // The animators are only built when topAdTip already exists; if it is attached later
            // they stay null until the next resume.
            if (topAdTip!=null) {
                topAdShowAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                topAdShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float tran = ((float) valueAnimator.getAnimatedValue());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topAdTip.getLayoutParams();
                        // The top margin runs from 0 to minus (Holder.WIDTH + Holder.TOP_OFFSET),
                        // so at 1.0 the tip sits fully above its parent; this show animator goes
                        // 1.0 to 0.0 and slides it down into view.
                        params.topMargin = (int) (-tran * (WebTopAdTip.Holder.WIDTH + WebTopAdTip.Holder.TOP_OFFSET));
                        topAdTip.setLayoutParams(params);
                    }
                });
                topAdShowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Auto-hide time is cleared first and only set again when autoShown is not
                        // 1, so a tip with autoShown 1 has no scheduled hide; both flags are then
                        // reset for the next showing.
                        topAdHideAt = 0;
                        if (topAdTip.viewHolder.autoShown != 1)
                            topAdHideAt = System.currentTimeMillis() + startTime + 200;
                        topAdTip.viewHolder.autoShown = 0;
                        topAdTip.viewHolder.clicked = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                topAdShowAnimator.setInterpolator(new DecelerateInterpolator());
                topAdShowAnimator.setDuration(200);
                topAdHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                topAdHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float tran = ((float) valueAnimator.getAnimatedValue());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topAdTip.getLayoutParams();
                        params.topMargin = (int) (-tran * (WebTopAdTip.Holder.WIDTH + WebTopAdTip.Holder.TOP_OFFSET));
                        topAdTip.setLayoutParams(params);
                    }
                });
                topAdHideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // clicked is reset before the null check below, so topAdTip must not be
                        // null when this runs.
                        topAdTip.viewHolder.clicked = 0;
                        if (topAdTip!=null)
                            topAdTip.setVisibility(View.INVISIBLE);
                        // Clearing the shown time marks the tip as gone once it is off screen;
                        // INVISIBLE keeps its layout space while hidden.
                        topAdShownAt = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                topAdHideAnimator.setInterpolator(new DecelerateInterpolator());
                topAdHideAnimator.setDuration(200);
            }
        }
        if (WebBottomAdConfig.getInstance(context).isEnabled()){
            adRequestIntervalMs = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.interval.sec", 180);
            // Only negative values fall back; as with the top ad, the fallback 180_000 differs
            // from the default 180.
            adRequestIntervalMs = adRequestIntervalMs<0 ? 180_000L : adRequestIntervalMs;
            bottomAdIntervalCount = WebBottomAdConfig.getInstance(context).getInt("web.bottom.ad.interval.count", 5);
            bottomAdIntervalCount = bottomAdIntervalCount<0 ? 5 : bottomAdIntervalCount;
            bottomAdStayMillis = WebBottomAdConfig.getInstance(context).getLong("web.bottom.ad.stay.duration", 30);
            bottomAdStayMillis = bottomAdStayMillis<0 ? 30_000L : bottomAdStayMillis;
            bottomAdLoader = new AdManager(context);
            bottomAdLoader.requestListener = bottomAdListener2;
            if (bottomAdView!=null) {
                bottomAdHideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                bottomAdHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float tran = ((float) valueAnimator.getAnimatedValue());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomAdView.getLayoutParams();
                        // bottomMargin goes to minus MAX_HEIGHT at 1.0, pushing the view below the
                        // bottom edge; this hide animator runs 1.0 to 0.0.
                        params.bottomMargin = (int) -(tran * BrowserAdView.MAX_HEIGHT);
                        bottomAdView.setLayoutParams(params);
                    }
                });
                bottomAdHideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view is set GONE at the end of this animator whichever direction the
                        // margin moved.
                        bottomAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                bottomAdHideAnimator.setInterpolator(new DecelerateInterpolator());
                bottomAdHideAnimator.setDuration(350);
                bottomAdShowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                bottomAdShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float tran = ((float) valueAnimator.getAnimatedValue());
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomAdView.getLayoutParams();
                        // The show animator runs 0.0 to 1.0, the reverse of the hide animator
                        // above, with the same margin formula.
                        params.bottomMargin = (int) -(tran * BrowserAdView.MAX_HEIGHT);
                        bottomAdView.setLayoutParams(params);
                    }
                });
                bottomAdShowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        bottomAdShowAt = 0;
                        // When the ad has been clicked no auto-hide time is set; otherwise it is
                        // now + stay + 200, e.g. now + 230 with a stay of 30.
                        if (!bottomAdView.clicked)
                            bottomAdShowAt = System.currentTimeMillis() + bottomAdStayMillis + 200;
                        bottomAdView.viewShown = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                bottomAdShowAnimator.setInterpolator(new DecelerateInterpolator());
                bottomAdShowAnimator.setDuration(350);
            }
        }

        //更新提示未显示时，才尝试弹出设为默认浏览器的对话框
        if (updateTipLayout == null || updateTipLayout.getVisibility() != View.VISIBLE) {
            // clickRateHelper is used without a null check and must be set before onResume runs.
            PopupDialogHolder holder = this.clickRateHelper;
            if (!holder.isDialogShowing()) {
                SetDefaultHelper helper = SetDefaultHelper.getInstance(holder.activity);
                Activity hostActivity = holder.activity;
                SetDefaultDialog dialog;
                // Dialog priority: more than 50 blocked ads (type 1), then speed mode (type 3),
                // then fullscreen (type 4), then exactly 10 recorded create times (type 5).
                if (helper.isSetDefaultAllowed()) {
                    if (DefaultPrefs.getLong(helper.context, "sp_ad_blocked_count") > 50L) {
                        dialog = new SetDefaultDialog(hostActivity);
                        dialog.setTitle(helper.context.getString(R.string.set_default_title));
                        dialog.setMessage(helper.context.getString(R.string.set_default_dialog_msg_adblock));
                        dialog.setDialogType(1);
                        DensityUtils.showDialog(dialog);
                    } else {
                        if (helper.isSetDefaultAllowed()) {
                            if (BrowserSettings.getInstance(helper.context).speedMode) {
                                dialog = new SetDefaultDialog(hostActivity);
                                dialog.setTitle(helper.context.getString(R.string.set_default_title));
                                dialog.setMessage(helper.context.getString(R.string.set_default_dialog_msg_speed_mode));
                                dialog.setDialogType(3);
                                DensityUtils.showDialog(dialog);
                            } else if (BrowserSettings.getInstance(helper.context).fullscreenMode) {
                                dialog = new SetDefaultDialog(hostActivity);
                                dialog.setTitle(helper.context.getString(R.string.set_default_title));
                                dialog.setMessage(helper.context.getString(R.string.set_default_dialog_msg_fullscreen));
                                dialog.setDialogType(4);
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
                                dialog.setTitle(helper.context.getString(R.string.set_default_title));
                                dialog.setMessage(helper.context.getString(R.string.set_default_dialog_msg));
                                dialog.setDialogType(5);
                                DensityUtils.showDialog(dialog);
                            } else {
                                dialog = null;
                            }
                        }
                    }
                } else {
                    dialog = null;
                }
                // The holder keeps whichever dialog was shown, or null when none qualified.
                holder.dialog = dialog;
            }
        }
    }

    @Override
    public final void onHomePageShown() {
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        settings.homePageShowCount++;
        // The count is only written to preferences once it passes 100; below that it lives only in
        // memory.
        if (settings.homePageShowCount > 100) {
            DefaultPrefs.putInt(settings.context, "sp_key_show_home_page_count", settings.homePageShowCount);
        }
        BrowserSettings.getInstance(activity);
    }


    private void applyPageState() {
        // States: 0 home page, 1 browsing a page, 2 typing in the address bar, 3 typing inside a
        // page.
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
                // The suggestion view is inflated from its stub the first time it is needed and
                // kept afterwards.
                if (addressSuggestionView == null) {
                    addressSuggestionView = (AddressSuggestionView) addressSuggestionStub.inflate();
                    addressSuggestionView.setUiController(uiController);
                }
                addressSuggestionView.setVisibility(View.VISIBLE);
                // Night-mode colours are re-applied only when the flag is set, and the flag is
                // cleared so this runs once per change.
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
                    suggestionView.classifyView.isNightMode = nightMode;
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

    private void resendPendingMessages() {
        // Messages 5 and 7 are moved to the front only if already queued; message 3 is re-sent
        // whenever hasDownloadNotify() is true.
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
        // The hot point is only cleared while the home fragment exists and is hidden.
        if (shortcutMenuBar != null && homeFragment != null && homeFragment.isHidden()) {
            shortcutMenuBar.clearHotPoint();
        }
    }

    @Override
    public final void onFindClosed() {
        hideSearchInPage();
    }

    @Override
    public final void onFindNext() {
        if (currentTab != null && currentTab.webView != null) {
            currentTab.webView.findNext(true);
            // On API 15 and below there is no find listener, so the match position is tracked here
            // and wraps from the last match back to 1.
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
                    // Moving back from match 1 wraps to the last match; e.g. with 4 matches, 1
                    // goes to 4.
                    adIndex = adIndex == 1 ? findMatchCount : adIndex - 1;
                    searchInPageView.setMatchResult(adIndex + "/" + findMatchCount);
                } else {
                    searchInPageView.setMatchResult("0/0");
                }
            }
        }
    }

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
            // setFindIsUp is looked up by name through reflection; if it is absent the loop just
            // ends, and any failure is only logged.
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
        // Above API 15 results come back asynchronously through the listener, whose ordinal is
        // 0-based, hence the + 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webView.setFindListener(new WebView.FindListener() {

                @Override
                public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                    if (numberOfMatches != 0) {
                        searchInPageView.setMatchResult((activeMatchOrdinal + 1) + "/" + numberOfMatches);
                    } else {
                        searchInPageView.setMatchResult("0/0");
                    }
                }
            });
            webView.findAllAsync(key);
        } else {
            // The synchronous count is stored so next and previous can compute positions
            // themselves; the index restarts at 0 and is shown as 1.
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

    @Override
    public final void showSearchInPage() {
        StatsReporter.reportCounterStat(context, 11417, 1);
        if (currentTab == null) {
            return;
        }
        // Find-in-page is not shown when canGoBack() is true.
        if (canGoBack()) {
            return;
        }
        addressBar.setVisibility(View.GONE);

        // The find bar is inflated from its stub on first use only.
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
        // Showing the keyboard can throw; the error is only logged and the bar stays open.
        try {
            findView.inputManager.showSoftInput(findView.searchEdit, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void hideSearchInPage() {
        if (searchInPageView != null) {
            // The slide-up animation only plays when the bar was visible; state is reset either
            // way.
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
            // The address bar returns only when the home page is not on screen.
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

    private void updateNightModeFlag() {
        isFullscreenWindow = BrowserSettings.getInstance(context).fullscreenMode;
    }

    @Override
    public final void refreshMostVisit(BookmarkItem bookmarkItem) {
        // History for the URL is deleted only when the most-visited view exists.
        if (homeScrollView != null && homeScrollView.homePageView != null && homeScrollView.homePageView.mostVisitView != null) {
            HomeMostVisitView mostVisitView = homeScrollView.homePageView.mostVisitView;
            BrowserDataManager.getInstance().deleteHistoryUrl(bookmarkItem.url);
            mostVisitView.refresh();
        }
    }


    @Override
    public final void animateToggleButton(float x, float y) {
        final FrameLayout tabBtn = shortcutMenuBar.getTabBtn();
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The start point is moved down by half the button height so the dot begins below the
        // button centre.
        y = y + tabBtn.getHeight() / 2; //将圆点置于按钮的中间偏下位置
        animImage.setX(x);
        animImage.setY(y);
        animImage.setRotation(0);
        animImage.setScaleY(1);
        animImage.setScaleX(1);
        //重置底部栏的位置
        ObjectAnimator toolBarBack = null;
        float toolBarY = shortcutMenuBar.getTranslationY();
        // A bar pushed down is first snapped to 0 so the target is visible, and its offset is
        // restored after the button scale-back.
        if (toolBarY > 0) {
            ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", 0).start();
            toolBarBack = ObjectAnimator.ofFloat(shortcutMenuBar, "translationY", toolBarY);
        }

        // The landing x is 30% into the button with the bottom bar enabled and 40% otherwise.
        float moveX = bottomBarEnabled ? tabBtn.getX() + tabBtn.getWidth() * 3 / 10 : tabBtn.getX() + tabBtn.getWidth() * 2 / 5;
        final ObjectAnimator objectAnimatorMoveX = ObjectAnimator.ofFloat(animImage, "x", moveX);
        objectAnimatorMoveX.setDuration(800);
        int dt = tabBtn.getHeight() / 5;
        // The y target is the visible frame height minus the button height plus a fifth of it,
        // e.g. 1920 - 100 + 20 = 1840.
        final ObjectAnimator objectAnimatorMoveY = ObjectAnimator.ofFloat(animImage, "y", outRect.height() - tabBtn.getHeight() + dt);
        objectAnimatorMoveY.setDuration(800);
        final ObjectAnimator objectAnimatorRotation = ObjectAnimator
                .ofFloat(animImage, "rotation", 360);
        objectAnimatorRotation.setInterpolator(new LinearInterpolator());
        objectAnimatorRotation.setRepeatMode(ObjectAnimator.RESTART);
        // 21 turns of 100 ms would outlast the 800 ms move, so the move's end listener cancels the
        // rotation.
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
        // The button scales from 1 to 2 after 550 ms, then the next pair of animators brings it
        // back to 1 over 150 ms.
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

    public enum PageViewType {
        HOME_PAGE_VIEW, ERROR_PAGE_VIEW
    }


    static final class BlackCoverLayout extends FrameLayout {
        private Context context;

        public BlackCoverLayout(Context context) {
            super(context);
            this.context = context;
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Returning true consumes every touch so nothing beneath the black cover receives it.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // 拦截所有触摸事件
            return true;
        }
    }

}
