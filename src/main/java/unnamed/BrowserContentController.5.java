package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.ad.WebTopAdView;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.download_v2.DownloadController;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.widgets.AddressPopupGuideView;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.optionmenu.OptionMenuView;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.launcher.snsshare.SnsShareDialogActivity;
import com.selvivo.widgets.NetworkLinkErrorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.solrirel.searchprotocol.lib.SEInfo;

/**
 * Screen controller for the browser window. It owns the address bar, shortcut bar, home page, ad
 * strips and the long-press link menu, and moves them as the user scrolls, switches tabs or picks
 * a menu item. Most views can be null until inflated, so nearly every method checks them first.
 */
public final class BrowserContentController
        implements BrowserView, ShortcutListener, View.OnClickListener,
        View.OnTouchListener, SearchInPageView.Listener, BrowserAddressBar.Listener {

    public static int screenWidth;
    public static int screenHeight;
    private int touchX;
    private int touchY;
    private TabManageScreen tabManageScreen;
    private HomeFragment homeFragment;
    private NetworkLinkErrorView networkErrorView;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    private NavigationEditModeView navEditModeView;
    private PopupWindow popupWindow;
    private View customView;
    private int pendingState;
    private View fullscreenView;
    // popup menu
    private String currentUrl;
    private int adType;
    private UpdateTipLayout updateTipLayout;
    private boolean isAdHidden;
    private boolean adViewReported;
    private boolean isAnimatingBars;
    private String pendingUrl;
    private float downX;
    private float downY;
    private AddressPopupGuideView addressGuideView;
    private boolean isBottomAdEnabled;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    boolean isTopAdDisabled;
    boolean bottomAdDisabled;
    private int viewState = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private boolean fragmentShown = false;
    private boolean isBottomBarShown = false;
    private DownloadTask downloadTask = null;
    private TabState currentTab = null;
    private int cleanProgress = 0;
    private boolean nightMode = false;
    private boolean hasSecurityAlert = false;
    private boolean isFullScreenMode = false;
    private boolean canShowMenu = true;
    private boolean hasPendingUrl = false;
    private boolean isFullscreenWindow = false;
    boolean bottomBarEnabled = true;
    AnimatorSet transitionSet = null;
    private Activity activity;
    public Context context;
    private UiController uiController;
    TabManager tabController;
    private ImageView backgroundImage;
    private FrameLayout contentContainer;
    private View contentView;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private HomeScrollView homeScrollView;
    private ShortcutMenuBar shortcutMenuBar;
    private ViewStub addressSuggestionStub;
    private ViewStub adStub;
    private ViewStub addressGuideStub;
    public ViewStub bookmarkStub;
    private View topBarView;
    WebTopAdTip topAdTip;
    private WebTopAdView topAdView;
    BrowserAdView bottomAdView;

    /**
     * Plain black overlay. onTouchEvent always returns true, so every touch that reaches it is
     * consumed and nothing underneath receives it.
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
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    /**
     * Rebuilds the hot-site grid and saves the new order. Nothing happens unless at least one of
     * the two flags is set.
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
                        // The old list is cleared before being replaced. If changedSites is null,
                        // the grid is refreshed with an empty list rather than with the previous
                        // items.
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

            // Each site's position becomes its index in changedSites, for example the third item
            // gets position 2. Each one is posted to the store's handler as its own message. When
            // the store has no handler, the positions are changed in memory only.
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

            // Added navigation items are stored one by one. An empty list adds nothing.
            if (navItemsChanged && addedSites != null) {
                for (BookmarkItem bookmark : addedSites) {
                    BookmarkStore.get(context).add(bookmark);
                }
            }
        }
    }

    /**
     * Called when the shown tab changes. The first time no tab is current, so onPageStarted gets
     * null as the old WebView. Selecting the tab that is already current skips onPageStarted.
     */
    @Override
    public final void onTabChanged(TabState tab, boolean closing) {
        boolean isFirstTab;
        if (currentTab == null) {
            onPageStarted(null, tab.webView);
            isFirstTab = true;
        } else {
            if (currentTab != tab) {
                onPageStarted(currentTab.webView, tab.webView);
            }
            isFirstTab = false;
        }
        currentTab = tab;
        if (addressBar != null) {
            addressBar.setAddressText(tab.getDisplayUrl(), false, tab.isHomePage());
        }
        // When the change comes from a tab closing, the UI reset below is skipped. Theme and night
        // mode are still applied further down.
        if (!closing) {
            restoreAddressBarText();
            resetTopOffsets();
            if (tab.isHomePage()) {
                refreshHomeView();
            } else {
                showHomeView(true);
            }
            // The progress bar appears only while a load is running: progress is between 1 and 99,
            // the tab is not paused and no ad can be shown. Every other case hides it.
            if (tab.progress < 100 && !tab.isPaused) {
                if (progressBar != null && tab.progress != 0 && !canShowAd()) {
                    progressBar.setProgressBarVisible(true);
                    progressBar.setProgress(tab.progress);
                } else if (progressBar != null) {
                    progressBar.setProgressBarVisible(false);
                }
            } else if (progressBar != null) {
                progressBar.setProgressBarVisible(false);
            }
            if (tab.hasError) {
                ensureNetworkErrorView();
                networkErrorView.applyTheme(true, nightMode);
            } else if (networkErrorView != null) {
                networkErrorView.applyTheme(false, nightMode);
            }
            // The tab manager is closed only on a real switch, not on the first tab, and the
            // content is made visible again before it closes.
            if (!isFirstTab && tabManageScreen != null) {
                contentContainer.setVisibility(View.VISIBLE);
                hideTabManager();
            }
        }
        boolean secure = tab.isSecure;
        if (shortcutMenuBar != null) {
            shortcutMenuBar.applyTheme(secure, nightMode);
        }
        if (addressBar != null) {
            addressBar.applyNightMode(nightMode);
        }
    }

    /**
     * Puts the top bar and shortcut bar back at rest, undoing any slide from swipe gestures. This
     * only happens when no custom view is shown.
     */
    private void resetTopOffsets() {
        if (customView == null) {
            if (topBarView != null && topBarView.getTranslationY() != 0.0F) {
                topBarView.setTranslationY(0.0F);
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            // A top margin of zero or less means the content was scrolled under a hidden bar. It
            // is set back to the address bar's height so the page starts below the bar.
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
     * Toggles the search engine picker under the address bar. A new picker is built on each call.
     * It is shown only when the address bar reports at least one engine, and an empty list shows
     * nothing.
     */
    @Override
    public final void startSearchProtocol() {
        if (this.addressBar != null) {
            downloadTask = new DownloadTask(context, nightMode);
            if (!downloadTask.isShowing()) {
                DownloadTask popup = downloadTask;
                BrowserAddressBar anchor = this.addressBar;
                List<SEInfo> seInfoList = this.addressBar.getSEInfoList();
                if (seInfoList != null && seInfoList.size() > 0) {
                    popup.seInfoList.clear();
                    popup.seInfoList.addAll(seInfoList);
                    popup.adapter = popup.new Adapter(seInfoList);
                    popup.showAt(anchor);
                }
            } else {
                downloadTask.dismiss();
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
     * After a page stops, refreshes the thumbnail of whichever built-in view was shown, for use in
     * the tab switcher.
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
     * Returns null when the requested view does not exist yet, so callers must handle a missing
     * thumbnail.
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
     * Slides the bars in or out on a vertical swipe over a web page. Gestures are ignored on the
     * home page, while any suggestion list, the home fragment, the address guide or the tab
     * manager is showing, and while a custom view is on screen.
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
                // A new touch cancels pending message 17 on the UI handler before the starting
                // point is recorded.
                if (uiHandler != null) {
                    uiHandler.removeMessages(17);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The swipe counts only when it is more vertical than horizontal. For example, dy
                // 80 against dx 30 counts, while dy 30 against dx 80 is ignored.
                if (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                    TabState tab = tabController.currentTab;
                    if (tab == null || tab.isHomePage()) {
                        break;
                    }

                    ViewGroup.MarginLayoutParams contentViewLp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                    // A finger moving down (larger y on release) reveals the bars. Moving up hides
                    // them, but only in full screen mode.
                    if (event.getY() > downY) {
                        // Swiping down brings the top bar back into view
                        if (topBarView.getTranslationY() != 0.0F) {
                            contentViewLp.bottomMargin = 0;
                            isAnimatingBars = true;
                            // The animator is built once and reused; later swipes only reset its
                            // range. Its listeners keep the layout params object that was read on
                            // the first swipe.
                            if (hideAnimator == null) {
                                hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                                hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public final void onAnimationUpdate(ValueAnimator animation) {
                                        Float fraction = (Float) animation.getAnimatedValue();
                                        // Value 1 means the bar is fully hidden and 0 means fully
                                        // shown. With a bar height of 120 and a value of 0.25, the
                                        // bar sits at -30 and the content top margin is 90.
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
                                        // The margin is set to the exact bar height at the end, so
                                        // rounding in the int cast during updates leaves no gap.
                                        contentViewLp.topMargin = addressBar.getHeight();
                                        contentView.setLayoutParams(contentViewLp);
                                        finishAnimation();
                                        // While suggestions or an ad are shown, the top bar is
                                        // forced fully into view whatever the animation did.
                                        if (isSuggestionShowing() || isAddressSuggestionVisible() ||
                                                canShowAd()) {
                                            topBarView.setTranslationY(0.0F);
                                        }
                                    }
                                });
                                hideAnimator.setDuration(200L);
                            } else {
                                hideAnimator.setFloatValues(1.0F, 0.0F);
                            }
                            hideAnimator.start();
                        }

                        // The ad animators only start when the ad is visible and not already at
                        // its hidden margin, which is the negative of its height. This stops them
                        // restarting on every swipe.
                        if (!bottomAdDisabled && bottomAdView != null && bottomAdShowAnimator != null
                                && bottomAdView.getVisibility() == View.VISIBLE
                                && ((LinearLayout.LayoutParams) bottomAdView.getLayoutParams()).bottomMargin != -getBottomAdHeight()) {
                            bottomAdShowAnimator.start();
                        }

                        if (!canShowMenu && !isTopAdDisabled && topAdTip != null && topAdHideAnimator != null
                                && topAdTip.getVisibility() == View.VISIBLE
                                && ((LinearLayout.LayoutParams) topAdTip.getLayoutParams()).topMargin != -getTopAdHeight()) {
                            topAdHideAnimator.start();
                        }
                    } else {
                        // Hiding happens only from the fully shown position, so a half-hidden bar
                        // is not animated again.
                        if (topBarView.getTranslationY() == 0.0F && isFullScreenMode) {
                            isAnimatingBars = true;
                            // In a full screen window the shortcut bar overlays the content, so no
                            // bottom margin is kept for it.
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
                                        finishAnimation();
                                        // Once the bars are hidden the content top margin is 0, so
                                        // the page fills the space the address bar left.
                                        contentViewLp.topMargin = 0;
                                        contentView.setLayoutParams(contentViewLp);
                                        if (isSuggestionShowing() || isAddressSuggestionVisible()
                                                || canShowAd()) {
                                            topBarView.setTranslationY(0.0F);
                                        }
                                        // On the visible home view in a full screen window, the
                                        // shortcut bar stays in place even after the hide.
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
                        // Ads are moved only once the page has scrolled further than the top ad's
                        // height.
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
     * Applies the full screen setting to every part that depends on it. The order matters: screen
     * metrics are updated first, so the offsets and tab manager layout below use the new size.
     */
    @Override
    public final void setFullscreenMode(boolean open) {
        bottomBarEnabled = open;
        updateScreenMetrics();
        resetTopOffsets();
        if (tabManageScreen != null) {
            TabManageScreen screen = tabManageScreen;
            screen.reset();
            screen.refresh();
        }
        // homeScrollView is used without a null check here, so it must exist before this is
        // called.
        homeScrollView.applySettings();
        if (navEditModeView != null) {
            NavigationEditModeView editView = navEditModeView;
            if (editView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) editView.container.getLayoutParams();
                // The edit view keeps its saved margin only while the setting is on. Turning it
                // off pins the view to the top.
                if (open) {
                    layoutParams.topMargin = editView.savedTopMargin;
                } else {
                    layoutParams.topMargin = 0;
                }
            }
        }
        if (homeFragment != null) {
            HomeFragment fragment = homeFragment;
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
     * Opens the share dialog. A non-empty url argument wins. Otherwise the home page shares a
     * fixed message with its thumbnail, and any other tab shares its own URL with a fresh capture.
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
            // The image extra is added only when the bitmap was saved, so the dialog can open with
            // text alone.
            if (activity != null) {
                if (imageUri != null) {
                    intent.putExtra("extra_uri", imageUri.toString());
                }
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.web_top_ad_view:
                if (this.topAdView != null) {
                    WebTopAdView adView = this.topAdView;
                    // The ad is bound to its views only on the first click, and needReport is
                    // cleared to stop it binding again. The second counter is sent only once for
                    // this controller.
                    if (adView.needReport) {
                        adView.needReport = false;
                        if (adView.binder != null) {
                            NativeAdViewBinder.ViewBinderBuilder viewBinderBuilder =
                                    new NativeAdViewBinder.ViewBinderBuilder(adView.context);
                            viewBinderBuilder.titleId = R.id.ad_title;
                            viewBinderBuilder.summaryId = R.id.ad_summary;
                            viewBinderBuilder.bannerId = R.id.ad_banner;
                            viewBinderBuilder.iconId = R.id.ad_icon;
                            viewBinderBuilder.callToActionId = R.id.call_to_action;
                            viewBinderBuilder.adChoiceId = R.id.ad_choice;
                            NativeAdViewBinder binder = viewBinderBuilder.build();
                            adView.binder.bind(binder);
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
                onPageHidden();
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
                // Menu actions prefer the pending URL when one was set. Otherwise they use the
                // long-pressed URL.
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
                // The fly-to-tabs animation from the touch point plays only when another tab still
                // fits under maxTabs. The tab is opened either way.
                if (tabController != null && tabController.getTabCount() < tabController.maxTabs) {
                    animateToggleButton((float) touchX, (float) touchY);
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
                // If the external path was chosen and the path check fails, saving switches to the
                // external dir. The switch is also counted.
                if (PreferenceReader.getBoolean(context, "sp_key_is_download_path_external", false)
                        && !StoragePathHelper.isPathWritable(context)) {
                    saveTo = StorageDirProvider.getExternalDir();
                    EventLogger.reportCounterStat(context, 11656, 1);
                }
                // Nothing is saved unless the target has at least 10485760 bytes (10 MiB) free.
                // The usage counter below is sent either way.
                if (StorageUtils.hasEnoughSpace(activity, saveTo, 10485760L)) {
                    // The length check keeps the substring from index 22 in range.
                    if (currentUrl.startsWith("data:") && currentUrl.length() > 22) {
                        // Inline image: decode the data URL and write it to the default folder
                        int separatorIndex = currentUrl.indexOf(";");
                        // The MIME type is the text between "data:" and the first ';'. For
                        // "data:image/png;base64,...", that gives "image/png", which then picks
                        // the extension.
                        String extension = StorageDirProvider.getExtensionFromMimeType(currentUrl.substring(5, separatorIndex));
                        // Using the current time in milliseconds as the file name keeps repeated
                        // saves from overwriting each other.
                        String fileName = System.currentTimeMillis() + "." + extension;
                        String absName = StorageDirProvider.getDefaultDir(context) + File.separator + fileName;
                        if (StorageDirProvider.saveBytes(StorageDirProvider.decodeBase64(currentUrl.substring(22)), absName)) {
                            startDownload(StorageDirProvider.getDefaultDir(context), fileName, 1, 200);
                            MediaScanner.getInstance().scanFile(new File(absName));
                        } else {
                            DialogManager.showMessage(context, context.getText(R.string.cannot_download), Toast.LENGTH_SHORT);
                        }
                        EventLogger.reportCounterStat(SuperBrowserApplication.appContext, 11318, 1);
                    } else {
                        String fileName = URLUtil.guessFileName(currentUrl, "", "");
                        String guessedMimeType;
                        if (fileName != null && StorageDirProvider.hasMimeType(fileName)) {
                            guessedMimeType = StorageDirProvider.getMimeType(fileName);
                        } else {
                            guessedMimeType = null;
                        }
                        // If no MIME type can be guessed from the file name, the download is sent
                        // as image/jpeg.
                        String mimeType = guessedMimeType == null ? "image/jpeg" : guessedMimeType;
                        DownloadInfo dlInfo = new DownloadInfo(context, currentUrl, mimeType,
                                UserAgentProvider.getUserAgent(), null, fileName, 0L, saveTo, currentUrl);
                        // Priority -1 is set on the download before it starts, and this controller
                        // is registered as its listener.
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
                    // The vertical position sent is touchX plus the page's scroll offset.
                    webView.loadUrl("javascript:removeAdElementAndSaveInfo(\"" + escapedUrl + "\"," + adType + ","
                            + (touchX + webView.getScrollY()) + ");" + helper.script);
                }
                EventLogger.reportCounterStat(context, 11594, 1);
                // A second counter is sent only for ad types 0 and 1. Other types send only the
                // general one.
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
}
