package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.ad.WebTopAdTip;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.homepage.HomeScrollView;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;
import com.selvivo.browser.widgets.AdjustNightModeBrightnessLayout;
import com.selvivo.browser.widgets.DownloadBall;
import com.selvivo.browser.widgets.SearchInPageView;
import com.selvivo.browser.widgets.SecurityToast;
import com.selvivo.browser.widgets.ShortcutMenuBar;
import com.selvivo.browser.widgets.addressbar.AddressSuggestionView;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;
import com.selvivo.browser.widgets.tab.TabManageScreen;
import java.util.ArrayList;
import java.util.List;

public final class BrowserContentController implements BrowserView,
        ShortcutListener, View.OnClickListener, View.OnTouchListener, SearchInPageView.OnSearchListener,
        BrowserAddressBar.AddressBarCallback {

    public static int layoutMode = 0;
    public static int thumbnailHeight = 0;
    private Activity activity;
    private View contentView;
    private FrameLayout contentContainer;
    private BrowserAddressBar addressBar;
    private ShortcutMenuBar shortcutMenuBar;
    private boolean isBottomBarShown = false;

    private ImageView backgroundImage;
    View bottomShadow;
    ImageView addressAnimatorImage;
    private ActivityHost uiController;
    private boolean fragmentShown = false;

    private DisplayMetrics displayMetrics = new DisplayMetrics();
    public static int screenWidth;
    public static int screenHeight;
    public static int navBarHeight;
    public static int contentState;

    TabManager tabController;
    private boolean isMainPageRefresh;
    private HomeScrollView homeScrollView;

    @Override
    public View getContentView() {
        return contentView;
    }

    private boolean nightMode = false;
    private boolean hasSecurityAlert = false;

    private boolean canShowMenu = true;
    private boolean isBottomAdEnabled;
    private ListenScrollableView listenScrollable = null;

    private SecurityToast securityToast;
    private ViewStub securityToastStub;
    public Context context;
    private ViewStub searchStub;
    public ViewStub brightnessStub;
    private ViewStub tabManageStub;
    private TabManageScreen tabManageScreen;
    private WebSuggestionView webSuggestionView;
    private AddressSuggestionView addressSuggestionView;
    private InputBarRecommendView inputBarRecommendView;
    private SearchChannelAdapter searchChannelAdapter;
    private List<WebViewHolder> tabList = new ArrayList<>();
    private WebViewHolder currentTab2;

    private boolean isAdRequesting = false;
    private boolean isPrivateMode = false;
    boolean firstShow = true;
    private DownloadBall downloadBall = null;
    private int downloadBallX, downloadBallY;

    @Override
    public void showDownloadBall() {
        // A reused ball is removed first. Adding a view that already has a parent would throw,
        // because the ball is re-added at the end.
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
        // The flight ends centred horizontally, two tab-button heights above the bottom of the
        // display.
        float endX = widthPx / 2;
        float endY = heightPx - tabParent.getHeight() * 2;
        ball.endPoint.set(endX, endY);
        ball.endBottomPoint.set(endX, endY + ball.currentRadius * 3.0F);
        downloadBall.setRadius(DensityUtils.dp(context, 15f));
        downloadBall.setVisibility(View.VISIBLE);

        // prepare the ball to fly from the tapped position
        DownloadBall startBall = downloadBall;
        float startX = downloadBallX;
        float startY = downloadBallY;
        // The ball's state and paints are rebuilt before it is added back, so a repeated download
        // starts a fresh flight from the tapped point.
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
        cache.clickedAddressBarMenu = true;
        // The click is stored both in memory and in shared preferences, so it survives a restart.
        SharedPrefsUtils.setBoolean(cache.context, "sp_key_has_clicked_addressbar_menu", cache.clickedAddressBarMenu);
        addressMenu = new AddressPopupMenu(context, nightMode, uiController, isPrivateMode);
        AddressPopupMenu menu = addressMenu;
        String url = tab.getUrl();
        String title = tab.getTitle();
        FeatureStats.reportCounterStat(menu.context, 11463, 1);
        menu.show(addressBar);
        menu.url = url;
        menu.title = title;
        // The save-page button is hidden when the page URL equals the configured "w_s" value.
        if (LocalConfig.getInstance(menu.context).getString("w_s").equals(menu.url)) {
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

    @Override
    public void handleActivityResult(int requestCode, int resultCode) {
        // Only successful results are handled. Codes 4104 and 4105 are forwarded to the home view.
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

    @Override
    public void animateThumbnailToTab(Bitmap bitmap, final int index, final boolean isIncognito) {
        // The thumbnail transition only runs when the bitmap is exactly layoutMode pixels wide,
        // which is the card width it is scaled from. Any other bitmap, or a null one, skips the
        // animation and activates the tab at once (see the else branch).
        if (bitmap != null && bitmap.getWidth() == layoutMode) {
            TabManager manager = tabController;
            BrowserTab tab;
            // The index is bounds-checked against the list chosen by isIncognito. An out-of-range
            // index leaves tab null and nothing happens, not even activation.
            if (isIncognito && index < manager.incognitoTabs.size() && index >= 0) {
                tab = manager.incognitoTabs.get(index);
            } else if (!isIncognito && index < manager.tabs.size() && index >= 0) {
                tab = manager.tabs.get(index);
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
                // Horizontal inset of a centred card. For example, with screenWidth 1080 and
                // layoutMode 720 this is (1080 - 720) / 2 = 180.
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

                // The level runs from 1 (card state) to 0 (full-screen state), so every formula
                // below equals the card geometry at the start and the full-screen geometry at the
                // end.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.setDuration(200L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImage
                        .getLayoutParams();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animationLevel = (Float) animation.getAnimatedValue();
                        // Width goes from layoutMode at level 1 to screenWidth at level 0. For
                        // example, it grows from 720 to 1080.
                        layoutParams.width = screenWidth
                                - (int) ((screenWidth - layoutMode) * animationLevel);
                        // Height goes from fromHeight - fromHeightOffset at level 1 to
                        // newImageHeight at level 0.
                        layoutParams.height = newImageHeight
                                - (int) ((newImageHeight - fromHeight + fromHeightOffset) * animationLevel);
                        // Top margin starts at toBottomMargin and ends at fromTopMargin. The end
                        // value is navBarHeight for web pages and 0 for the home page.
                        layoutParams.topMargin = fromTopMargin
                                + (int) ((toBottomMargin - fromTopMargin) * animationLevel);
                        // Left margin shrinks from toLeftMargin to 0 so the image ends flush with
                        // the left edge.
                        layoutParams.leftMargin = (int) (toLeftMargin * animationLevel);
                        backgroundImage.setLayoutParams(layoutParams);
                        if (shouldAnimateIcon) {
                            int addressTabOffsetY = addressAnimatorImage.getHeight();
                            // The address bar image slides from one full height above its place
                            // down to its resting position. It only does this for non-home tabs,
                            // because only they made it visible.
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
                        // The tab is activated only after the image has grown over the screen, so
                        // the switch happens under the cover of the final frame. It also depends
                        // on tabController still being non-null at that point.
                        tabController.activateTab(index, isIncognito);
                        homeScrollView.nudgeScroll();
                        finishThumbnailTransition();
                        if (canShowAd()) {
                            homeScrollView.snapToTop();
                        }
                    }
                });
                animator.start();
            }
        } else {
            // This is the fallback without an animation, and it still activates the requested tab.
            tabController.activateTab(index, isIncognito);
        }
    }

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
        // The image is anchored to the bottom, sitting just above the shortcut bar. Its growth in
        // height is therefore upwards.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.bottomMargin = shortcutMenuBar.getHeight();
        backgroundImage.setLayoutParams(layoutParams);
        // Here the level runs from 0 to 1, so the page image grows out of the horizontal centre to
        // full width.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationLevel = (Float) animation.getAnimatedValue();
                // Width scales from 0 to screenWidth.
                layoutParams.width = (int) (screenWidth * animationLevel);
                // The height is capped at the area left above the shortcut bar after subtracting
                // contentState.
                layoutParams.height = (int) ((screenHeight - contentState - shortcutMenuBar.getHeight())
                        * animationLevel);
                // This keeps the growing image centred. For example, with a width of 1080 the left
                // margin goes from 540 at level 0 to 0 at level 1.
                layoutParams.leftMargin = screenWidth / 2 - (int) (screenWidth / 2 * animationLevel);
                backgroundImage.setLayoutParams(layoutParams);
                // The shadow starts one full height below its place and slides up to 0.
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
                // On cancel, message 19 is posted with no delay. On a normal end (below) it is
                // posted after 50 ms, so the follow-up runs either way.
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
            // The native ad is inserted into the suggestion list at position 7.
            if (nativeAd != null && view.suggestionList != null) {
                view.suggestionList.insertAd(nativeAd, 7);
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
     * Scrolling blocks the menu and marks the bottom ad state until onScrollStop resets both. The
     * ad animations only react while pullState is true.
     */
    @Override
    public void onScrollStart(int delta, boolean pullState) {
        isBottomAdEnabled = true;
        canShowMenu = false;
        if (pullState) {
            if (!bottomAdDisabled && bottomAdView != null && bottomAdShowAnimator != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomAdView.getLayoutParams();
                if (bottomAdView.getVisibility() == View.VISIBLE && params.bottomMargin != 0) {
                    // The bottom ad is only pulled in on a fling faster than 2000 while it is
                    // still off-screen (bottomMargin not 0). The first show time is recorded only
                    // once.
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
                // A top margin equal to minus the ad height means the tip is already fully hidden.
                // In that case the hide animator is not started again.
                if (topAdTip.getVisibility() == View.VISIBLE && params.topMargin != -getTopAdHeight()) {
                    // The scroll delta must exceed the tip's height before the tip hides. This
                    // keeps small movements from triggering it.
                    if (delta > getTopAdHeight()) {
                        topAdHideAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStop() {
        canShowMenu = true;
        isBottomAdEnabled = false;

        if (!isTopAdDisabled && topAdTip != null && topAdShowAnimator != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topAdTip.getLayoutParams();
            // The show animation and the stat 22161 run each time the tip is not already at margin
            // 0. The impression stat 22160 is reported only once per controller.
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
            // The bottom ad hides on every scroll stop unless it is already fully off-screen at
            // minus its height.
            if (bottomAdView.getVisibility() == View.VISIBLE && params.bottomMargin != -getBottomAdHeight()) {
                bottomAdHideAnimator.start();
            }
        }
    }

    @Override
    public void requestBottomAd(int scrollY) {
        // A request needs all of the following: the page scrolled past 1600 px, a pending flag, a
        // loader, and a configured bottom ad.
        if (scrollY > 1600 && adPending && bottomAdLoader != null && bottomAdConfigured) {
            // A non-zero count blocks the request. It is only cleared back to 0 once it exceeds
            // bottomAdIntervalCount, and a later call can then request again.
            if (bottomAdRequestCount != 0L) {
                if (bottomAdRequestCount > bottomAdIntervalCount) {
                    bottomAdRequestCount = 0L;
                }
            } else {
                long now = System.currentTimeMillis();
                long elapsed = now - lastBottomAdRequestTime;
                // A negative elapsed time, meaning the clock moved backwards, is treated like an
                // expired interval, so a request is not blocked forever.
                if (elapsed < 0L || elapsed >= adRequestIntervalMs) {
                    // The pending flag is cleared before loading, so further scroll events cannot
                    // start a second request for the same slot.
                    adPending = false;
                    AdManager loader = bottomAdLoader;
                    boolean enabled = BottomAdConfig.getInstance(context).isEnabled();
                    long bestWait = BottomAdConfig.getInstance(context).getLong("web.bottom.ad.best.wait.sec", 5L);
                    // Only a negative configured value falls back, to 5000 or 20000. Any other
                    // value, including 0, is passed through exactly as read.
                    long bestWaitTime = bestWait < 0L ? 5000L : bestWait;
                    long timeoutValue = BottomAdConfig.getInstance(context).getLong("web.bottom.ad.time.out.sec", 20L);
                    long timeout = timeoutValue < 0L ? 20000L : timeoutValue;
                    boolean fbCheck = BottomAdConfig.getInstance(context).getInt("web.bottom.ad.fb.check", 1) == 1;
                    boolean serialRequest = BottomAdConfig.getInstance(context).getInt("web.bottom.ad.request.type", 0) == 1;
                    BottomAdConfig config = BottomAdConfig.getInstance(context);
                    String strategy = ConfigReader.getString(config, "web.bottom.ad.strategy",
                            ConfigDefaults.getInstance(config.context).getString("web.bottom.ad.strategy"));
                    AdManager.AdRequest request = new AdManager.AdRequest("Gbrowser-Webview-Btm-0004", enabled, strategy);
                    request.bestWaitTime = bestWaitTime;
                    request.fbCheck = fbCheck;
                    request.serialRequest = serialRequest;
                    request.timeout = timeout;
                    loader.load(request, bottomAdListener);
                    // The count and the timestamp are both set after the load call. Together they
                    // hold off the next request until the reset rule and the interval both allow
                    // it.
                    bottomAdRequestCount = 1L;
                    lastBottomAdRequestTime = now;
                }
            }
        }
    }

    public AdjustNightModeBrightnessLayout nightModeBrightnessLayout;
    BrowserAdView bottomAdView;
    private AdManager bottomAdLoader;
    private ValueAnimator topAdShowAnimator;
    private ValueAnimator topAdHideAnimator;
    private ValueAnimator bottomAdShowAnimator;
    private ValueAnimator bottomAdHideAnimator;
    boolean isTopAdDisabled;
    boolean bottomAdDisabled;
    private boolean adPending;
    private boolean hasShownAdTipImpression;
    private AddressPopupMenu addressMenu;
    WebTopAdTip topAdTip;
    private long adRequestIntervalMs;
    private int bottomAdIntervalCount;
    private long lastTopAdShowTime;
    private long lastBottomAdRequestTime;
    private long bottomAdRequestCount;
    private long bottomAdFirstShowTime;
    private boolean bottomAdConfigured;

    @Override
    public void onScrollChanged(int t, int oldt) {
        // Any real movement, up or down, clears both flags. Equal values (t == oldt) leave them
        // unchanged.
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
     * Incognito takes precedence over night mode when colouring the bottom shadow.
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

    public enum PageViewType {
        HOME_PAGE_VIEW, ERROR_PAGE_VIEW
    }

    /**
     * This cover consumes every touch, so views underneath receive none while it is shown.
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
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    /**
     * Before layout, getHeight() returns 0. A 48 dp fallback is used so that the margin checks
     * against minus this height still work.
     */
    final int getTopAdHeight() {
        int height = topAdTip != null ? topAdTip.getHeight() : 0;
        if (height <= 0) {
            height = DensityUtils.dp(context, 48);
        }
        return height;
    }

    final int getBottomAdHeight() {
        int height;
        if (bottomAdView == null) {
            height = 0;
        } else {
            height = bottomAdView.getHeight();
            if (height <= 0) {
                // Before layout, the height is estimated as the banner image height plus 94 dp. A
                // null view counts as 0.
                height = bottomAdView.getBannerImageHeight() + DensityUtils.dp(context, 94);
            }
        }
        return height;
    }

    @Override
    public void updateSecurityToast(String url, int result) {
        String currentUrl = tabController.currentTab.url;
        // The result is compared against the domain of the current tab's URL. If it belongs to
        // another page, the bar only gets type 4 and no toast is shown. An empty value on either
        // side skips this check.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(currentUrl)
                && !TextUtils.equals(url, UrlUtils.getDomain(currentUrl))) {
            if (addressBar != null) {
                addressBar.setAddressBarType(4);
            }
        } else {
            setAddressBarType2(result);
            // The toast starts hidden unless an ad request is running. Any visible overlay below
            // forces it hidden: the suggestion lists, the tab screen, a hidden bar, or a non-home
            // tab.
            boolean hideToast = !(isAdRequesting && addressBar != null);
            if (addressBar.getVisibility() != View.VISIBLE || !tabController.currentTab.isHomeTab) {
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
                    // The toast is inflated from its stub only once. Later calls reuse the same
                    // view.
                    securityToast = (SecurityToast) securityToastStub.inflate();
                    securityToast.setUIController(uiController);
                }
                int[] position = new int[2];
                addressBar.getLocationInWindow(position);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) securityToast.getLayoutParams();
                // A negative window Y means the address bar is scrolled partly off the top. The
                // toast is then shifted up by the 48 dp bar height to stay attached to it.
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
                    // Results 1 and anything unknown share the safe style. 2 and 3 use the warning
                    // style and each report its own counter.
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
                    if (!toast.disabled) {
                        if (result == 1) {
                            // the safe-site toast is shown at most three times
                            int showCount = ToastSettings.getInstance(toast.context).securityToastShowCount;
                            if (showCount >= 3) {
                                toast.setVisibility(View.GONE);
                                // Returning here leaves the toast hidden without starting the show
                                // animator.
                                return;
                            }
                            if (toast.debug) {
                                Log.d("SecurityToast",
                                        "isInterruptSecurityToastShow show: \u5b89\u5168\u7f51\u5740\u5c55\u793a+1");
                            }
                            ToastSettings settings = ToastSettings.getInstance(toast.context);
                            // The incremented count is kept in memory and persisted, so the limit
                            // of three holds across restarts.
                            showCount++;
                            settings.securityToastShowCount = showCount;
                            SettingsStore.setInt(settings.context, "safe_security_toast_show_count", showCount);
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

    @Override
    public void toggleAddressBar() {
        if (addressBar != null) {
            BrowserAddressBar bar = addressBar;
            if (!bar.focused) {
                ThemeUtils.setNightMode(bar.searchInput, bar.nightMode);
                bar.securityState = 0;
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
    public void setAddressBarType2(int addressBarType) {
        if (addressBar != null) {
            addressBar.setAddressBarType(addressBarType);
        }
    }

    @Override
    public void handleSecurityTouch(MotionEvent event) {
        if (securityToast != null) {
            SecurityToast toast = securityToast;
            // Only a type 2 toast is dismissed by a finger-up touch. Message 1 is removed too, so
            // a pending timed action cannot show it again.
            if (!toast.disabled && toast.securityType == 2 && event.getAction() == MotionEvent.ACTION_UP) {
                toast.setVisibility(View.GONE);
                if (toast.handler != null) {
                    toast.handler.removeMessages(1);
                }
            }
        }
    }

    /**
     * Without an address bar, this falls back to "Web". Without a type provider, it falls back to
     * the web-search string.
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

    @Override
    public void buildTabList(int size) {
        // The list is rebuilt from scratch, skipping "app" and "game" types. Only the first
        // remaining entry is selected. If every entry is skipped, currentTab2 keeps its previous
        // value.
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
        searchChannelAdapter.setItems(tabList);
    }

    /**
     * The comparison lower-cases the stored type only, so typeName must already be lower case.
     * Out-of-range positions, a missing provider or a missing types list all count as no match.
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
}
