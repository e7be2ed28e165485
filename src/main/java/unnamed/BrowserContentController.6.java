package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.app.SuperBrowserApplication;
import com.selvivo.browser.download.DownloadCompleteNotifyLayout;
import com.selvivo.browser.download.DownloadCompletedNotifyView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.webview.SuperBrowserWebView;
import com.selvivo.browser.widgets.BrowserPopLayout;
import com.selvivo.browser.widgets.HorizontalListView;
import com.selvivo.browser.widgets.NightModeLayout;
import com.selvivo.browser.widgets.NightModeLayout$1;
import com.selvivo.browser.widgets.NightModeLayout$2;
import com.selvivo.browser.widgets.NightModeLayout$3;
import com.selvivo.browser.widgets.NightModeLayout$4;
import com.selvivo.browser.widgets.NightModeLayout$5;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.SpeedModeTipLayout;
import com.selvivo.browser.widgets.SpeedModeTipView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BrowserContentController implements BrowserView, ShortcutListener, View.OnClickListener, View
        .OnTouchListener, SearchInPageView.SearchListener, BrowserAddressBar.AddressBarCallback {
    public static int screenHeight;
    public static int screenWidth;
    public static int contentState;
    public static int navBarHeight;
    protected static final FrameLayout.LayoutParams MATCH_CENTER_PARAMS = new
            FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
    public static int defaultTabIndex = 0;
    private int lastTouchX;
    private int lastTouchY;
    private TabManageScreen tabManageScreen;
    private NightModeLayout nightModeLayout;
    private DownloadCompleteNotifyLayout downloadNotifyLayout;
    private SpeedModeTipLayout speedModeTipLayout;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private int originalOrientation;
    private View videoLoadingView;
    private FrameLayout fullscreenContainer;
    private BrowserPopLayout browserPopLayout;
    private boolean isToolbarHidden;
    private boolean isAdHidden;
    private ViewRecord currentRecord;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private List<ViewRecord> records = new ArrayList<>();
    private boolean fragmentShown = false;
    private boolean isBottomBarShown = false;
    private PageState pendingPageState = null;
    private BrowserTab currentTab = null;
    private boolean isHomePageShown = false;
    private int cleanProgress = 0;
    private int cleanStep = 0;
    private boolean isMenuShowing = false;
    private boolean isNightMode = false;
    private boolean nightModeSwitched = false;
    private boolean nightModeTipPending = false;
    private String cleanCacheSizeText = "";
    private boolean isFullScreen = false;
    private Activity activity;
    public Context context;
    private BrowserUiController uiController;
    TabManager tabController;
    private boolean isInitialized;
    private ImageView backgroundView;
    View bottomShadow;
    private FrameLayout contentContainer;
    private BrowserAddressBar addressBar;
    private HorizontalListView shortcutList;
    private TabListAdapter searchChannelAdapter;
    private HomeScrollView homeScrollView;
    private View blackForeground;
    private ShortcutMenuBar shortcutMenuBar;
    private boolean adLoaded;
    private ViewStub downloadNotifyStub;
    private ViewStub speedModeStub;
    public ViewStub webTopAdStub;
    private ViewStub nightModeStub;
    WebTopAdTip webTopAdTip;
    BrowserAdView browserAdView;

    static final class BlackCoverLayout extends FrameLayout {
        private Context context;

        public BlackCoverLayout(Context context2) {
            super(context2);
            this.context = context2;
            setBackgroundColor(this.context.getResources().getColor(android.R.color.black));
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public final boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    public enum PageViewType {
        HOME_PAGE_VIEW,
        ERROR_PAGE_VIEW
    }

    @Override
    public final void onShowCustomView(View view, int orientation, WebChromeClient.CustomViewCallback callback) {
        if (view != null) {
            // A second custom view while one is already showing is refused at once through its own
            // callback, so the fullscreen container never holds two views and the saved
            // orientation is not overwritten.
            if (this.customView != null && callback != null) {
                callback.onCustomViewHidden();
            } else {
                // The current orientation is saved before the requested one is applied, so
                // onHideCustomView can restore it later.
                this.originalOrientation = this.activity.getRequestedOrientation();
                FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
                // BlackCoverLayout consumes every touch, so while the video is fullscreen nothing
                // beneath it in the decor view gets input.
                this.fullscreenContainer = new BlackCoverLayout(this.activity);
                this.customView = view;
                try {
                    // A View can have only one parent, so the custom view is detached from its old
                    // parent before it goes into the fullscreen container.
                    ViewGroup parent = (ViewGroup) this.customView.getParent();
                    if (parent != null) {
                        parent.removeView(this.customView);
                    }
                    // Any failure while moving the view is swallowed, but the window still goes
                    // fullscreen and the callback is still kept, so onHideCustomView can undo the
                    // state.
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

    @Override
    public final void onHideCustomView() {
        // This only acts when both the view and its callback are set; a custom view shown with a
        // null callback stays up through this method.
        if (this.customView != null && this.customViewCallback != null) {
            WindowUtils.setFullScreen(this.activity.getWindow(), false);
            try {
                FrameLayout decorView = (FrameLayout) this.activity.getWindow().getDecorView();
                if (decorView != null && this.fullscreenContainer != null) {
                    // The container's children are removed first, so the custom view has no parent
                    // and can be attached elsewhere afterwards.
                    this.fullscreenContainer.removeAllViews();
                    decorView.removeView(this.fullscreenContainer);
                }
            } catch (Exception e) {
            }
            // The callback runs before the fields are cleared, and after it isCustomViewShowing
            // returns false.
            this.customViewCallback.onCustomViewHidden();
            this.fullscreenContainer = null;
            this.customView = null;
            this.activity.setRequestedOrientation(this.originalOrientation);
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated on first request and reused on every later call.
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
            // The position is checked against the adapter count, so an out-of-range index,
            // including -1, is ignored.
            if (position >= 0 && position < screen.tabAdapter.getItemCount()) {
                screen.tabAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Touches are consumed by default; they reach the page only when a current tab exists and
        // is not touch-locked.
        boolean consumed = true;
        onContentTouched();
        if (this.tabController != null) {
            BrowserTab tab = this.tabController.currentTab;
            // Let the touch through to the page and remember where it happened
            if (tab != null && !tab.isTouchLocked) {
                // The last touch point is stored in view coordinates, cast down to whole pixels.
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
        // Normal and incognito tabs are both updated, so the image setting is the same in every
        // open tab.
        for (BrowserTab browserTab : tabController.normalTabs) {
            browserTab.setLoadImages(enabled);
        }
        for (BrowserTab browserTab : tabController.incognitoTabs) {
            browserTab.setLoadImages(enabled);
        }
    }

    @Override
    public final void onFullScreenChanged(boolean isFullScreen) {
        WindowUtils.setFullScreen(this.activity.getWindow(), isFullScreen);
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            homeScrollView.setFullScreen(isFullScreen);
            // Changing fullscreen also collapses the home view, so it never keeps an expanded
            // state across the switch.
            homeScrollView.setExpanded(false);
        }
        this.isFullScreen = isFullScreen;
        // The layout is updated before the toolbar position, as the toolbar position depends on
        // the layout for the new fullscreen state.
        updateFullScreenLayout();
        updateToolbarPosition();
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
    public final void onBookmarkAdded(BookmarkItem obj) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                // The bookmark is stored with an empty string in the third argument, and only when
                // the home page view exists to supply a context.
                BookmarkStore.getInstance(homeScrollView.homePageView.context).addBookmark(obj.title, obj.url, "",
                        obj.iconUrl, obj.iconData, obj.type, obj.position);
            }
        }
    }

    @Override
    public final void onBookmarkTitleFound(String url, String title) {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homePageView != null) {
                BookmarkStore store = BookmarkStore.getInstance(homeScrollView.homePageView.context);
                // With no stored bookmarks, nothing is searched or saved.
                if (store.bookmarks != null && store.bookmarks.size() != 0) {
                    Iterator<BookmarkItem> it = store.bookmarks.iterator();
                    BookmarkItem bookmarkItem;
                    boolean z;
                    // The first matching bookmark takes the new title and the search stops there,
                    // so at most one bookmark changes per call.
                    while (true) {
                        if (!it.hasNext()) {
                            bookmarkItem = null;
                            z = false;
                            break;
                        }
                        bookmarkItem = it.next();
                        // A match needs an empty title, must not be a folder, and its url must be
                        // contained in the given url; an empty given url never matches.
                        if (TextUtils.isEmpty(bookmarkItem.title) && !bookmarkItem.isFolder
                                && (!TextUtils.isEmpty(bookmarkItem.title) || !TextUtils.isEmpty(bookmarkItem.url)
                                || TextUtils.isEmpty(bookmarkItem.originalUrl)) && !TextUtils.isEmpty(url)
                                && url.contains(bookmarkItem.url)) {
                            bookmarkItem.title = title;
                            z = true;
                            break;
                        }
                    }
                    if (z && bookmarkItem != null) {
                        // The store is saved before the handler is told, so the receiver of
                        // message 1001 sees the stored state.
                        store.save();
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

    @Override
    public final void onSpeedModeChanged(boolean isOn) {
        // The speed mode flag is set on every call; the tip below is shown only once, the first
        // time it is turned on.
        this.uiController.speedModeEnabled = isOn;
        if (isOn && !DefaultPrefs.getBoolean4(this.context, "sp_key_has_show_speed_mode_tip", false)) {
            // The preference is set before the tip is shown, so a crash or repeated call will not
            // show the tip again.
            DefaultPrefs.putBoolean(this.context, "sp_key_has_show_speed_mode_tip",
                    true);
            if (this.speedModeTipLayout == null) {
                // The stub is inflated only once; a ViewStub cannot be inflated a second time, so
                // the layout is kept in a field.
                this.speedModeTipLayout = (SpeedModeTipLayout) this.speedModeStub.inflate();
                this.speedModeTipLayout.setNotifyClickCallback(new SpeedModeTipCallback(this));
            }
            SpeedModeTipLayout tipLayout = this.speedModeTipLayout;
            boolean nightMode = this.isNightMode;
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
            // Layer type 2 is a hardware layer, used while the alpha fade runs.
            this.speedModeTipLayout.setLayerType(2, null);
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.speedModeTipLayout, View.ALPHA, 0.0f, 1.0f);
            ofFloat.setDuration(400);
            ofFloat.start();
            // Any pending message 7 is removed before a new one is queued, so only one delayed
            // message is pending at a time even if this runs again.
            this.uiHandler.removeMessages(7);
            this.uiHandler.sendEmptyMessageDelayed(7, 8000);
        }
    }

    @Override
    public final void onInitStateChanged(boolean isInitialized) {
        this.isInitialized = isInitialized;
        TabManager tabController = this.tabController;
        // With no current tab, only the flag changes and no tab is activated or deactivated.
        BrowserTab currentTab = tabController.currentTab;
        if (currentTab != null) {
            if (isInitialized) {
                currentTab.activate();
            } else {
                // On loss of initialisation every tab in both lists is deactivated, and only the
                // current tab is then restored.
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

    @Override
    public final void scrollHomeToTop() {
        if (this.homeScrollView != null) {
            HomeScrollView homeScrollView = this.homeScrollView;
            if (homeScrollView.homeVisible) {
                // On page 0 the list scrolls back to its first item; on page 1 the pager moves
                // back to page 0; any other page is left alone.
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
        // The flag is cleared first, while the fade-out below still runs for 195 ms.
        this.fragmentShown = false;
        if (this.shortcutMenuBar != null) {
            ShortcutMenuBar shortcutMenuBar = this.shortcutMenuBar;
            // If the pre-click menu is hidden it is animated back in; otherwise the menus are
            // reset directly to the pre-click state.
            if (shortcutMenuBar.preClickShortcutMenu.getVisibility() != View.VISIBLE) {
                shortcutMenuBar.animateMenuVisibility(true);
            } else {
                shortcutMenuBar.preClickShortcutMenu.setVisibility(View.VISIBLE);
                shortcutMenuBar.afterClickShortcutMenu.setVisibility(View.GONE);
            }
        }
        this.homeScrollView.snapToTop();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.blackForeground, View.ALPHA, 1.0f, 0.0f);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // After the fade the view is hidden, its alpha goes back to 1 for the next show,
                // and its layer type goes back to none.
                BrowserContentController.this.blackForeground.setVisibility(View.GONE);
                BrowserContentController.this.blackForeground.setAlpha(1.0f);
                BrowserContentController.this.blackForeground.setLayerType(0, null);
            }
        });
        ofFloat.setDuration(195);
        ofFloat.start();
    }

    private void showHomeOverlay() {
        this.fragmentShown = true;
        // Home content is paused while the overlay is shown.
        this.homeScrollView.pauseContent();
        if (this.shortcutMenuBar != null) {
            this.shortcutMenuBar.setTranslationY(0.0f);
            this.shortcutMenuBar.resetMenuState();
        }
    }

    @Override
    public final void onDownloadComplete(String filePath, String fileName, int fileType, int downloadId) {
        if (((DownloadNotifier.Filter) null).accept(downloadId)) {
            ensureDownloadNotifyLayout();
            // While the home page is shown, the notice is not displayed, though the layout is
            // still created and the shortcut hot point is still set.
            if (!this.isHomePageShown) {
                updateDownloadNotifyMargin();
                if (!this.isAdHidden) {
                    DownloadCompletedNotifyView downloadCompletedNotifyView = this.downloadNotifyLayout.notifyView;
                    // The notice is reset to unhandled and filled with the new file's details,
                    // overwriting any earlier download.
                    downloadCompletedNotifyView.isHandled = false;
                    downloadCompletedNotifyView.fileName = fileName;
                    downloadCompletedNotifyView.filePath = filePath;
                    downloadCompletedNotifyView.fileType = fileType;
                    if (downloadCompletedNotifyView.fileName != null) {
                        downloadCompletedNotifyView.nameView.setSingleLine(true);
                        downloadCompletedNotifyView.nameView.setText(downloadCompletedNotifyView.fileName);
                    }
                    // File type 0 tries the icon from the file at filePath + separator + fileName
                    // and uses the app icon if none is found; types 1 to 3 get their own icons and
                    // any other value falls back to the generic file icon.
                    switch (fileType) {
                        case 0: {
                            String str = filePath + File.separator + fileName;
                            Drawable icon = AssetPathUtil.getApkIcon(downloadCompletedNotifyView.context, str);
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
                    this.downloadNotifyLayout.setLayerType(2, null);
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.downloadNotifyLayout, View.ALPHA, 0.0f, 1.0f);
                    ofFloat.setDuration(400);
                    ofFloat.start();
                    FeatureStats.reportCounterStat(this.context, 11364, 1);
                }
            }
            // The hot point is set even when the notice itself is not displayed.
            if (this.shortcutMenuBar != null) {
                this.shortcutMenuBar.setHotPointVisible(true);
            }
        }
    }

    private void ensureDownloadNotifyLayout() {
        if (this.downloadNotifyLayout == null) {
            // The stub is inflated once and its listeners are set only then, so later calls reuse
            // the same layout and callbacks.
            this.downloadNotifyLayout = (DownloadCompleteNotifyLayout) this.downloadNotifyStub.inflate();
            this.downloadNotifyLayout.setClickListener(new DownloadCompletedNotifyView.OnCompleteClickListener() {
                @Override
                public final void onCompleteClick() {
                    if (BrowserContentController.this.uiController != null) {
                        BrowserContentController.this.uiController.openDownloads();
                    }
                    BrowserContentController.this.downloadNotifyLayout.setVisibility(View.GONE);
                    if (BrowserContentController.this.uiHandler != null) {
                        // A completed click hides the notice and drops any pending message 3.
                        BrowserContentController.this.uiHandler.removeMessages(3);
                    }
                }
            });
            this.downloadNotifyLayout.setDownloadNotifyClickCallback(new DownloadNotifyCallback() {
                @Override
                public final void onNotifyClick() {
                    if (BrowserContentController.this.uiHandler != null) {
                        // A notify click removes and resends message 3 at once, so only one copy
                        // is queued.
                        BrowserContentController.this.uiHandler.removeMessages(3);
                        BrowserContentController.this.uiHandler.sendEmptyMessage(3);
                    }
                }
            });
            // Night mode is applied at creation, since the layout may be created after the mode
            // changed.
            this.downloadNotifyLayout.applyNightMode(this.isNightMode);
        }
    }

    private void updateDownloadNotifyMargin() {
        if (this.downloadNotifyLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.downloadNotifyLayout.getLayoutParams();
            // With the bottom bar shown the margin is 0; otherwise it is 48 dp, converted to
            // pixels for the screen density.
            if (this.isBottomBarShown) {
                layoutParams.bottomMargin = 0;
                this.downloadNotifyLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.bottomMargin = DensityUtils.dip2px(this.context, 48.0f);
                this.downloadNotifyLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public final void onNightModeChanged(boolean isEnterNightMode) {
        this.isNightMode = isEnterNightMode;
        // Once any switch is made, the guide count is raised to 2 if it was below, and later calls
        // skip this check because nightModeSwitched stays true.
        if (!this.nightModeSwitched && DefaultPrefs.getInt2(this.context, "sp_key_show_night_mode_guide_times"
                , 0) < 2) {
            DefaultPrefs.putInt(this.context, "sp_key_show_night_mode_guide_times",
                    2);
        }
        this.nightModeSwitched = true;
        this.nightModeTipPending = false;
        if (this.nightModeLayout == null) {
            // Inflated once and then reused for later switches.
            this.nightModeLayout = (NightModeLayout) this.nightModeStub.inflate();
            this.nightModeLayout.setApusMainUi(this);
        }
        NightModeLayout nightModeLayout = this.nightModeLayout;
        nightModeLayout.setVisibility(View.VISIBLE);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(new NightModeLayout$1(nightModeLayout, isEnterNightMode));
        Display defaultDisplay = ((WindowManager) nightModeLayout.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // The animation distances come from the full display height; for example with 1920 px,
        // entering night mode moves the day view from 0 to 960 and the night view from -1920 to 0.
        int heightPixels = metrics.heightPixels;
        if (isEnterNightMode) {
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(nightModeLayout.dayExitView, "translationY",
                    new float[]{0.0f, heightPixels / 2});
            exitAnimator.setDuration(700);
            exitAnimator.setInterpolator(new AccelerateInterpolator());
            exitAnimator.addListener(new NightModeLayout$2(nightModeLayout, fadeOut));
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(nightModeLayout.nightEnterView, "translationY",
                    new float[]{-heightPixels, 0.0f});
            enterAnimator.setDuration(700);
            enterAnimator.setInterpolator(new AccelerateInterpolator());
            enterAnimator.addListener(new NightModeLayout$3(nightModeLayout, isEnterNightMode, fadeOut));
            nightModeLayout.nightEnterView.setVisibility(View.VISIBLE);
            nightModeLayout.dayExitView.setVisibility(View.VISIBLE);
            exitAnimator.start();
            enterAnimator.start();
        } else {
            // Leaving night mode moves the night view from -H/4 to -3H/4 in integer pixels; with H
            // 1920 that is -480 to -1440, while the day view enters from 1920 to 0.
            ObjectAnimator exitAnimator = ObjectAnimator.ofFloat(nightModeLayout.nightExitView, "translationY",
                    new float[]{-heightPixels / 4, -heightPixels * 3 / 4});
            exitAnimator.setDuration(700);
            exitAnimator.setInterpolator(new AccelerateInterpolator());
            exitAnimator.addListener(new NightModeLayout$4(nightModeLayout, fadeOut));
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(nightModeLayout.dayEnterView, "translationY",
                    new float[]{heightPixels, 0.0f});
            enterAnimator.setDuration(700);
            enterAnimator.setInterpolator(new AccelerateInterpolator());
            enterAnimator.addListener(new NightModeLayout$5(nightModeLayout, isEnterNightMode, fadeOut));
            nightModeLayout.dayEnterView.setVisibility(View.VISIBLE);
            nightModeLayout.nightExitView.setVisibility(View.VISIBLE);
            exitAnimator.start();
            enterAnimator.start();
        }
        // The ads follow the new mode immediately rather than after the animation ends.
        if (this.webTopAdTip != null) {
            this.webTopAdTip.applyNightMode(this.isNightMode);
        }
        if (this.browserAdView != null) {
            this.browserAdView.applyNightMode(this.isNightMode);
        }
    }

    public final void applyNightMode(boolean isEnterNightMode) {
        // Nothing is themed until the home view exists.
        if (this.homeScrollView != null) {
            this.homeScrollView.setNightMode(isEnterNightMode);
            if (this.shortcutList != null && this.searchChannelAdapter != null) {
                TabListAdapter tabListAdapter = this.searchChannelAdapter;
                tabListAdapter.nightMode = isEnterNightMode;
                tabListAdapter.notifyDataSetChanged();
            }
            if (this.tabController != null) {
                BrowserTab tab = this.tabController.currentTab;
                // The address bar and menu bar are themed only when a current tab exists, as the
                // menu theme also depends on its incognito flag.
                if (tab != null) {
                    boolean isIncognitoMode = tab.isIncognito;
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
            // The application is given the stored night mode field, not the argument.
            SuperBrowserApplication.setActive(this.isNightMode);
            // Incognito takes priority over night mode for the bottom shadow colour.
            if (this.currentTab.isIncognito) {
                this.bottomShadow.setBackgroundColor(this.context.getResources()
                        .getColor(com.goldeness.browser.R.color.incognito_bg_light_black));
            } else if (isEnterNightMode) {
                this.bottomShadow.setBackgroundColor(-16777216);
            } else {
                this.bottomShadow.setBackgroundColor(-1);
            }
        }
    }

    @Override
    public final void showCleanCachePopup(long cacheSize) {
        ensurePopLayout();
        this.cleanCacheSizeText = CacheSizeFormatter.format(cacheSize);
        // cleanStep tracks the popup: 1 awaits a click, 2 is cleaning, 3 allows the click to close
        // it.
        this.cleanStep = 1;
        this.browserPopLayout.popView.setImageView(com.goldeness.browser.R.drawable.clear_cache_popview);
        this.browserPopLayout.popView.setTitle(this.context.getString(com.goldeness.browser.R.string.clear_cache_title));
        this.browserPopLayout.popView.setMessage(this.context.getString(com.goldeness.browser.R.string.clear_cache_message,
                this.cleanCacheSizeText));
        this.browserPopLayout.popView.setActionText(com.goldeness.browser.R.string.common_clean, false);
        this.browserPopLayout.popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A click only starts cleaning from step 1 with a page loaded, so a second tap
                // while cleaning does nothing.
                if (BrowserContentController.this.currentTab != null && BrowserContentController.this.currentTab.webView != null && BrowserContentController.this.cleanStep == 1) {
                    SuperBrowserWebView superBrowserWebView = BrowserContentController.this.currentTab.webView;
                    BrowserContentController.this.cleanStep = 2;
                    if (superBrowserWebView != null && BrowserContentController.this.browserPopLayout.popView != null) {
                        if (BrowserContentController.this.uiHandler != null) {
                            // The pending message 5 is removed so the popup is not dismissed while
                            // cleaning runs.
                            BrowserContentController.this.uiHandler.removeMessages(5);
                        }
                        BrowserContentController.this.cleanStep = 2;
                        // Progress starts at 5 and message 6 is queued 50 ms later.
                        BrowserContentController.this.cleanProgress = 5;
                        BrowserContentController.this.browserPopLayout.popView.setProgress(BrowserContentController.this.cleanProgress);
                        BrowserContentController.this.browserPopLayout.popView.setActionText(com.goldeness.browser.R.string.cleaning, true);
                        if (BrowserContentController.this.uiHandler != null) {
                            BrowserContentController.this.uiHandler.sendEmptyMessageDelayed(6, 50);
                        }
                        BrowserDataManager.getInstance().clearWebData();
                        // Both stored web data and the current page's cache, including disk files,
                        // are cleared.
                        superBrowserWebView.clearCache(true);
                    }
                    FeatureStats.reportCounterStat(BrowserContentController.this.context, 11367, 1);
                } else if (BrowserContentController.this.cleanStep == 3 && BrowserContentController.this.browserPopLayout != null) {
                    BrowserContentController.this.browserPopLayout.setLayerType(0, null);
                    BrowserContentController.this.browserPopLayout.setVisibility(View.GONE);
                }
            }
        });
        this.browserPopLayout.setVisibility(View.VISIBLE);
        ensurePopLayout();
        this.browserPopLayout.setLayerType(2, null);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.browserPopLayout, View.ALPHA, 0.0f, 1.0f);
        ofFloat.setDuration(400);
        ofFloat.start();
        if (this.uiHandler != null) {
            // The earlier message 5 is removed before a new one is queued 8 seconds out, so
            // reopening restarts the delay.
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
}
