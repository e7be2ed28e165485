package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.goldeness.browser.R;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.homepage.navigation.DynamicGridView;
import com.selvivo.browser.homepage.navigation.NavigationEditModeView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.AddressPopupGuideView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.BrowserProgressBar;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.UpdateTipLayout;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import com.selvivo.browser.widgets.tab.TabScrollRunnable;
import java.util.ArrayList;
import java.util.List;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener,
        View.OnTouchListener, SearchInPageView.SearchCallback, BrowserAddressBar.AddressBarCallback {

    public static int screenHeight;
    public static int screenWidth;
    public static int contentState;
    public static int navBarHeight;
    public static int layoutMode = 0;
    public static int defaultTabIndex = 0;
    /**
     * -1 is MATCH_PARENT and 17 is Gravity.CENTER.
     */
    protected static final FrameLayout.LayoutParams MATCH_CENTER_PARAMS =
            new FrameLayout.LayoutParams(-1, -1, 17);
    private int pageState = 0;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<ChannelItem> tabList = new ArrayList<>();
    public Context context;
    private Activity activity;
    private ActivityHost uiController;
    private FrameLayout mainContainer;
    private FrameLayout contentContainer;
    private ImageView backgroundImage;
    private ShortcutMenuBar shortcutMenuBar;
    private View topBarView;
    private HorizontalListView shortcutList;
    private AddressPopupGuideView addressGuideView;
    private UpdateTipLayout updateTipLayout;
    private BrowserAddressBar addressBar;
    private BrowserProgressBar progressBar;
    private ViewStub tabManagerStub;
    private View blackForeground;
    private ViewStub adStub;
    private View homeContainer;
    private HomeScrollView homeScrollView;
    public ViewStub bookmarkStub;
    private ViewStub navEditModeStub;
    private MenuFragment homeFragment;
    private boolean fragmentShown = false;
    private DownloadTask downloadTask = null;
    private ChannelItem currentChannel;
    TabManager tabController;
    private TabState currentTab = null;
    private int cleanProgress = 0;
    private TabManageScreen tabManageScreen;
    private NavigationEditModeView navEditModeView;
    private long lastAnimTime = 0L;
    private boolean nightMode = false;
    private PopupDialogHolder clickRateHelper = null;
    private long lastSearchTime;
    private long lastShowTime;
    private PopupWindow popupWindow;
    private String pendingUrl;
    private String currentUrl;
    private boolean hasPendingUrl = false;
    private int adType;
    private View customView;

    boolean bottomBarEnabled = true;

    ImageView addressAnimatorImage;
    AnimatorSet transitionSet = null;
    View bottomShadow;
    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    WebTopAdTip topAdTip;

    @Override
    public final void onPageHidden() {
        // Pending messages are resent before the pending state is cleared. Reversing the order
        // would drop them.
        resendPendingMessages();
        clearPendingState();
        if (null != this.homeFragment) {
            this.homeFragment.hideMenu();
        }
    }

    @Override
    public final void hideManagerFragment() {
        if (this.homeFragment != null) {
            if (this.shortcutMenuBar != null) {
                // The shortcut bar is reset to its collapsed state: the pre-click menu at rest,
                // and the post-click menu pushed down by one menu height and hidden.
                com.selvivo.browser.widgets.ShortcutMenuBar shortcutMenuBar = this.shortcutMenuBar;
                shortcutMenuBar.menuDivider.setAlpha(1.0F);
                shortcutMenuBar.menuDivider.setVisibility(View.VISIBLE);
                shortcutMenuBar.preClickShortcutMenu.setVisibility(0);
                shortcutMenuBar.afterClickShortcutMenu.setVisibility(8);
                shortcutMenuBar.menuCircle.setVisibility(8);
                int divideHeight = shortcutMenuBar.preClickShortcutMenu.getHeight();
                shortcutMenuBar.preClickShortcutMenu.setTranslationY(0.0F);
                shortcutMenuBar.afterClickShortcutMenu.setTranslationY((float) divideHeight);
            }

            FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
            ft.hide(this.homeFragment);
            // commitAllowingStateLoss lets the hide go through even after the activity has saved
            // its state.
            ft.commitAllowingStateLoss();
        }

        // fragmentShown is cleared even when no fragment exists.
        this.fragmentShown = false;
    }

    @Override
    public final boolean showLongPressMenu(View view, WebView.HitTestResult hitTestResult) {
        int type = hitTestResult.getType();
        String extra = hitTestResult.getExtra();
        // Pending-URL state from any previous long press is reset before the new hit type is
        // examined.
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
        final int mainColor = this.context.getResources().getColor(-1973131924);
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
        openInNewView = (TextView) popupWindowRoot.findViewById(R.id.open_in_new);
        openInNewIncognitoView = (TextView) popupWindowRoot.findViewById(R.id.open_in_new_incognito);
        openInBackgroundView = (TextView) popupWindowRoot.findViewById(R.id.open_in_background);
        copyAddressView = (TextView) popupWindowRoot.findViewById(R.id.cope_address);
        shareWebpageView = (TextView) popupWindowRoot.findViewById(R.id.share_webpage);
        openInCurrentView = (TextView) popupWindowRoot.findViewById(R.id.open_in_current);
        saveImageView = (TextView) popupWindowRoot.findViewById(R.id.save_image);
        shareImageView = (TextView) popupWindowRoot.findViewById(R.id.share_image);
        markAdView = (TextView) popupWindowRoot.findViewById(R.id.mark_ad);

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
        // The types are WebView.HitTestResult constants: 7 is SRC_ANCHOR_TYPE (a link), 5 is
        // IMAGE_TYPE and 8 is SRC_IMAGE_ANCHOR_TYPE. Any other type shows no menu and returns
        // false so the event is not consumed.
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

                openInCurrentView.setVisibility(8);
                saveImageView.setVisibility(8);
                shareImageView.setVisibility(8);
                copyAddressView.setVisibility(0);
                shareWebpageView.setVisibility(0);
                // The mark-ad entry appears only while ad blocking is enabled in settings.
                if (BrowserSettings.getInstance(this.context).adBlockEnabled) {
                    markAdView.setVisibility(0);
                } else {
                    markAdView.setVisibility(8);
                }
                break;
            case 5:
            case 8: // image
                // For images the link target arrives asynchronously. requestFocusNodeHref delivers
                // it to uiHandler as message 10, and hasPendingUrl marks that a reply is
                // outstanding.
                this.hasPendingUrl = true;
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

                openInCurrentView.setVisibility(0);
                saveImageView.setVisibility(0);
                shareImageView.setVisibility(0);
                if (BrowserSettings.getInstance(this.context).adBlockEnabled) {
                    markAdView.setVisibility(0);
                } else {
                    markAdView.setVisibility(8);
                }
                copyAddressView.setVisibility(8);
                shareWebpageView.setVisibility(8);
                break;
            default:
                return false;
        }

        // The popup is created fresh each time, so isShowing() is false here and the
        // measure-and-show branch always runs.
        this.popupWindow = new PopupWindow(popupWindowRoot, -1, -2, true);
        this.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.long_press_menu_bkg));
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                // The dim foreground shown with the menu is removed whenever the popup closes,
                // whatever the cause.
                if (BrowserContentController.this.blackForeground != null) {
                    blackForeground.setVisibility(View.GONE);
                }
            }
        });
        if (this.popupWindow.isShowing()) {
            this.popupWindow.update();
        } else {
            // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the content's
            // natural height before it is shown.
            popupWindowRoot.measure(0, 0);
            int height = popupWindow.getContentView().getMeasuredHeight();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // center the menu vertically on the screen
            int verticalOffset = (dm.heightPixels - height) / 2;

            try {
                // Gravity 0 places the popup at the given offsets from the window's top-left.
                // Failures while showing are swallowed, and the search mask then stays unshown.
                this.popupWindow.showAtLocation(this.mainContainer, 0, 0, verticalOffset);
                this.showSearchMask();
            } catch (Exception e) {
            }
        }

        return true;
    }

    @Override
    public final void showTabManager() {
        this.homeScrollView.pauseContent();
        Bitmap contentBitmap;
        int scrollY;
        if (this.isHomePageShown()) {
            contentBitmap = this.getPageThumbnail(PageViewType.HOME_PAGE_VIEW, this.currentTab.incognito);
            scrollY = this.homeScrollView.getSnapshotId(this.currentTab.incognito);
        } else {
            contentBitmap = this.currentTab.getSnapshot();
            scrollY = this.currentTab.getSnapshotOffset();
        }

        if (contentBitmap != null) {
            // Without a snapshot (contentBitmap null) the shrink animation is skipped entirely.
            // The address-bar image and bottom shadow are hidden instead, and the tab manager
            // opens directly.
            final ValueAnimator showAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            float translationY = topBarView.getTranslationY();
            boolean showBar = true;
            // The address-bar image is only animated when the top bar is at least partly on screen
            // and a web page is shown. If the bar is scrolled up by navBarHeight or more, or the
            // home page is showing, there is no bar to carry over.
            if (translationY <= -BrowserContentController.navBarHeight || this.isHomePageShown()) {
                showBar = false;
            }
            if (showBar) {
                addressAnimatorImage.setVisibility(View.VISIBLE);
            }
            applyIncognitoBackground(currentTab.incognito);
            // The tab-card state is computed from several values that only exist while the
            // snapshot is shown. The translate and shrink run on two separate 200 ms animators
            // started back to back, so they move together.
            bottomShadow.setVisibility(View.VISIBLE);
            showAnimator.addUpdateListener(new TabShowUpdateListener(this, showBar, translationY));
            showAnimator.setInterpolator(new AccelerateInterpolator());
            showAnimator.setDuration(200L);
            showAnimator.start();
            backgroundImage.setImageBitmap(contentBitmap);
            backgroundImage.setVisibility(View.VISIBLE);
            int marginTop = 0;
            if (context.getResources().getConfiguration().orientation == 1) {
                marginTop = DensityUtils.dpToPx(this.context, 162.0F);
            } else {
                marginTop = DensityUtils.dpToPx(this.context, 122.0F);
            }

            // This is the horizontal inset of the final tab card, which has width layoutMode
            // centred in screenWidth. For example, screenWidth 1080 and layoutMode 720 give (1080
            // - 720) / 2 = 180 px on each side.
            final int leftMargin = (screenWidth - layoutMode) / 2;
            final int contentBitmapHeight = contentBitmap.getHeight();
            int originalTopMargin = 0;
            if (this.isHomePageShown()) {
                originalTopMargin = 0;
            } else {
                // The snapshot only starts below the bar when a WebView exists and the top bar
                // sits fully on screen (translation exactly 0). Any partial scroll leaves the
                // start margin at 0.
                if (this.currentTab.webView != null && topBarView.getTranslationY() == 0.0F) {
                    originalTopMargin = BrowserContentController.navBarHeight;
                }
            }

            // This scales the snapshot height up to the full-width height it had before shrinking
            // to card width. For example, a 1200 px bitmap with layoutMode 720 and screenWidth
            // 1080 gives 1200 / (720 / 1080) = 1800 px.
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
                    // At fraction 0 the image fills the screen width, and at fraction 1 it is
                    // exactly layoutMode wide. The other three values interpolate linearly in the
                    // same way.
                    params.width = screenWidth - (int) ((float) (screenWidth - layoutMode) * fraction);
                    // The height ends at contentBitmapHeight - finalScrollY. That removes the
                    // scrolled-off part of the snapshot so the card shows only the visible region.
                    params.height = contentHeight - (int) ((float) (contentHeight - contentBitmapHeight + finalScrollY) * fraction);
                    // The top margin starts under the top bar when it is fully shown
                    // (navBarHeight) or at 0. It ends at the card position: 162 dp in portrait,
                    // 122 dp otherwise.
                    params.topMargin = finalOriginalTopMargin + (int) ((float) (finalMarginTop - finalOriginalTopMargin) * fraction);
                    params.leftMargin = (int) ((float) leftMargin * fraction);
                    BrowserContentController.this.backgroundImage.setLayoutParams(params);
                }
            });
            animatorSet.addListener(new AnimatorListenerAdapter() {
                // showAnimating is raised here so the tab screen can tell the entry animation is
                // still running. finishShowAnimation clears the state on both end and cancel, so a
                // cancelled animation does not leave it stuck.
                public final void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (BrowserContentController.this.tabManageScreen != null) {
                        BrowserContentController.this.tabManageScreen.showAnimating = true;
                    }

                }

                public final void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    BrowserContentController.finishShowAnimation(BrowserContentController.this);
                }

                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    BrowserContentController.finishShowAnimation(BrowserContentController.this);
                }
            });
            animatorSet.setDuration(200L);
            animatorSet.start();
        } else {
            this.addressAnimatorImage.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
        }

        // The tab screen is inflated lazily from its stub on first use. A ViewStub can be inflated
        // only once, so later calls must reuse the stored view.
        if (null == this.tabManageScreen) {
            this.tabManageScreen = (TabManageScreen) this.tabManagerStub.inflate();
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
            currentPosition = tabManageScreen.getCurrentPosition();
            tabManageScreen.tabRecyclerView.scrollToPosition(currentPosition);
            // The first and last positions are fully reached by scrollToPosition alone. Middle
            // positions get an extra delayed scroll 50 ms later, after the list has laid out.
            if (currentPosition != 0 && currentPosition != tabManageScreen.tabList.size() - 1) {
                (new Handler()).postDelayed(new TabScrollRunnable(tabManageScreen), 50L);
            }
        }

        tabManageScreen.refreshViews();
        this.tabManageScreen.setVisibility(0);
        tabManageScreen = this.tabManageScreen;
        tabManageScreen.nightMode = this.nightMode;
        tabManageScreen.dismissing = false;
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

        // From API 18, orientation 14 (SCREEN_ORIENTATION_LOCKED) freezes the current rotation
        // while the tab manager is open. Older versions pin the configuration's current
        // orientation value instead. hideTabManager restores -1 (unspecified).
        if (android.os.Build.VERSION.SDK_INT >= 18) {
            activity.setRequestedOrientation(14);
        } else {
            activity.setRequestedOrientation(context.getResources().getConfiguration().orientation);
        }

        EventTracker.logMarkerEvent("show_tab_manager");
        // lastSearchTime works as a "visible since" mark. It is set only on the first show after a
        // hide, so a repeated show does not restart the timed interval.
        if (this.lastSearchTime == 0L) {
            this.lastSearchTime = System.currentTimeMillis();
            // lastShowTime becomes the gap since the tab manager was last hidden. The stored hide
            // time is then zeroed so the same gap is not counted twice.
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

    private void hideTabManager() {
        if (this.tabManageScreen != null) {
            this.tabManageScreen.setVisibility(8);
        }

        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which releases the lock taken in showTabManager.
        this.activity.setRequestedOrientation(-1);
        long tabManageMarkTime = System.currentTimeMillis();
        BrowserSettings.getInstance(this.context).setTabManagerLastHideTime(tabManageMarkTime);
        // The time-on-screen event is only logged when a show mark exists and the duration is
        // between 0 and 7 days. The mark is then cleared so the next show starts a new interval.
        if (this.lastSearchTime > 0L) {
            tabManageMarkTime -= this.lastSearchTime;
            if (tabManageMarkTime >= 0L && tabManageMarkTime <= 604800000L) {
                EventTracker.logTimedEvent("tab_manager", tabManageMarkTime, this.lastShowTime);
            }

            this.lastSearchTime = 0L;
        }

    }

    @Override
    public final void refreshHomeView() {
        // Nothing is refreshed while an address or search suggestion list is up, so the home view
        // is not rebuilt underneath it.
        if (!this.isAddressSuggestionVisible() && !this.isSuggestionShowing()) {
            if (this.addressGuideView != null && this.addressGuideView.getVisibility() == 0) {
                this.addressGuideView.setVisibility(8);
                WeatherCache.getInstance(this.context).setHasShownAddressMoreGuide(false);
            }

            long currentTime = System.currentTimeMillis();
            // Refreshes are throttled to one per second. A current time earlier than lastAnimTime
            // (clock set back) also passes, so the throttle cannot block forever. showHomeView
            // resets lastAnimTime to 0 so the next refresh always runs.
            if (currentTime < this.lastAnimTime || currentTime - this.lastAnimTime >= 1000L) {
                this.lastAnimTime = currentTime;
                if (null != this.contentContainer) {
                    if (this.contentContainer.getVisibility() != View.VISIBLE) {
                        this.contentContainer.setVisibility(View.VISIBLE);
                        // The tab manager is hidden only when the content container was not
                        // visible, which is the case while the tab manager covers it.
                        hideTabManager();
                    }
                }

                if (null != this.homeScrollView && this.homeScrollView.getVisibility() != 0) {
                    this.pageState = 0;
                    this.progressBar.setVisibility(8);
                    this.applyPageState();
                    if (DefaultPrefs.getBoolean(this.context, "sp_key_go_to_website", false)
                            && DefaultBrowserChecker.isDefaultBrowser(this.context)) {
                        PopupDialogHolder clickRate = this.clickRateHelper;
                        // The rate dialog is shown only when no other popup of the holder is
                        // showing and the Play Store package is installed. The dialog is created
                        // once and reused.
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
                    // The address text is cleared because the home page has no URL to show.
                    this.addressBar.setAddressText("", false, true);
                }

                if (this.tabController != null) {
                    TabState tab = this.tabController.currentTab;
                    if (null != tab) {
                        // The current tab's web content is paused while the home page covers it.
                        // showHomeView resumes it.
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

    private void showHomeView(boolean closeTabManager) {
        if (this.contentContainer != null && this.contentContainer.getVisibility() != 0) {
            this.contentContainer.setVisibility(View.VISIBLE);
            if (closeTabManager) {
                hideTabManager();
            }
        }

        if (this.homeScrollView != null) {
            // pageState 1 and 0 select which page applyPageState presents; refreshHomeView uses 0
            // and this method uses 1.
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

    @Override
    public final String getUrl() {
        String searchEngineURL = null;
        // Without an address bar or a current channel this returns an empty string. When the
        // engine list is missing, or the channel index is outside it, it returns null instead, so
        // callers must handle both.
        if (null == this.addressBar || this.currentChannel == null) {
            return "";
        } else {
            BrowserAddressBar addressBar = this.addressBar;
            int index = this.currentChannel.index;
            if (null != addressBar.searchEngineManager) {
                SearchEngineManager searchEngineManager = addressBar.searchEngineManager;
                Context context = addressBar.context;
                // The engine list is reloaded on every call before indexing, so the URL reflects
                // the latest engine configuration.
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
        return null != this.currentChannel ? this.currentChannel.index : 0;
    }

    /**
     * The listener is taken off the old WebView first, so touches on a detached view no longer
     * reach this controller. The container is then cleared, so it holds only the new WebView.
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

    @Override
    public final void showNavigationEditMode(int position, int offsetY) {
        // The edit-mode view is inflated from its stub only once and reused afterwards.
        if (this.navEditModeView == null) {
            this.navEditModeView = (NavigationEditModeView) this.navEditModeStub.inflate();
            this.navEditModeView.setController(this.uiController);
        }
        if (this.navEditModeView != null) {
            int searchBarPosition = this.homeScrollView.getSearchBarPosition();
            NavigationEditModeView editModeView = this.navEditModeView;
            boolean nightMode = this.nightMode;
            editModeView.searchBarPosition = searchBarPosition;
            editModeView.adapter.setItems(NavigationStore.getInstance().items);
            editModeView.adapter.notifyDataSetChanged();
            DynamicGridView gridView = editModeView.gridView;
            if (gridView.editModeEnabled) {
                // The grid scrolls so the pressed item lines up relative to the search bar.
                // Subtracting searchBarPosition keeps it at the same screen height.
                gridView.smoothScrollToPositionFromTop(position, offsetY - searchBarPosition, 100);
                gridView.requestDisallowInterceptTouchEvent(true);
                if (DynamicGridView.supportsAnimation() && gridView.animateInEditMode) {
                    gridView.startEditAnimation();
                }

                gridView.inEditMode = true;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editModeView.gridView.getLayoutParams();
            // Orientation 1 is portrait. Only in portrait is the grid pushed down to sit below the
            // search bar.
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
            editModeView.setVisibility(0);
        }

    }


    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    /**
     * This is a black layer that consumes every touch, so nothing beneath it receives input while
     * it is shown.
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
        public final boolean onTouchEvent(MotionEvent motionEvent) {
            // Returning true claims the whole gesture, including touches that fall through child
            // views.
            return true;
        }
    }
}
