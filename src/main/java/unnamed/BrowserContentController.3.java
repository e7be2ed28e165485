package unnamed;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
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
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.widgets.NetworkLinkErrorView;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener, View.OnTouchListener, SearchInPageView.SearchCallback,
        BrowserAddressBar.AddressBarCallback {

    public static int screenWidth;
    public static int screenHeight;
    public static int navBarHeight;
    public static int contentState;
    public static int defaultTabIndex = 0;
    private SearchInPageView searchInPageView;
    private InputBarRecommendView inputBarRecommendView;
    private AddressSuggestionView addressSuggestionView;
    private TabManageScreen tabManageScreen;
    private boolean hasSecurityAlert;
    private MenuFragment homeFragment;
    private NetworkLinkErrorView networkErrorView;
    private DownloadCompleteNotifyLayout downloadNotifyLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private NavigationEditModeView navEditModeView;
    private SecurityToast securityToast;
    private AdManager adManager;
    private PopupWindow popupWindow;
    private WebSuggestionView webSuggestionView;
    private View customView;
    private View fullscreenView;
    private FrameLayout fragmentContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean adEnabled;
    private String currentUrl;
    private int menuState;
    private UpdateTipLayout updateTipLayout;
    private boolean isFirstLoad;
    private AddressPopupMenu addressMenu;
    private AddressPopupGuideView addressGuideView;
    private AdManager bottomAdLoader;
    private ValueAnimator topAdShowAnimator;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    private boolean adPending;
    private long lastSwitchTime;
    private int pendingTabCount;
    private long startTime;
    private int bottomAdIntervalCount;
    private long bottomAdStayMillis;
    private long lastCloseTime;
    private long lastOpenTime;
    private long lastTopAdShowTime;
    private long adRequested;
    private long bottomAdFirstShowTime;
    private boolean adEnabled2;
    boolean errorPageShown;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    private int pageState = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private MenuGuidePopup menuGuidePopup = null;
    private boolean isHomePageShown = false;
    private int touchDownX = 0;
    private int touchDownY = 0;
    private boolean isAnimating = false;
    private long lastBackPressTime = 0L;
    private boolean nightMode = false;
    private boolean hideToolbarPending = false;
    private boolean isFullScreen = false;
    private ToolbarAnimator toolbarAnimator = null;
    private boolean canShowMenu = true;
    private boolean isResumed = false;
    private boolean errorLoaded = false;
    boolean toolbarVisible = true;
    AnimatorSet animatorSet = null;
    private DownloadBall downloadBall = null;
    private boolean isPrivateMode = false;
    private Activity activity;
    public Context context;
    private UiController uiController;
    TabManager tabController;
    private ImageView backgroundImage;
    private FrameLayout contentContainer;
    private ImageView animImage;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private HorizontalListView shortcutList;
    private HomeScrollView homeScrollView;
    private View blackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub adStub;
    private ViewStub inputBarStub;
    private ViewStub adStub2;
    private ViewStub menuStub;
    public ViewStub bookmarkStub;
    private ViewStub adStub3;
    WebTopAdTip topAdTip;
    private WebTopAdView topAdView;
    BrowserAdView bottomAdView;
    private ImageView adImageView;

    /**
     * Fills the screen with black and consumes every touch so views beneath it get none.
     */
    static final class BlackCoverLayout extends FrameLayout {

        private Context context;

        public BlackCoverLayout(Context context) {
            super(context);
            this.context = context;
            int color = context.getResources().getColor(android.R.color.black);
            setBackgroundColor(color);

        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouchEvent(MotionEvent ev) {
            return true;
        }

    }

    public enum PageViewType {
        HOME_PAGE_VIEW, ERROR_PAGE_VIEW
    }

    @Override
    public final void onPause() {
        isResumed = false;
        if (isTabManageShowing() && tabController != null) {
            tabController.selectTab(tabController.currentTab, false, null);
        }
        // Pending messages 3 and 5 are run at once instead of waiting, so their work is done
        // before the activity pauses; a message that was not queued is not sent.
        if (uiHandler != null && uiHandler.hasMessages(3)) {
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessage(3);
        }
        if (uiHandler != null && uiHandler.hasMessages(5)) {
            uiHandler.removeMessages(5);
            uiHandler.sendEmptyMessage(5);
        }
        if (isHomePageShowing()) {
            leaveHomePage();
        }
        if (homeFragment != null && homeFragment.isVisible()) {
            isIncognito();
        }
        // Set while paused so progress updates do not show the progress bar.
        isAnimating = true;
        if (menuGuidePopup != null && menuGuidePopup.isShowing()) {
            menuGuidePopup.dismiss();
            addressBar.onMenuDismissed();
        }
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
                if (homePage.feedView != null) {
                    homePage.feedView.pause();
                }
                if (homePage.headerView != null) {
                    homePage.headerView.pause();
                }
                homePage.cardMode = BuzzConfig.getInstance(homePage.context).cardMode;
                AppLockManager.getInstance(homePage.context).dismissGuide();
            }
            scrollView.onPause();
        }
        if (progressBar != null) {
            progressBar.setProgressBarVisible(false);
        }
        // The toolbar animator is read without a null check, so onPause must not run after
        // onDestroy has cleared it.
        ToolbarAnimator animator = this.toolbarAnimator;
        AnimatorUtils.cancel(animator.hideAnimator);
        AnimatorUtils.cancel(animator.showAnimator);
        // Message 4 is removed only while a toolbar hide is pending.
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

    @Override
    public final void onDestroy() {
        MessageDispatcher dispatcher = MessageDispatcher.getInstance();
        // Message 21 is sent only when the dispatcher already has a handler.
        if (dispatcher.handler != null) {
            dispatcher.handler.sendEmptyMessage(21);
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
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (downloadBall != null) {
            downloadBall.release();
        }
        if (this.toolbarAnimator != null) {
            ToolbarAnimator animator = this.toolbarAnimator;
            // The callback is static, so clearing it here detaches every ToolbarAnimator, not just
            // this one.
            ToolbarAnimator.callback = null;
            animator.hideAnimator = null;
            animator.showAnimator = null;
            this.toolbarAnimator = null;
        }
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
        // The receiver is unregistered once per destroy; a second call would throw because it is
        // no longer registered.
        if (context != null) {
            context.unregisterReceiver(searchBroadcastReceiver);
        }
    }

    @Override
    public final boolean onBackPressed() {
        boolean result = true;
        // While the top ad view is visible, back is consumed and nothing else is done.
        if (topAdView == null || topAdView.getVisibility() != View.VISIBLE) {
            if (securityToast != null) {
                securityToast.hide();
            }
            if (navEditModeView != null && navEditModeView.getVisibility() == View.VISIBLE) {
                navEditModeView.exitEditMode();
            } else if (addressGuideView != null && addressGuideView.getVisibility() == View.VISIBLE) {
                addressGuideView.setVisibility(View.GONE);
                showAddressBarMenu();
            } else {
                // Messages still queued are handled before any overlay is closed.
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
                    isIncognito();
                } else if (isTabManageShowing()) {
                    tabManageScreen.hide();
                } else {
                    AppLockManager appLockManager = AppLockManager.getInstance(context);
                    if (appLockManager.guideView != null ? appLockManager.guideView.isShowing() : false) {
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
                            // When the pager is already on item 0, or has none, back falls through
                            // to tab history.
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
                            // Returns false when the tab has no history, letting the caller handle
                            // back; the event is logged only when a step back happened.
                            result = state.goBack();
                            if (result) {
                                Bundle params = new Bundle();

                                params.putString("name_s", "back");
                                params.putString("from_source_s", "back_key");

                                EventTracker.sendEvent(67262581, params);
                            }
                        } else {
                            // No current tab means back is not consumed.
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void onAddressTextChanged(String text) {
        // With this flag set, empty text shows the web suggestions and other text shows address
        // suggestions (page state 3 or 2); without it the web suggestions are always shown.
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

            // Results are cleared before each fetch so stale results for older text are not shown.
            if (addressSuggestionView != null) {
                addressSuggestionView.hideResults(); //隐藏结果
                addressSuggestionView.fetch(text);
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
        // A silent load or progress of 100 hides the bar; it shows only while the home scroll view
        // is visible and no pause has marked animation as running.
        if (progress < 100 && !tab.silentLoading) {
            if (!isAnimating && progressBar != null && canShowAd()) {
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
        // Hiding a view that was never inflated is a no-op, so the stub is not inflated just to
        // hide it.
        if (!isShow && inputBarRecommendView == null) {
            return;
        }
        // With hpSearch disabled nothing changes, even for a view already shown.
        if (!BuzzConfig.getInstance(context).hpSearchEnabled) return;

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

    @Override
    public final void applyCompletion(String text) {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            // When the whole text is selected the completion replaces it outright instead of being
            // inserted at the cursor.
            if (bar.inputView != null && bar.inputView.getSelectionEnd() - bar.inputView.getSelectionStart() == bar.inputView.getText().length()) {
                addressBar.setInputText(text);
            } else if (bar.inputView != null) {
                int selectionStart = bar.inputView.getSelectionStart();
                String typed = bar.inputView.getText().toString().substring(0, selectionStart);
                // A lone "/" or "." is inserted whole, with no overlap check, so a repeated
                // separator is allowed.
                if (!text.equals("/") && !text.equals(".")) {
                    // Insert only the part of the completion that the typed text does not already end with
                    if (text.equals("www.")) {
                        for (int length = text.length(); length >= 0; length--) {
                            if (typed.endsWith(text.substring(0, length))) {
                                bar.insertCompletion(text.substring(length), selectionStart);
                                return;
                            }
                        }
                    }
                    // For other completions take the shortest prefix the typed text ends with;
                    // e.g. typed "goo" and completion "og" matches "o" at i=1 and inserts "g".
                    // With no overlap the whole text is inserted.
                    for (int i = 1; i <= text.length(); i++) {
                        if (typed.endsWith(text.substring(0, i))) {
                            bar.insertCompletion(text.substring(i), selectionStart);
                            return;
                        }
                    }
                    bar.insertCompletion(text, selectionStart);
                    return;
                }
                bar.insertCompletion(text, selectionStart);
            }
        }
    }

    @Override
    public final void moveCursor(int cursor) {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            if (bar.inputView != null) {
                int selectionStart = bar.inputView.getSelectionStart();
                int selectionEnd = bar.inputView.getSelectionEnd();
                int target = selectionStart + cursor;
                int length = bar.inputView.getText().length();
                // The cursor moves only when nothing is selected and the target stays within
                // 0..length; otherwise the call is ignored, so a negative or too large step never
                // throws.
                if (selectionStart == selectionEnd && target >= 0 && target <= length) {
                    bar.inputView.setSelection(target);
                }
            }
        }
    }


    @Override
    public final void showUrlInAddressBar(String url) {
        if (!isSuggestionShowing()) {
            showWebSuggestion(false);
            webSuggestionView.refreshPages();
            WebSuggestionView suggestionView = webSuggestionView;
            boolean night = nightMode;
            // Colors are packed ARGB ints: -16777216 is opaque black and -1 is opaque white.
            suggestionView.dividerView.setBackgroundColor(night ? 452984831 : 436207616);
            for (SuggestionSection section : suggestionView.sections) {
                section.setNightMode(night);
            }
            if (night) {
                suggestionView.setBackgroundColor(-16777216);
            } else {
                suggestionView.setBackgroundColor(-1);
            }
            if (night) {
                suggestionView.historyView.setTopDividerVisiable(true);
            } else {
                suggestionView.historyView.setTopDividerVisiable(false);
            }
            if (suggestionView.historyView != null && suggestionView.historyView.getVisibility() == View.VISIBLE) {
                suggestionView.historyView.applyNightMode(night);
                suggestionView.historyView.setEmptyViewColor(night);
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

    @Override
    public final void updateToolbarState(TabState state, boolean showAddressSuggestion, boolean hasUrl, boolean loading, int progress, boolean leftHomepage) {
        if (shortcutMenuBar != null) {
            shortcutMenuBar.updateButtonStates(showAddressSuggestion, hasUrl, loading, progress, state == null ? false : state.silentLoading);
        }
        if (leftHomepage) {
            resetTopOffsets();
        }
    }

    @Override
    public final void onPageTitleReceived(String title, boolean done) {

        // Only the first title of a session hides suggestions and drops message 16.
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
                // The home page flag is passed only while no URL is pending, so a home tab that
                // has begun loading shows as a normal page.
                addressBar.setAddressText(title, false, currentTab.isHomePage() && TextUtils.isEmpty(currentTab.pendingUrl));
            }
            updateAddressBar(false);
        }

        // The counting and ad logic below runs only for titles where done is false.
        if (!done) {
            EventLogger.reportCounterStat(context, 11740, 1);
            EventTracker.logMarkerEvent("receive_web_title");
            // A nonzero counter counts titles since the last top ad request; once it passes
            // pendingTabCount it resets to 0, allowing a new request.
            if (lastOpenTime > 0) {
                lastOpenTime++;
            }
            if (adRequested > 0) {
                adRequested++;
                // adRequested wraps to 0 after bottomAdIntervalCount + 1 titles; e.g. with an
                // interval of 3 it counts 1..4 then returns to 0.
                if (adRequested > bottomAdIntervalCount + 1) {
                    adRequested = 0;
                }
            }
            if (adManager != null || bottomAdLoader != null) {
                String url = currentTab == null ? null : currentTab.getUrl();
                // Ads are disabled for empty URLs and for pages on google.com or youtube.com.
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
                        // An ad is kept while it has been shown for less than its stay time; a
                        // negative difference, from a clock set back, ends the stay so the ad is
                        // hidden.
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
                if (lastOpenTime != 0) {
                    if (lastOpenTime > pendingTabCount) {
                        lastOpenTime = 0;
                    }
                } else {
                    long timeV = System.currentTimeMillis() - lastCloseTime;
                    // A request is made only when lastSwitchTime has passed since the last one, or
                    // the clock has gone backwards.
                    if (timeV < 0 || timeV >= lastSwitchTime) {
                        boolean topAdEnabled = WebTopAdConfig.getInstance(context).isEnabled();
                        long bestWaitMillis = WebTopAdConfig.getInstance(context)
                                .getLong("web.top.ad.best.wait.sec", 5L);
                        // Negative config values fall back to defaults; these defaults are in
                        // milliseconds, while the config keys are named in seconds.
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
                        String strategy = StrategyHelper.resolve(cfg, key, ConfigProvider.getInstance(cfg.context).getString(key));

                        AdManager.AdRequestParams params = new AdManager.AdRequestParams(
                                "Gbrowser-Webview-Top-0003", topAdEnabled, strategy);
                        params.bestWaitMillis = bestWaitMillis;
                        params.fbCheck = fbCheck;
                        params.requestType = requestType;
                        params.timeoutMillis = timeoutMillis;

                        adManager.loadAd(params, topAdListener);

                        // Starts the title counter at 1 and records the request time for the
                        // interval check above.
                        lastOpenTime = 1;
                        lastCloseTime = System.currentTimeMillis();
                    }
                }
            }
            adPending = true;
        }
    }

    @Override
    public final void onFocusAddressBar() {
        addressBar.clearFocusAndHide(true);
        hideSearchChannel();
        uiHandler.sendEmptyMessageDelayed(18, 250L);
    }

    private boolean isAddressSuggestionVisible() {
        return (addressSuggestionView != null && addressSuggestionView.getVisibility() == View.VISIBLE);
    }

    private void restoreAddressBarText() {
        if (isSuggestionShowing()) {
            webSuggestionView.saveCurrentTab();
        }
        if (addressBar != null) {
            TabState tab = tabController.currentTab;
            if (tab != null) {
                String url = tab.getDisplayUrl();
                // An empty display URL or the blank page falls back to the real URL.
                if (url == null || (url != null && url.isEmpty()) || "blank.html".equals(url)) {
                    url = tab.getUrl();
                }
                addressBar.setAddressText(url, false, tab.isHomePage());
                // Page state 0 is the home page and 1 a web page; applyPageState acts on it.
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

    private boolean canShowAd() {
        return (homeScrollView != null && homeScrollView.getVisibility() == View.VISIBLE);
    }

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
        // The bundled blank page is the home page, so the home view is refreshed instead of
        // showing load progress.
        if ("file:///android_asset/blank.html".equals(url)) {
            refreshHomeView();
        } else {
            showHomeView(false);
            updateAddressBar(true);
            if (tabState != null && !tabState.silentLoading && progressBar != null) {
                progressBar.setProgressBarVisible(true);
                progressBar.setLoading(true);
            }
        }
        // Cleared on each start and set when the page finishes.
        isPrivateMode = false;
        canShowMenu = true;
    }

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
        // The address menu guide is shown once, only after a successful non-home load with the tab
        // manager hidden, and never after the menu button was used.
        if (showGuide && !WeatherCache.getInstance(context).hasShownAddressMoreGuide &&
                !WeatherCache.getInstance(context).hasClickedAddressBarMenu && !tabState.isHomePage()) {
            if (addressGuideView == null) {
                // Inflated on first use; dismissing it records that the guide was shown so it does
                // not appear again.
                addressGuideView = (AddressPopupGuideView) adStub3.inflate();
                addressGuideView.setDismissListener(new AddressPopupGuideView.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        WeatherCache.getInstance(context).hasShownAddressMoreGuide = true;
                    }
                });
            }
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
            isIncognito();
        }
    }

    @Override
    public final void setCoverVisible(boolean show) {
        // Showing the cover first hides every pop-up layer, then fades the black foreground in
        // over 225 ms using a hardware layer.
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

    @Override
    public final boolean isIncognito() {
        // Despite its name this toggles the menu fragment and always returns false; it does
        // nothing while the activity finishes or a suggestion or tab manager overlay is up.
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

        // The first call creates and adds the fragment; later calls show it when hidden or hide it
        // when shown.
        if (homeFragment == null) {
            prepareMenuFragment();
            homeFragment = new MenuFragment();
            homeFragment.incognito = isPrivate;
            homeFragment.nightMode = nightMode;
            homeFragment.showAd = shouldShowAd();
            homeFragment.showShadow = showShadow;
            MenuFragment menu = homeFragment;
            menu.uiController = uiController;
            if (menu.menuView != null) {
                menu.menuView.setUiController(uiController);
            }
            // Animations are skipped when the device disables them.
            if (!DeviceUtils.isAnimationDisabled()) {
                tr.setCustomAnimations(-1374143267, -1525668384);
            } else {
                tr.setCustomAnimations(0, 0);
            }
            tr.add(com.goldeness.browser.R.id.fragment_container_menu, homeFragment);
            EventLogger.reportCounterStat(context, 11051, 1);
            EventTracker.logShowEvent("menu");
            if (topAdTip != null) {
                topAdTip.dismiss();
            }
        } else {
            if (homeFragment.isHidden()) {
                prepareMenuFragment();
                if (!DeviceUtils.isAnimationDisabled()) {
                    tr.setCustomAnimations(-1374143267, -1525668384);
                } else {
                    tr.setCustomAnimations(0, 0);
                }
                tr.show(homeFragment);
                homeFragment.applyTheme(isPrivate, nightMode, shouldShowAd(), showShadow);
                EventLogger.reportCounterStat(context, 11051, 1);
                EventTracker.logShowEvent("menu");
                if (topAdTip != null) {
                    topAdTip.dismiss();
                }
            } else {
                homeFragment.hideMenu();
                homeScrollView.snapToTop();
            }
        }
        // A commit can throw after the activity state is saved; the failure is ignored and the
        // menu is simply not toggled.
        try {
            tr.commit();
        } catch (Exception e) {
        }
        return false;
    }
}
