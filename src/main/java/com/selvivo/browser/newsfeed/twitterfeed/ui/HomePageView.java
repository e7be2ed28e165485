/*
 * Builds and drives a browser home page: a RecyclerView whose adapter supplies header cards
 * (weather, hot sites, most visited, an empty search bar, a big ad) and then a tweet or news feed.
 * The view creates a feed loader, a native-ad inserter and an ad manager, and registers itself as
 * the listener of each. Load callbacks keep three item lists (tab 0 tweets, tab 1 tweets, news)
 * and either rebuild or extend the adapter's item list. The host is expected to call onPageResume
 * and onPagePause around visibility. Attaching registers the view with the bookmark store, and
 * detaching unregisters it and tears down loaders, ads and weather animation.
 */
package com.selvivo.browser.newsfeed.twitterfeed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.HomeAdPageView;
import com.selvivo.browser.ad.HomeBigAdView;
import com.selvivo.browser.homepage.HomeHotSiteView;
import com.selvivo.browser.homepage.HomeMostVisitView;
import com.selvivo.browser.weather.WeatherAnimatorView;
import com.selvivo.browser.weather.WeatherView;
import com.selvivo.nativenews.activity.NewsActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.NewsAdInserter;
import unnamed.HomeAdLoader;
import unnamed.AdInsertListener;
import unnamed.NewsAdConfig;
import unnamed.EventTracker;
import unnamed.HistoryRecord;
import unnamed.ItemsLoadedListener;
import unnamed.BookmarkItem;
import unnamed.BookmarkStore;
import unnamed.FeedObserver;
import unnamed.WebViewHost;
import unnamed.BrowserContentController;
import unnamed.TabGridCallback;
import unnamed.TabItem;
import unnamed.FeedLoader;
import unnamed.NewsItem;
import unnamed.FeedState;
import unnamed.HomeListener;
import unnamed.HeaderItem;
import unnamed.FeedUtils;
import unnamed.HomeFeedAdapter;
import unnamed.PositionListener;
import unnamed.HomeViewCallback;
import unnamed.AppLockManager;
import unnamed.BrowserSettings;
import unnamed.EventLogger;
import unnamed.DialogManager;
import unnamed.StrategyHelper;
import unnamed.ConfigProvider;
import unnamed.AdNetworkType;
import unnamed.NativeAd;
import unnamed.NewsManager;

/**
 * The implemented interfaces let the adapter, the feed loader, the ad inserter, the ad manager and
 * the bookmark store all call back into this one view, so every feed and header update passes
 * through the methods below.
 */
public class HomePageView extends FrameLayout
        implements AdRequestLimiter, AdInsertListener, ItemsLoadedListener,
        FeedObserver, TabGridCallback, HomeListener, HomeViewCallback {

    /**
     * Stored by initView and used for settings lookups, event logging, toasts and starting
     * NewsActivity.
     */
    public Context context;
    /**
     * Stays null until setController runs, so link, trend and search-history clicks do nothing
     * before then.
     */
    private WebViewHost controller;
    public HomeFeedAdapter adapter;
    /**
     * Delivers tweet and news results to the callbacks below; onDetachedFromWindow clears its
     * listener, so later results have no receiver.
     */
    private FeedLoader feedLoader;
    private AdManager adManager;
    /**
     * Holds the pending native ad and puts it into the list; onAdLoaded inserts at once only while
     * its visible flag is set.
     */
    private NewsAdInserter newsAdInserter;

    /**
     * The four header views below are the adapter's own instances copied in initView; any may be
     * null, which is why every use is guarded.
     */
    public HomeHotSiteView hotSiteView;
    public WeatherView weatherView;
    public HomeMostVisitView mostVisitView;
    private HomeBigAdView bigAdView;
    private EmptySearchBar emptySearchBar;
    public RecyclerView recyclerView;
    /**
     * False until the first onPageResume, so the first resume skips the header rebuild that later
     * resumes do.
     */
    private boolean initialized = false;
    /**
     * Set when the news setting changes between resumes; onPageResume consumes it only when called
     * with view true.
     */
    public boolean needsRefresh = false;
    /**
     * When true, the next due refresh in onPageResume is consumed without loading anything.
     */
    private boolean skipNextRefresh = false;
    /**
     * Last seen value of the newsEnabled setting; a difference on resume marks needsRefresh.
     */
    public boolean autoRefresh;
    /**
     * The stay tip popup is shown only while this is true, that is, between onPageResume and
     * onPagePause.
     */
    private boolean resumed = false;

    /**
     * Makes the ad inserter visible on the first successful full load after construction or after
     * resetAdInserter.
     */
    private boolean firstInsert = true;

    /**
     * Tweets for tab position 0; the scroll listener checks this list first when deciding what to
     * load more of.
     */
    private List<TabItem> topItems;
    /**
     * Tweets for tab position 1; checked second by the scroll listener.
     */
    private List<TabItem> middleItems;
    /**
     * News items; checked last, and a full news load clears both tweet lists.
     */
    private List<TabItem> feedItems;

    /**
     * The stay tip popup; onPagePause dismisses it if it is showing.
     */
    private PopupWindow popupWindow;
    /**
     * Set when an ad is shown and cleared on every onPageResume.
     */
    public boolean adRendered = false;
    /**
     * True when the most-visited history holds at least one record; passed to rebuildHeaders.
     */
    public boolean hasMoreNews = false;
    /**
     * Set by tab and source clicks so the start and finish callbacks show and hide the loading
     * item; each of the four load-finished or load-failed callbacks clears it.
     */
    private boolean pendingRefresh = false;

    /**
     * Screen y of the empty search bar, less contentState when not fullscreen; a negative value
     * means the bar has scrolled above the content top.
     */
    private int searchBarTop;

    /**
     * Only the programmatic constructor sets this; with the XML constructor it stays null and the
     * search bar position is never reported.
     */
    private PositionListener positionListener;

    /**
     * Programmatic constructor; the listener receives search bar position and weather height
     * whenever updateSearchBarTop runs.
     */
    public HomePageView(Context context, PositionListener l) {
        super(context);
        positionListener = l;
        initView(context);
    }

    /**
     * Inflation constructor; it leaves positionListener null.
     */
    public HomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout, wires the adapter and scroll listener, copies the adapter's header
     * views, then creates the loader, inserter and ad manager and makes this view their listener.
     */
    private void initView(Context context) {
        this.context = context;
        // The layout is attached to this view as root, so recycler_view can be found on the next
        // line.
        LayoutInflater.from(context).inflate(R.layout.home_page_view_layout, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new HomeFeedAdapter(context);
        adapter.popupListener = this;
        adapter.actionListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // No item animator, so the frequent notifyDataSetChanged and notifyItemChanged calls
        // redraw without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(scrollListener);

        // Copies are taken after the adapter is built, because the adapter creates these views;
        // later calls reach them directly through these fields.
        weatherView = adapter.weatherView;
        hotSiteView = adapter.hotSiteView;
        mostVisitView = adapter.mostVisitView;
        emptySearchBar = adapter.searchBarView;
        bigAdView = adapter.bigAdView;

        if (weatherView != null) {
            weatherView.refresh();
        }

        if (mostVisitView != null) {
            mostVisitView.setHomeController(this);
            mostVisitView.updateLayout(true);
        }

        feedLoader = new FeedLoader(context);
        // Results from the loader come back through onTweetsLoaded, onNewsLoaded and the related
        // start and failure callbacks.
        feedLoader.listener = this;

        newsAdInserter = new NewsAdInserter(context, recyclerView);
        // After each insertion the inserter calls onAdInserted, which requests the next ad.
        newsAdInserter.insertListener = this;

        adManager = new AdManager(context);
        adManager.clearOldAds = false;
        // Makes the AdRequestLimiter methods below the manager's source for request timing; they
        // report zero for interval and last request time.
        adManager.frequencyController = this;

        // Posts message 1000 to the store's handler when it exists; onDetachedFromWindow removes
        // pending messages with that code once the store has no observers left.
        BookmarkStore bookmarkStore = BookmarkStore.getInstance(context);
        if (bookmarkStore.handler != null) {
            bookmarkStore.handler.sendEmptyMessage(1000);
        }
    }

    /**
     * Recomputes the search bar position after every layout pass, so size and position changes are
     * reported to the listener.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateSearchBarTop();
    }

    /* 计算EmptySearchBar的位置 */
    private void updateSearchBarTop() {
        // Example: bar at screen y 300, contentState 120, not fullscreen, gives searchBarTop 180,
        // which is reported and resumes the weather animation; bar at y 50 gives -70 and pauses
        // it. emptySearchBar is used without a null check, so the adapter must supply it.
        int weatherHeight = 0;
        if (weatherView != null) {
            weatherHeight = weatherView.getHeight();
        }
        int[] location = new int[2];
        emptySearchBar.getLocationOnScreen(location);
        // In fullscreen mode the raw screen y is used; otherwise contentState is subtracted first.
        if (BrowserSettings.getInstance(context).fullscreenMode) {
            searchBarTop = location[1];
        } else {
            searchBarTop = location[1]
                    - BrowserContentController.contentState;
        }

        // The listener is called before the weatherView check, so it still gets a weather height
        // of 0 when there is no weather view.
        if (positionListener != null) {
            positionListener.onScrollChanged(searchBarTop, weatherHeight);
        }

        // weatherView may be null, so its animator is only touched when it exists.
        if (weatherView == null) {
            return;
        }
        if (searchBarTop < 0) {
            weatherView.pauseAnimator();
        } else {
            weatherView.resumeAnimator();
        }
    }

    /**
     * Registers as a store observer and then asks the store to refresh, so this view is already in
     * the list when the store reports.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final BookmarkStore bookmarkStore = BookmarkStore.getInstance(context);
        // The list is created lazily with room for one; add has no duplicate check, and detaching
        // removes only one occurrence.
        if (bookmarkStore.observers == null) {
            bookmarkStore.observers = new ArrayList<>(1);
        }
        bookmarkStore.observers.add(this);
        BookmarkStore.getInstance(context).refresh();
    }

    /**
     * Undoes onAttachedToWindow and stops every source of later callbacks: UI messages, store
     * work, feed loading, ads and weather animation.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        super.onDetachedFromWindow();
        // Removes pending UI messages so none of them touch header views after detach.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_GET_BOOKMARKS);
            uiHandler.removeMessages(MSG_GET_HISTORY);
            uiHandler.removeMessages(MSG_SHOW_STAY_WITH_TWITTER_WINDOW);
        }

        BookmarkStore bookmarkStore = BookmarkStore.getInstance(context);
        // Removes this view by identity and breaks right after removing, so the iterator is never
        // advanced over a list it did not modify itself.
        if (bookmarkStore.observers != null && !bookmarkStore.observers.isEmpty()) {
            Iterator<FeedObserver> iterator = bookmarkStore.observers.iterator();
            while (iterator.hasNext()) {
                FeedObserver observer = iterator.next();
                if (observer == this) {
                    bookmarkStore.observers.remove(observer);
                    break;
                }
            }
        }

        // Stop the store's work once nobody observes it any more
        BookmarkStore store = BookmarkStore.getInstance(context);
        // Once the list is empty, the store's pending messages 1000 and 2 are removed and the
        // static instance is cleared, so the next getInstance builds a new store.
        if (store.observers == null || store.observers.isEmpty()) {
            if (store.handler != null) {
                store.handler.removeMessages(1000);
            }
            if (store.workHandler != null) {
                store.workHandler.removeMessages(2);
            }
            BookmarkStore.instance = null;
        }


        // Cancels the headline loader, detaches the news state's callback and context, removes
        // message 4096 from its news manager, cancels the requester, and removes worker messages;
        // the listener is cleared last.
        if (feedLoader != null) {
            if (feedLoader.headlineLoader != null) {
                feedLoader.headlineLoader.cancel();
            }
            if (feedLoader.newsState != null) {
                FeedState state = feedLoader.newsState;
                state.callback = null;
                state.context = null;
                if (state.newsManager != null) {
                    NewsManager newsManager = state.newsManager;
                    if (newsManager.handler != null) {
                        newsManager.handler.removeMessages(4096);
                    }
                }
                if (state.requester != null) {
                    state.requester.cancel();
                }
            }
            if (feedLoader.workerHandler != null) {
                // Removes every worker message code from 1 through 11 inclusive before the worker
                // thread is quit.
                for (int what = 1; what <= 11; what++) {
                    feedLoader.workerHandler.removeMessages(what);
                }
            }
            if (feedLoader.workerThread != null) {
                feedLoader.workerThread.quit();
            }
            feedLoader.listener = null;
        }

        // adType 1 releases the shared HomeAdLoader for the ad's context; adType 0 destroys both
        // ads of the page view; any other type is left alone.
        if (bigAdView != null) {
            if (bigAdView.adType == 1) {
                if (bigAdView.bigAd != null) {
                    HomeAdLoader.getInstance(bigAdView.bigAd.context).release();
                }
            } else if (bigAdView.adType == 0 && bigAdView.adPageView != null) {
                HomeAdPageView adPageView = bigAdView.adPageView;
                if (adPageView.primaryAd != null) {
                    adPageView.primaryAd.destroy();
                }
                if (adPageView.secondaryAd != null) {
                    adPageView.secondaryAd.destroy();
                }
            }
        }

        // Cancels only animators that are running, stops the animation, and clears every callback
        // and message on the weather handler (a null token matches all).
        if (weatherView != null) {
            if (weatherView.animatorView != null) {
                WeatherAnimatorView animatorView = weatherView.animatorView;
                if (animatorView.primaryAnimator != null && animatorView.primaryAnimator.isRunning()) {
                    animatorView.primaryAnimator.cancel();
                }
                if (animatorView.secondaryAnimator != null && animatorView.secondaryAnimator.isRunning()) {
                    animatorView.secondaryAnimator.cancel();
                }
            }
            weatherView.stopMahaloAnimation();
            if (weatherView.uiHandler != null) {
                weatherView.uiHandler.removeCallbacksAndMessages(null);
            }
            // The manager is fetched before the static instance is cleared, so its promotion
            // listener is cleared on that same object.
            AppLockManager lockManager = AppLockManager.getInstance(weatherView.context);
            if (AppLockManager.instance != null) {
                AppLockManager.instance = null;
            }
            if (lockManager.promotionListener != null) {
                lockManager.promotionListener = null;
            }
        }
    }

    /**
     * Hands the controller to each header view and the adapter; the hot site view receives it only
     * when non-null, while the others also receive null.
     */
    public void setController(WebViewHost controller) {
        this.controller = controller;
        if (hotSiteView != null && controller != null) {
            hotSiteView.setController(controller);
        }

        if (mostVisitView != null) {
            mostVisitView.setController(controller);
        }

        if (weatherView != null) {
            weatherView.setController(controller);
        }

        if (adapter != null) {
            adapter.webViewHost = this.controller;
        }

        if (bigAdView != null) {
            bigAdView.setIUiControllerListener(controller);
        }
    }

    /**
     * Forwards the fullscreen view to the two site header views; the other header views do not
     * receive it.
     */
    public void setFullScreenView(View mFullscreen) {
        if (hotSiteView != null) {
            hotSiteView.setFullScreenView(mFullscreen);
        }

        if (mostVisitView != null) {
            mostVisitView.setFullScreenView(mFullscreen);
        }
    }

    /*  从其他页面回来调用 */
    public final void onPageResume(boolean view) {
        // Marks the page resumed so the stay tip may show, and resets the ad-shown flag for this
        // visit.
        resumed = true;
        adRendered = false;
        // The first call only sets initialized; later calls recompute hasMoreNews from the history
        // list and rebuild the headers.
        if (initialized) {
            hasMoreNews = mostVisitView != null
                    && mostVisitView.historyList != null
                    && mostVisitView.historyList.size() > 0;
            adapter.rebuildHeaders(hasMoreNews);
        }
        initialized = true;

        // Example: autoRefresh false and newsEnabled true gives autoRefresh true and needsRefresh
        // true. Since the field starts false, the first resume with news enabled already marks a
        // refresh.
        boolean autoRefresh = BrowserSettings.getInstance(context).newsEnabled;
        if (autoRefresh != this.autoRefresh) {
            this.autoRefresh = autoRefresh;
            if (!needsRefresh) {
                needsRefresh = true;
            }
        }

        if (weatherView != null) {
            weatherView.refresh();
        }

        if (adapter != null) {
            adapter.popupEnabled = true;
        }

        updateSearchBarTop();

        // needsRefresh is cleared before loading, so later resumes do not reload until the setting
        // changes again.
        if (view && needsRefresh) {
            needsRefresh = false;
            boolean emptyData = false;
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                // With news enabled, loads tweets when headlineType is 0, otherwise news, and
                // requests an ad; with news disabled, empties the three lists and cuts the adapter
                // back to its header items.
                if (BrowserSettings.getInstance(context).newsEnabled) {
                    if (feedLoader != null) {
                        BrowserSettings.getInstance(context);
                        if (BrowserSettings.getInstance(feedLoader.context).headlineType == 0) {
                            feedLoader.loadTweets(feedLoader.context);
                        } else {
                            feedLoader.loadNews();
                        }
                    }
                    loadNewsAd();
                } else {
                    if (feedItems != null && feedItems.size() > 0) {
                        feedItems.clear();
                        emptyData = true;
                    }

                    if (topItems != null && topItems.size() > 0) {
                        topItems.clear();
                        emptyData = true;
                    }

                    if (middleItems != null && middleItems.size() > 0) {
                        middleItems.clear();
                        emptyData = true;
                    }

                    // The adapter is reset only when some list actually had items, which avoids a
                    // full redraw when nothing was shown.
                    if (adapter != null && emptyData) {
                        if (adapter.items != null) {
                            adapter.items.clear();
                            adapter.items.addAll(adapter.headerItems);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Logged whenever a due refresh is consumed, including when skipNextRefresh swallowed
            // it.
            EventLogger.log(context, 11734, 1);
        }

        if (mostVisitView != null) {
            mostVisitView.refresh();
        }

        // Any pending tip check is removed before a new one is posted 500 ms later, so only one is
        // ever pending.
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_SHOW_STAY_WITH_TWITTER_WINDOW);
            uiHandler.sendEmptyMessageDelayed(MSG_SHOW_STAY_WITH_TWITTER_WINDOW, 500);
        }
    }

    /*  进入其他页面调用 */
    public final void onPagePause() {
        // Clears resumed so a tip check still pending cannot show the popup, then pauses the
        // weather animation and dismisses both popups.
        resumed = false;
        if (weatherView != null) {
            weatherView.pauseAnimator();
        }

        if (adapter != null) {
            adapter.popupEnabled = false;
            adapter.dismissPopup();
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns null when there is no hot site view.
     */
    public List<BookmarkItem> getHomeHotSizeListData() {
        return hotSiteView != null ? hotSiteView.getHomeHotSizeListData() : null;
    }

    public final void resumeWeatherAnimation() {
        if (weatherView != null) {
            weatherView.resumeAnimator();
        }
    }

    /**
     * Returns the value from the last updateSearchBarTop call; it is not recomputed here.
     */
    public int getHomeSearchBarTop() {
        return searchBarTop;
    }

    /**
     * Message codes for uiHandler; onDetachedFromWindow removes all three.
     */
    private static final int MSG_GET_BOOKMARKS = 0x1000;
    private static final int MSG_GET_HISTORY = 0x1003;
    private static final int MSG_SHOW_STAY_WITH_TWITTER_WINDOW = 0x1002;

    /**
     * Created with no Looper argument, so it runs on the thread that built the view; loader
     * callbacks post here to update header views on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            final Context context = HomePageView.this.context;
            boolean update;
            switch (msg.what) {
                case MSG_GET_BOOKMARKS:
                    // obj carries the site list and arg1 its version, as packed by
                    // onHotSitesLoaded.
                    List<BookmarkItem> bookmarks = (List<BookmarkItem>) msg.obj;
                    if (hotSiteView != null) {
                        hotSiteView.updateSites(bookmarks, msg.arg1);
                    }
                    break;
                case MSG_GET_HISTORY:
                    // Only when a most-visited view exists: stores the history, sets hasMoreNews
                    // when the list is non-null and non-empty, and rebuilds the headers to match.
                    if (mostVisitView != null) {
                        mostVisitView.setHistory((ArrayList<HistoryRecord>) msg.obj, true);
                        hasMoreNews = (msg.obj != null && ((ArrayList<HistoryRecord>) msg.obj).size() > 0);
                        adapter.rebuildHeaders(hasMoreNews);
                    }
                    break;
                case MSG_SHOW_STAY_WITH_TWITTER_WINDOW:
                    // The tip is tried when either headline flag is set; any exception from
                    // showing it is caught so message handling continues.
                    boolean init = BrowserSettings.getInstance(context).headlineInitFlag;
                    boolean auto = BrowserSettings.getInstance(context).headlineAutoFlag;
                    update = init || auto;
                    try {
                        showStayWithTwitterWindow(update);
                    } catch (Exception e) {

                    }
                default:
                    break;
            }
        }
    };

    /**
     * Posts the history to uiHandler instead of touching the view directly, so the header update
     * runs on the handler's thread.
     */
    @Override
    public final void onItemsLoaded(ArrayList<HistoryRecord> items) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage(MSG_GET_HISTORY, items);
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * With setData true the hot sites are updated on the calling thread; otherwise the list and
     * version go through uiHandler.
     */
    @Override
    public final void onHotSitesLoaded(List<BookmarkItem> items, int version, boolean setData) {
        if (setData) {
            if (hotSiteView != null) {
                hotSiteView.updateSites(items, version);
            }
        } else {
            Message msg = Message.obtain(uiHandler);
            msg.what = MSG_GET_BOOKMARKS;
            msg.obj = items;
            msg.arg1 = version;
            msg.sendToTarget();
        }
    }

    /**
     * Updates the site list first, then hands its items to the grid adapter and redraws, all on
     * the calling thread.
     */
    @Override
    public final void onHotSitesChanged(List<BookmarkItem> items, int version) {
        if (hotSiteView != null) {
            hotSiteView.siteList.update(items, version);
            hotSiteView.adapter.setData(hotSiteView.siteList.items, true, 1);
            hotSiteView.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The grid is always set to 4 columns whatever the display; only the most-visited view
     * receives the fullscreen flag.
     */
    public final void updateLayout(boolean fullscreen) {
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        if (hotSiteView != null) {
            if (hotSiteView.gridView != null) {
                hotSiteView.gridView.setNumColumns(4);
            }
        }

        if (mostVisitView != null) {
            mostVisitView.updateLayout(fullscreen);
        }
    }

    public void setVoiceSupport(boolean isVoiceSearchSupport) {
    }

    public boolean locked;
    public boolean unlocked;

    /**
     * Opaque black or white background; the adapter's theme flag changes and every row is redrawn.
     */
    public final void setNightMode(boolean nightMode) {
        setBackgroundColor(nightMode ? 0xff000000 : 0xffffffff);
        if (adapter != null) {
            adapter.nightMode = nightMode;
            adapter.setHotWordsTheme(nightMode);
            adapter.notifyDataSetChanged();
        }
    }

    /** A tall screen gives the weather card more room. */
    public final void setTallScreen(boolean tall) {
        // Example: tall gives a 120 dp minimum, otherwise 80 dp, each converted to pixels by
        // dpToPx.
        if (weatherView != null) {
            weatherView.setMinimumHeight(DialogManager.dpToPx(context, tall ? 120 : 80));
        }
    }

    public final void snapToTop() {
        // Stopping first keeps an ongoing fling from carrying the list away again after the jump
        // to the top.
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }

    /** 4104: the weather city was changed in the weather settings. */
    public final void handleAction(int action) {
        // Any other action code is ignored, as is this one when there is no weather view.
        if (action == 4104 && weatherView != null) {
            weatherView.pendingReset = true;
            weatherView.refresh();
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Returns nothing; it recomputes searchBarTop and reports it to the position listener.
     */
    public void getEmptySearchBarYOnScreen() {
        updateSearchBarTop();
    }

    public RecyclerView getHomePageRecycleView() {
        return recyclerView;
    }

    /**
     * Recomputes the search bar position whenever this view itself scrolls.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSearchBarTop();
    }

    /**
     * Every scroll dismisses the adapter popup and, when a listener exists, reports the search
     * bar. Only downward scrolls with news enabled go on to the load-more check.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (adapter != null) {
                adapter.dismissPopup();
            }

            if (positionListener != null) {
                getEmptySearchBarYOnScreen();
            }

            if (dy <= 0) return;
            if (adapter == null) return;
            if (!BrowserSettings.getInstance(context).newsEnabled) return;
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int pos = lm.findLastVisibleItemPosition();

            // The first non-empty list wins: tab 0 tweets, then tab 1 tweets, then news. Loading
            // more starts only when the last adapter row is visible and no refresh or load-more
            // row is already active.
            if (topItems != null && topItems.size() > 0) {
                if (pos == adapter.getItemCount() - 1) {
                    if (!adapter.isRefreshing() && !adapter.hasLoadMoreItem()) {
                        // Older tweets are requested from the list's last timestamp, with the tab
                        // index as the second argument.
                        long lastTimestamp = FeedUtils.getLastTimestamp(topItems);
                        if (feedLoader != null) {
                            feedLoader.loadMoreTweets(lastTimestamp, 0);
                        }
                    }
                }
            } else if (middleItems != null && middleItems.size() > 0) {
                if (pos == adapter.getItemCount() - 1) {
                    if (!adapter.isRefreshing() && !adapter.hasLoadMoreItem()) {
                        long lastTimestamp = FeedUtils.getLastTimestamp(middleItems);
                        if (feedLoader != null) {
                            feedLoader.loadMoreTweets(lastTimestamp, 1);
                        }
                    }
                }
            } else if (feedItems != null && feedItems.size() > 0) {
                if (pos == adapter.getItemCount() - 1) {
                    if (!adapter.isRefreshing() && !adapter.hasLoadMoreItem()) {
                        if (feedLoader != null) {
                            // oldest positive publish time among the loaded news
                            long lastTimestamp = 0L;
                            // Example: publish times 500, 0, 300 and 800 give 300; 0 is skipped.
                            // If no item has a positive time, 0 is sent as "0".
                            for (int index = 0; index < feedItems.size(); index++) {
                                TabItem item = feedItems.get(index);
                                if (item instanceof NewsItem) {
                                    long publishTime = ((NewsItem) item).publishTime;
                                    if (publishTime > 0L && (lastTimestamp == 0L || lastTimestamp > publishTime)) {
                                        lastTimestamp = publishTime;
                                    }
                                }
                            }
                            if (feedLoader.newsState != null) {
                                FeedState state = feedLoader.newsState;
                                // loadState 1 marks a request in flight, so further scroll events
                                // send nothing until it changes; the callback is told state 2
                                // before the request goes out.
                                if (state.loadState != 1 && state.newsManager != null) {
                                    state.loadState = 1;
                                    if (state.callback != null) {
                                        state.callback.onLoadStateChanged(2);
                                    }
                                    state.requester.request(state.context, 1, String.valueOf(lastTimestamp));
                                }
                            }
                        }
                    }
                }
            }
        }

    };

    /***************
     * callback
     ***************/


    @Override
    public final void onTweetsLoaded(ArrayList<TabItem> items, int state, int sourceType, int position) {
        // sourceType 1 replaces the lists, 2 adds newer items at the top, and any other value
        // appends. Here a type 3 result hides the load-more row when a tweet list has items.
        if (sourceType == 3 && (topItems != null && topItems.size() > 0 && adapter != null ||
                middleItems != null && middleItems.size() > 0 && adapter != null)) {
            adapter.hideLoadMore();
        }

        // The loading row is hidden only for a type 1 load started by a tab or source click.
        if (sourceType == 1) {
            if (pendingRefresh) {
                adapter.hideLoadingItem();
            }
        }

        // A null or empty result changes no list; only the toasts and the pendingRefresh reset
        // below apply.
        if (items != null && items.size() > 0) {
            if (adapter != null) {
                adapter.selectedTab = position;
            }

            // Full replace: both tweet lists are cleared and the result is stored under its tab
            // (positions other than 0 and 1 store nothing), news is cleared, and the adapter
            // receives the items.
            if (sourceType == 1) {
                if (topItems != null) {
                    topItems.clear();
                }

                if (middleItems != null) {
                    middleItems.clear();
                }

                if (position == 0) {
                    topItems = items;
                }

                if (position == 1) {
                    middleItems = items;
                }

                if (feedItems != null) {
                    feedItems.clear();
                }

                if (adapter != null) {
                    adapter.setFeedItems(items);
                }

                if (firstInsert) {
                    newsAdInserter.setVisible(true);
                    firstInsert = false;
                }

                EventLogger.log(context, 11698, 1);
            } else if (sourceType == 2) {
                // Example with pageSize 20: 20 or more newer tweets replace the tab's list and the
                // adapter is rebuilt as headers, a title row and the items; 5 tweets are prepended
                // instead.
                if (items.size() >= feedLoader.pageSize) {
                    if (position == 0) {
                        if (topItems != null) {
                            topItems.clear();
                        }
                        topItems = items;
                    } else {
                        if (middleItems != null) {
                            middleItems.clear();
                        }
                        middleItems = items;
                    }

                    if (adapter != null) {
                        if (adapter.items != null && items != null && items.size() > 0) {
                            adapter.items.clear();
                            adapter.items.addAll(adapter.headerItems);
                            // The title row depends on the first item: HeaderItem gets the tweet
                            // title, NewsItem the common title, and anything else gets no title.
                            TabItem first = items.get(0);
                            if (first instanceof HeaderItem) {
                                adapter.items.add(adapter.tweetTitleItem);
                            } else if (first instanceof NewsItem) {
                                adapter.items.add(adapter.commonTitleItem);
                            }
                            adapter.items.addAll(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Newer items go in right after whichever title row is present; if neither
                    // title is in the adapter, only the tab list changes.
                    if (position == 0) {
                        if (topItems != null) {
                            topItems.addAll(0, items);
                        }
                    } else {
                        if (middleItems != null) {
                            middleItems.addAll(0, items);
                        }
                    }

                    if (adapter != null) {
                        if (adapter.items != null && items != null && items.size() > 0) {
                            if (adapter.items.contains(adapter.tweetTitleItem)) {
                                int indexOf = adapter.items.indexOf(adapter.tweetTitleItem);
                                adapter.items.addAll(indexOf + 1, items);
                                adapter.notifyDataSetChanged();
                            } else if (adapter.items.contains(adapter.commonTitleItem)) {
                                int indexOf = adapter.items.indexOf(adapter.commonTitleItem);
                                adapter.items.addAll(indexOf + 1, items);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else {
                // Load more: the items are appended to the tab's list and to the adapter.
                if (position == 0) {
                    if (topItems != null) {
                        topItems.addAll(items);
                    }
                } else {
                    if (middleItems != null) {
                        middleItems.addAll(items);
                    }
                }

                if (adapter != null) {
                    adapter.appendFeedItems(items);
                }
            }


        }

        // Example: 7 newer tweets show the has-more toast with "7"; an empty type 2 or type 3
        // result shows the no-more toast.
        if (state == 1) {
            if (items != null && items.size() > 0) {
                int count = items.size();
                if (sourceType == 2) {
                    DialogManager.showToast(context, context.getString(R.string.tweet_refresh_has_more_news, String.valueOf(count)), Toast.LENGTH_SHORT);
                }
            } else {
                if (sourceType == 3 || sourceType == 2) {
                    DialogManager.showToast(context, context.getString(R.string.tweet_refresh_no_more_news), Toast.LENGTH_SHORT);
                }
            }
        }
        pendingRefresh = false;
    }

    @Override
    public final void onTweetsLoadFailed(int v, int sourceType) {
        // Failure cleanup mirrors onTweetsLoaded: hides load-more for type 3, hides the loading
        // row for a click-started type 1, and clears pendingRefresh.
        if (sourceType == 3 && (topItems != null && topItems.size() > 0 && adapter != null ||
                middleItems != null && middleItems.size() > 0 && adapter != null)) {
            adapter.hideLoadMore();
        }

        if (sourceType == 1 && pendingRefresh && adapter != null) {
            adapter.hideLoadingItem();
        }

        // The no-more toast is shown only for failure code 2 on a type 2 or type 3 load.
        if (v == 2 && (sourceType == 3 || sourceType == 2)) {
            DialogManager.showToast(context, context.getString(R.string.tweet_refresh_no_more_news), Toast.LENGTH_SHORT);
        }

        pendingRefresh = false;
    }

    @Override
    public final void onNewsLoaded(List<TabItem> items, int state, int source) {
        // state 2 is load more and state 1 is a full load; the matching row is hidden before the
        // result is applied.
        if (state == 2 && feedItems != null &&
                feedItems.size() > 0 && adapter != null) {
            adapter.hideLoadMore();
        }

        if (state == 1) {
            if (pendingRefresh) {
                adapter.hideLoadingItem();
            }
        }

        if (items != null && items.size() > 0) {
            // A full load replaces the news list, empties both tweet lists, and may make the ad
            // inserter visible; other states append.
            if (state == 1) {
                feedItems = items;

                if (topItems != null) {
                    topItems.clear();
                }

                if (middleItems != null) {
                    middleItems.clear();
                }

                if (adapter != null) {
                    adapter.setFeedItems(items);
                }

                if (firstInsert) {
                    newsAdInserter.setVisible(true);
                    firstInsert = false;
                }
            } else {
                if (feedItems != null) {
                    feedItems.addAll(items);
                }

                if (adapter != null) {
                    adapter.appendFeedItems(items);
                }
            }

            if (feedLoader != null) {
                // Example: refreshIntervalHours 6 means 21,600,000 ms; if the last update is older
                // than that, the headline loader reloads. Otherwise worker message 8 is sent when
                // either headline flag is set.
                if (System.currentTimeMillis() - BrowserSettings.getInstance(context).lastUpdateTime > feedLoader.refreshIntervalHours * 3600000L) {
                    if (feedLoader.headlineLoader != null) {
                        feedLoader.headlineLoader.load(0, 0, true);
                    }
                } else {
                    if (BrowserSettings.getInstance(context).headlineInitFlag || BrowserSettings.getInstance(feedLoader.context).headlineAutoFlag) {
                        if (feedLoader.workerHandler != null) {
                            Message message = feedLoader.workerHandler.obtainMessage(8, true);
                            feedLoader.workerHandler.sendMessage(message);
                        }
                    }
                }
            }

            // A different event is logged for source 0, for a full load, and for an appended load.
            if (source == 0) {
                EventLogger.log(context, 11749, 1);
            } else {
                if (state == 1) {
                    EventLogger.log(context, 11747, 1);
                } else {
                    EventLogger.log(context, 11748, 1);
                }
            }
        }

        pendingRefresh = false;
    }

    @Override
    public final void onNewsLoadFailed() {
        // Hiding the inserter makes onAdLoaded keep a newly loaded ad pending instead of inserting
        // it.
        newsAdInserter.setVisible(false);
        if (pendingRefresh && adapter != null) {
            adapter.hideLoadingItem();
        }
        pendingRefresh = false;
        if (feedItems != null && feedItems.size() > 0 && adapter != null) {
            adapter.hideLoadMore();
        }
    }

    @Override
    public final void onTweetsLoadStarted(int sourceType, int position) {
        // sourceType 2 shows no row; type 3 shows load-more for the tab's list if it has items;
        // type 1 shows the loading row without checking pendingRefresh.
        if (sourceType != 2) {
            if (sourceType == 3) {
                if (position == 0) {
                    if (topItems != null && topItems.size() > 0 && adapter != null) {
                        adapter.showLoadMore();
                    }
                } else {
                    if (middleItems != null && middleItems.size() > 0 && adapter != null) {
                        adapter.showLoadMore();
                    }
                }
            } else if (sourceType == 1) {
                adapter.showLoadingItem();
            }
        }
    }

    @Override
    public final void onNewsLoadStarted(int state) {
        // News shows load-more only when news is already listed, and the loading row only for a
        // click-started full load.
        if (state == 2 && feedItems != null && feedItems.size() > 0 && adapter != null) {
            adapter.showLoadMore();
        }

        if (state == 1) {
            if (pendingRefresh) {
                adapter.showLoadingItem();
            }
        }
    }

    @Override
    public final void onHeadlineHeaderChanged() {
        // The row at index getHeaderCount, the first after the headers, is where the feed's title
        // row sits after a rebuild, so only that row is redrawn.
        adapter.notifyItemChanged(adapter.getHeaderCount());
    }

    @Override
    public final void onHeadlineHeaderReset() {
        adapter.notifyItemChanged(adapter.getHeaderCount());
    }

    @Override
    public final void onHeadlineSourceChecked(boolean success) {
        // Besides redrawing the title row, a successful check may show the one-time stay tip.
        adapter.notifyItemChanged(adapter.getHeaderCount());
        try {
            showStayWithTwitterWindow(success);
        } catch (Exception e) {

        }
    }

    private void showStayWithTwitterWindow(boolean success) {
        // Shown at most once: only on success and only while stayTipShown is false.
        boolean showTips = BrowserSettings.getInstance(context).stayTipShown;
        if (success && !showTips) {
            int pos = adapter.getHeaderCount();
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPos = lm.findFirstVisibleItemPosition();
            int lastVisibleItemPos = lm.findLastVisibleItemPosition();
            // Example: headerCount 4, first visible 2, last visible 9 gives relPos 2, so child 2
            // is the anchor; the title row must lie strictly between the first and last visible
            // positions.
            if (pos > firstVisibleItemPos && pos < lastVisibleItemPos) {
                int relPos = pos - firstVisibleItemPos;
                if (relPos > 0) {
                    View view = recyclerView.getChildAt(relPos);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View viewLayout = inflater.inflate(R.layout.twitter_headline_stay_with_twitter_window, null);
                    popupWindow = new PopupWindow(viewLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    Drawable drawable = DialogManager.getPopupBackground(context);
                    popupWindow.setBackgroundDrawable(drawable);
                    // The popup is built even when paused, but it is shown, and the tip marked as
                    // shown, only while resumed; it drops 35 dp to the right of the title row.
                    if (resumed) {
                        popupWindow.showAsDropDown(view, DialogManager.dpToPx(context, 35.0F), 0);
                        BrowserSettings.getInstance(context).markStayTipShown();
                    }
                }
            }
        }
    }

    @Override
    public final void showEmptyHeadlines(int position) {
        // Rebuilds the list as headers, the tweet title and a retry row, but only when there are
        // header items.
        if (adapter != null) {
            adapter.selectedTab = position;
            if (adapter.items != null && adapter.headerItems != null) {
                if (adapter.headerItems.size() > 0) {
                    adapter.items.clear();
                    adapter.items.addAll(adapter.headerItems);
                    adapter.items.add(adapter.tweetTitleItem);
                    adapter.items.add(adapter.retryItem);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onLoadMoreFinished() {
        if (adapter != null) {
            adapter.hideLoadMore();
        }
    }

    @Override
    public final void onOpenUrl(String url) {
        // Null or empty URLs, or a missing controller, are ignored.
        if (controller != null && !TextUtils.isEmpty(url)) {
            controller.openUrl(url);
        }
    }

    @Override
    public final void onPrimarySourceClick() {
        if (feedLoader != null) {
            // pendingRefresh is set before switching so the start and finish callbacks show and
            // hide the loading row; the chosen source is then saved.
            pendingRefresh = true;
            feedLoader.switchTweetSource(context, 0);
            BrowserSettings.getInstance(context).setTweetSource(0);
        }
    }

    @Override
    public final void onSecondarySourceClick() {
        if (feedLoader != null) {
            pendingRefresh = true;
            feedLoader.switchTweetSource(context, 1);
            BrowserSettings.getInstance(context).setTweetSource(1);
        }
        // This event is logged even when there is no feed loader.
        EventLogger.log(context, 11700, 1);
    }

    @Override
    public final void onBreakingNewsClick() {
        // From an Activity the news screen opens in the same task with an enter animation; from
        // any other context Android requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            context.startActivity(new Intent(context, NewsActivity.class));
            final Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.window_enter_anim, 0);
        } else {
            context.startActivity(new Intent(context, NewsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        EventLogger.log(context, 11508, 1);
        EventLogger.log(context, 11684, 1);
        EventTracker.logNamedEvent("breaking_news");
    }

    @Override
    public final void onTrendClick(String query) {
        // The query string is passed to openUrl unchanged; the event is logged even when nothing
        // opens.
        if (controller != null && !TextUtils.isEmpty(query)) {
            controller.openUrl(query);
        }
        EventLogger.log(context, 11685, 1);
    }


    @Override
    public final void reloadNews() {
        // Leaves pendingRefresh alone, so the news callbacks neither show nor hide the loading row
        // for this load.
        if (feedLoader != null) {
            feedLoader.loadNews();
        }
    }

    @Override
    public final void onSearchHistoryClick(String query) {
        if (controller != null && !TextUtils.isEmpty(query)) {
            controller.openUrl(query);
        }
        EventLogger.log(context, 11699, 1);
    }


    @Override
    public final void onTweetsTabClick() {
        if (feedLoader != null) {
            // Resets the ad inserter before loading so the new list starts with fresh ad
            // positions, requests an ad, and saves headline type 0.
            pendingRefresh = true;
            resetAdInserter();
            feedLoader.loadTweets(context);
            loadNewsAd();
            BrowserSettings.getInstance(context).setHeadlineType(0);
        }
        EventLogger.log(context, 11695, 1);
    }

    @Override
    public final void onNewsTabClick() {
        if (feedLoader != null) {
            // Same sequence as the tweets tab with headline type 1; the stay tip is also marked as
            // shown, so it will not appear later.
            pendingRefresh = true;
            resetAdInserter();
            feedLoader.loadNews();
            loadNewsAd();
            BrowserSettings.getInstance(context).setHeadlineType(1);
            // The old news list is cleared right after the load starts; onNewsLoaded later
            // replaces it on success.
            if (feedItems != null && feedItems.size() > 0) {
                feedItems.clear();
            }

            if (BrowserSettings.getInstance(context).stayTipShown == false) {
                BrowserSettings.getInstance(context).markStayTipShown();
            }
        }
        EventLogger.log(context, 11696, 1);
    }

    /**
     * Puts the inserter back to its initial state (hidden, nothing inserted, unlocked, default
     * position, positions -1) and re-arms firstInsert.
     */
    private void resetAdInserter() {
        if (newsAdInserter != null) {
            newsAdInserter.visible = false;
            newsAdInserter.hasInserted = false;
            newsAdInserter.insertLocked = false;
            newsAdInserter.useDefaultPosition = true;
            newsAdInserter.insertPosition = -1;
            newsAdInserter.lastInsertPosition = -1;
            firstInsert = true;
        }
    }

    /**
     * Builds fresh parameters for each request; results arrive at adListener.
     */
    private void loadNewsAd() {
        if (adManager != null) {
            AdManager.AdRequestParams params = buildAdRequestParams();
            adManager.loadAd(params, adListener);
        }
    }

    @Override
    public final void onAdInserted() {
        // Each insertion starts the next request, so the inserter gets a new pending ad for its
        // next slot.
        if (adManager != null) {
            AdManager.AdRequestParams params = buildAdRequestParams();
            adManager.loadAd(params, adListener);
        }
    }


    private AdManager.AdRequestParams buildAdRequestParams() {
        // Every value is read from config on each call, so changes apply to the next request.
        // Example: nothing configured gives wait 5, timeout 20, fbCheck true and ads enabled.
        String adPosId = "Gbrowser-News-List-0007";
        long adWaitDuration = NewsAdConfig.getInstance(context).getLong("main.news.ad.best.wait.sec", 5L);
        if (adWaitDuration < 0) {
            adWaitDuration = 5 * 1000;
        }
        boolean changeLayout = NewsAdConfig.getInstance(context).getInt("main.news.ad.request.type", 0) == 1;
        long adTimeOutDuration = NewsAdConfig.getInstance(context).getLong("main.news.ad.time.out.sec", 20L);
        if (adTimeOutDuration < 0) {
            adTimeOutDuration = 20 * 1000;
        }
        boolean adFbCheck = NewsAdConfig.getInstance(context).getInt("main.news.ad.fb.check", 1) == 1;
        int adEnable = NewsAdConfig.getInstance(context).getInt("main.news.ad.enable", 1);
        // An enable value outside 0 to 1, such as 3, falls back to 1, so ads stay enabled;
        // requestType is true only for a config value of exactly 1.
        if (adEnable < 0 || adEnable > 1) {
            adEnable = 1;
        }
        boolean enable = adEnable == 1;
        NewsAdConfig adConfig = NewsAdConfig.getInstance(context);
        // The strategy comes from StrategyHelper, which is given both the NewsAdConfig and the
        // ConfigProvider value for the same key.
        String strategy = StrategyHelper.getStrategy(adConfig, "main.news.ad.strategy",
                ConfigProvider.getInstance(adConfig.context).getValue("main.news.ad.strategy"));
        String expireStrategy = NewsAdConfig.getInstance(context).getString("ad.expire.time.strategy", "");
        AdManager.AdRequestParams params = new AdManager.AdRequestParams(adPosId, enable, strategy);
        params.bestWaitSec = adWaitDuration;
        params.requestType = changeLayout;
        params.timeoutSec = adTimeOutDuration;
        params.fbCheck = adFbCheck;
        params.expireStrategy = expireStrategy;

        return params;
    }

    @Override
    public long getAdRequestInterval() {
        // Both timing methods return zero, and setCurrentRequestAdTime only logs an event without
        // storing the time.
        return 0L;
    }

    @Override
    public long getLastRequestAdTime() {
        return 0L;
    }

    @Override
    public void setCurrentRequestAdTime(long time) {
        EventLogger.log(context, 22141, 1);
    }

    @Override
    public final void skipRequest() {
    }

    // 加载广告的回调接口
    private AdManager.AdCallback adListener = new AdManager.AdCallback() {
        @Override
        public final void onAdLoaded(NativeAd ad, boolean fbFilled) {
            // The ad always becomes the inserter's pending ad; it is inserted at once only if
            // nothing is inserted yet, the RecyclerView is idle (scroll state 0) and the inserter
            // is visible.
            NewsAdInserter inserter = newsAdInserter;
            inserter.pendingAd = ad;
            if (!inserter.hasInserted && inserter.recyclerView.getScrollState() == 0 && inserter.visible) {
                inserter.insertAd();
            }
            if (fbFilled) {
                EventLogger.log(context, 22142, 1);
            } else {
                EventLogger.log(context, 22127, 1);
            }
        }

        @Override
        public final void onAdFailed() {
            // A failed load calls the inserter's static onInsertReady and logs the failure.
            NewsAdInserter.onInsertReady();
            EventLogger.log(context, 22140, 1);
        }

        // A click uses the ad up, so another loadAd starts at once with fresh params.
        @Override
        public final void onAdClicked(AdNetworkType type) {
            if (adManager != null) {
                adManager.loadAd(buildAdRequestParams(), adListener);
            }
            EventLogger.log(context, 22128, 1);
            // One general click event is always logged, then one more for each listed network
            // type; other types get only the general event.
            switch (type) {
                case FACEBOOK_NATIVE:
                    EventLogger.log(context, 22129, 1);
                    break;
                case ADMOB_NATIVE:
                    EventLogger.log(context, 22130, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    EventLogger.log(context, 22131, 1);
                    break;
                case UNION_OFFER:
                    EventLogger.log(context, 22132, 1);
                    break;
                case MY_TARGET_NATIVE:
                    EventLogger.log(context, 22133, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onAdShown(AdNetworkType type) {
            // Stays true until the next onPageResume; as with clicks, a general event is logged
            // plus one per listed network type.
            adRendered = true;
            EventLogger.log(context, 22134, 1);
            switch (type) {
                case FACEBOOK_NATIVE:
                    EventLogger.log(context, 22135, 1);
                    break;
                case ADMOB_NATIVE:
                    EventLogger.log(context, 22136, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    EventLogger.log(context, 22137, 1);
                    break;
                case UNION_OFFER:
                    EventLogger.log(context, 22138, 1);
                    break;
                case MY_TARGET_NATIVE:
                    EventLogger.log(context, 22139, 1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only marks the adapter's feed as ready when the list is non-empty; the list itself is not
     * stored here.
     */
    public void setTopNewsList(List<TabItem> list) {
        if (list != null && list.size() > 0 && adapter != null) {
            adapter.feedReady = true;
        }
    }
}
