/*
 * Shows one news article in a NewsWebView inside a scroll view, with a navigation bar, a settings
 * panel, a share layout and a related-news list below the article. onCreate and onNewIntent read
 * the article's URLs, id, title, source and category from the intent, then load detailsUrl into
 * the web view. The web view reports back through onPageStarted, onPageFinished and
 * onReceivedError, which show either the error view or the scroll view according to the shared
 * loadFailed flag. The first successful finish for an article reveals the related area, asks
 * DetailsLoader for related items and fills the share layout, and those items arrive through the
 * listener set in onCreate. Favorite state arrives through onFavoriteChanged and is applied by
 * posting to uiHandler, video fullscreen swaps a custom view into videoContainer, and lifecycle
 * steps and finish report counters through Tracker.
 */
package com.selvivo.nativenews.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.launcher.search.browser.SearchBrowserView;
import com.selvivo.launcher.search.widget.FasterProgressBar;
import com.selvivo.launcher.widget.InnerScrollListView;
import com.selvivo.nativenews.widget.NewsNavigationBar;
import com.selvivo.nativenews.widget.NewsSettingsView;
import com.selvivo.nativenews.widget.NewsWebView;
import com.selvivo.nativenews.widget.ShareLayout;
import com.selvivo.widgets.NetworkLinkErrorView;

import java.util.List;

import unnamed.AppRes;
import unnamed.BrightnessController;
import unnamed.DetailsLoader;
import unnamed.DisplayUtils;
import unnamed.FavoriteListener;
import unnamed.FeatureStats;
import unnamed.NewsListAdapter;
import unnamed.NetworkUtil;
import unnamed.NewsEntry;
import unnamed.NewsLoader;
import unnamed.NewsMessenger;
import unnamed.NewsUtils;
import unnamed.DefaultPrefs;
import unnamed.Tracker;
import unnamed.UrlUtils;
import unnamed.VideoCallback;
import unnamed.WebViewCallback;
import unnamed.WindowUtils;

public class NewsDetailsActivity extends NewsBaseActivity implements WebViewCallback,
        VideoCallback, FavoriteListener {
    /**
     * Both dimensions are -1, which is ViewGroup.LayoutParams.MATCH_PARENT, so a fullscreen video
     * view fills videoContainer; the instance is static and shared by every activity instance.
     */
    private static final FrameLayout.LayoutParams fullscreenLayoutParams = new FrameLayout
            .LayoutParams(-1, -1);
    /**
     * Orientation requested before a video went fullscreen; exitVideoFullscreen restores it.
     */
    private int originalOrientation;

    private FrameLayout videoContainer;

    /**
     * Non-null exactly while a video is fullscreen, which is the test isVideoFullscreen uses.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View videoLoadingView;

    String newsUrl;
    Context appContext;
    NewsListAdapter moreNewsAdapter;
    InnerScrollListView moreNewsListView;
    View moreContentView;
    ScrollView scrollView;

    private DetailsLoader detailsLoader;

    private ShareLayout shareLayout;

    private NetworkLinkErrorView errorView;

    NewsNavigationBar navigationBar;
    NewsSettingsView settingsView;

    /**
     * Source of the article, read from the intent. Source 1 keeps the related area hidden,
     * disables the favorite button and reopens NewsActivity on finish, while sources 0, 2 and 3
     * try to extract a link from originalUrl for sharing.
     */
    int newsFrom = 0;
    /**
     * URL loaded into the web view: it becomes dexUrl when that is present, and onPageStarted
     * overwrites it with each page that starts, so a retry reloads the latest page.
     */
    String detailsUrl = "";
    private String imageUrl = null;
    /**
     * Link used for sharing; readIntent falls back to detailsUrl when the intent has none.
     */
    String originalUrl = null;
    private String dexUrl = null;
    /**
     * Zero means no id, in which case a favorite click changes nothing.
     */
    long newsId = 0;
    boolean isFavorite = false;
    String newsTitle = "";
    private int newsCategory = 0;

    NewsWebView webView = null;

    private FasterProgressBar progressBar = null;
    /**
     * Set by onReceivedError and cleared before each new load; while it is true the page callbacks
     * leave the error view showing and the scroll view hidden.
     */
    boolean loadFailed = false;
    /**
     * Becomes true after the first onPageFinished and is not reset by onNewIntent; later finishes
     * scroll to the top, and finish uses it to pick counters.
     */
    private boolean hasShownPage = false;

    /**
     * Time of the last onResume; onPause derives the stay duration from it and then zeroes it.
     */
    private long resumeTime = 0;
    private long openTime = 0;

    /**
     * Mirrors the web view's automatic image loading, so setLoadImages can skip unchanged values;
     * the related-news adapter is given the same value.
     */
    boolean loadImages = true;

    /**
     * A Handler built without a Looper binds to the thread creating the activity. Message 1
     * refreshes the favorite button, and onFavoriteChanged sends it so the refresh runs on that
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public final void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    // Skipped once finishing, since the navigation bar may already be going away.
                    if (!isFinishing()) {
                        updateFavoriteButton();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If inflating the layout or styling the window throws, a counter is reported and the
        // activity closes before any of the view lookups below could dereference missing views.
        try {
            setContentView(R.layout.news_details_activity);

            WindowUtils.applyWindowStyle(getWindow());
            appContext = getApplicationContext();
        } catch (Exception e) {
            FeatureStats.reportCounterStat(getApplicationContext(), 15024, 1);
            finish();
            return;
        }

        // Read after appContext is set, because readIntent passes appContext to NewsMessenger.
        Intent intent = getIntent();
        if (intent != null) {
            readIntent(intent);
        }

        videoContainer = findViewById(R.id.video_container);
        webView = findViewById(R.id.news_webview);
        progressBar = findViewById(R.id.progress);
        webView.setFasterProgressBar(progressBar);
        webView.setWebViewController(this);

        moreContentView = findViewById(R.id.news_detail_other_content);
        // The related area starts hidden; onPageFinished only reveals it and requests related news
        // while it is hidden, so this is what makes the first finish load them.
        moreContentView.setVisibility(View.GONE);

        scrollView = findViewById(R.id.news_scrollview);

        shareLayout = findViewById(R.id.share_layout);

        if (detailsLoader == null) {
            detailsLoader = new DetailsLoader(this);
        }

        // Runs for each delivery of related news. The adapter is created once, and the list view
        // is looked up, styled, given its click handler and the title visibility is set only on
        // the first delivery; later deliveries just replace the adapter's data.
        detailsLoader.newsListener = new NewsLoader.Listener() {
            @Override
            public void onNewsLoaded(List<NewsEntry> newsList) {
                if (isFinishing()) {
                    return;
                }
                if (moreNewsAdapter == null) {
                    moreNewsAdapter = new NewsListAdapter(NewsDetailsActivity.this, 2);
                }
                // Copied before setData so the new rows render with the current image preference.
                moreNewsAdapter.loadImages = loadImages;
                moreNewsAdapter.setData(newsList, false, null);

                if (newsFrom != 1 && moreContentView != null) {
                    moreContentView.setVisibility(View.VISIBLE);
                }

                if (moreNewsListView == null) {
                    moreNewsListView = findViewById(R.id.more_news_listview);
                    InnerScrollListView llv = moreNewsListView;

                    // Rows are separated by a 6 dp translucent divider, converted to pixels for
                    // the device density.
                    llv.setDivider(llv.getResources().getDrawable(AppRes.color.translucent));
                    llv.setDividerHeight(DisplayUtils.dpToPx(llv.getContext(), 6.0F));
                    moreNewsListView.setAdapter(moreNewsAdapter);

                    moreNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                                long id) {
                            // Hiding the related area and scrolling up mean the next
                            // onPageFinished here sees the area hidden and reloads related news
                            // and share data.
                            if (newsFrom != 1) {
                                moreContentView.setVisibility(View.GONE);
                            }
                            scrollView.scrollTo(0, 0);

                            Object item = moreNewsListView.getAdapter().getItem(position);
                            if (item instanceof NewsEntry) {
                                // The item is marked read on the object itself and again through
                                // NewsMessenger by its id.
                                if (!((NewsEntry) item).read) {
                                    ((NewsEntry) item).read = true;
                                }
                                NewsUtils.openNewsItem(NewsDetailsActivity.this,
                                        (NewsEntry) item, 3);
                                NewsMessenger.getInstance(appContext).markRead(((NewsEntry) item)
                                        .newsId);
                            }

                            Tracker.track(getApplicationContext(), 2489);
                        }
                    });

                    TextView recommendTitle = findViewById(R.id.recommend_news_title);
                    if (recommendTitle != null) {
                        // INVISIBLE rather than GONE, so the title keeps its space when the list
                        // is null or empty.
                        if (newsList == null || newsList.isEmpty()) {
                            recommendTitle.setVisibility(View.INVISIBLE);
                        } else {
                            recommendTitle.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        errorView = findViewById(R.id.network_link_error_view);

        // Retry only reloads when a URL is known, clearing loadFailed first so the page callbacks
        // can hide the error view again.
        errorView.setRefreshBtnClickListener(new NetworkLinkErrorView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(detailsUrl)) {
                    loadFailed = false;
                    updateImageLoading();
                    webView.loadUrl(detailsUrl);
                }
            }
        });

        NetworkLinkErrorView networkLinkErrorView = errorView;
        networkLinkErrorView.retryButton.setTextColor(-8487197);
        networkLinkErrorView.retryButton.setBackgroundResource(
                R.drawable.error_retry);

        navigationBar = findViewById(R.id.news_details_nav_bar);
        navigationBar.setup(new NewsNavigationBar.ActionListener() {
            @Override
            public void onShareClick() {
                // Share link rule: for sources 0, 2 and 3 try the link extracted from originalUrl,
                // otherwise or when that is empty use originalUrl itself. For example, source 1
                // leaves linkForShare null, so the shared link is originalUrl.
                String linkForShare = null;
                if (newsFrom == 0 || newsFrom == 2 || newsFrom == 3) {
                    linkForShare = NewsUtils.extractLinkUrl(originalUrl);
                }
                String shareTitle = newsTitle;
                String shareLink = TextUtils.isEmpty(linkForShare) ? originalUrl
                        : linkForShare;
                // The share dialog is started by class name; any exception, such as
                // ActivityNotFoundException when the class cannot be resolved, is swallowed so the
                // share counters below still fire.
                try {
                    Intent intent = new Intent();
                    intent.setClassName(NewsDetailsActivity.this,
                            "com.selvivo.launcher.snsshare.SnsShareDialogActivity");
                    intent.putExtra("extra_sns_message", getResources().
                            getString(AppRes.string.news_share, shareTitle,
                                    shareLink));
                    intent.putExtra("extra_sns_subject", shareTitle);
                    intent.putExtra("extra_uri", shareLink);
                    intent.putExtra("extra_from", 5);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(intent);
                } catch (Exception e) {
                }

                Tracker.track(getApplicationContext(), 1987);
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2483);
                }
                Tracker.track(appContext, 2549);
            }

            @Override
            public void onSettingsClick() {
                // Toggles the panel with animation; the callback's onShown and onHidden swap the
                // navigation icon to match.
                if (settingsView.getVisibility() == View.VISIBLE) {
                    settingsView.setVisibilityWithAnim(View.GONE);
                } else {
                    settingsView.setVisibilityWithAnim(View.VISIBLE);
                }
                Tracker.track(appContext, 2548);
            }

            @Override
            public void onHomeClick() {
                // Resetting the source before finish keeps finish from also starting NewsActivity,
                // so only SuperBrowserActivity opens.
                newsFrom = 0;
                Intent intent = new Intent(NewsDetailsActivity.this,
                        SuperBrowserActivity.class);

                startActivity(intent);
                finish();

                Tracker.track(appContext, 2547);
            }

            @Override
            public void onFavoriteClick() {
                // The local flag flips first and is then persisted through NewsUtils; with no id
                // nothing changes, but counter 2550 is still tracked.
                if (newsId != 0) {
                    if (isFavorite) {
                        isFavorite = false;
                        NewsUtils.cancelCollect(NewsDetailsActivity.this, newsId);

                        Tracker.track(NewsDetailsActivity.this, 1986);
                    } else {
                        isFavorite = true;
                        NewsUtils.collect(NewsDetailsActivity.this, newsId);

                        Tracker.track(NewsDetailsActivity.this, 1985);
                    }
                    updateFavoriteButton();
                }

                Tracker.track(appContext, 2550);
            }

            @Override
            public void onBackClick() {
                finish();

                Tracker.track(appContext, 2546);
            }
        }, 4097);

        if (newsFrom == 1) {
            // Source 1 articles cannot be favorited from this screen.
            navigationBar.setFavoriteBtnEnable(false);
        }

        settingsView = findViewById(R.id.news_settings_view);
        // Local copy shadows the field for the setup below.
        NewsSettingsView settingsView = this.settingsView;
        if (settingsView.extraOptionView != null) {
            settingsView.extraOptionView.setVisibility(View.GONE);
        }
        settingsView.setCallback(new NewsSettingsView.Callback() {
            @Override
            public void onHidden() {
                if (navigationBar != null) {
                    navigationBar.setImageSource(R.drawable.menu_icon);
                }
            }

            @Override
            public void onLoadImagesChanged(boolean enabled) {
                // updateImageLoading re-reads the network type and stored preference for the web
                // view, while the adapter takes the new value directly and redraws only if it has
                // rows.
                updateImageLoading();

                if (moreNewsAdapter != null) {
                    moreNewsAdapter.loadImages = enabled;
                    if (moreNewsAdapter.getCount() > 0) {
                        moreNewsAdapter.notifyDataSetChanged();
                    }
                }

                Tracker.track(appContext, 2551);
            }

            @Override
            public void onFontSizeChanged(String fontSize) {
            }

            @Override
            public void onShown() {
                if (navigationBar != null) {
                    navigationBar.setImageSource(R.drawable.cancel);
                }
            }
        });

        Tracker.track(this, 1353);

        // Initial load: the flag is cleared and the image setting applied before loadUrl, so the
        // first page already follows the network rule.
        if (webView != null) {
            loadFailed = false;
            webView.setActivityIntf(this);
            updateImageLoading();
            webView.loadUrl(detailsUrl);
        }

        Tracker.track(getApplicationContext(), 1981);
        if (hasDexUrl()) {
            Tracker.track(getApplicationContext(), 2482);
        }
        reportEntryEvent();

        // Start time of this article view; finish compares it against five seconds.
        openTime = System.currentTimeMillis();
    }

    /**
     * Reuses the same web view for a new article: readIntent overwrites every article field,
     * including with null or zero for extras the new intent lacks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            readIntent(intent);
            // The page only loads when a URL is known, but entry counters and openTime are reset
            // either way.
            if (!TextUtils.isEmpty(detailsUrl)) {
                webView.setActivityIntf(this);
                loadFailed = false;
                // Hidden so onPageFinished loads related news and share data for the new article.
                if (moreContentView != null) {
                    moreContentView.setVisibility(View.GONE);
                }
                updateImageLoading();
                webView.loadUrl(detailsUrl);
            }
            reportEntryEvent();
            Tracker.track(getApplicationContext(), 1981);
            if (hasDexUrl()) {
                Tracker.track(getApplicationContext(), 2482);
            }
            openTime = System.currentTimeMillis();
        }
    }

    /**
     * Order matters: originalUrl falls back to the intent's details URL before dexUrl replaces
     * detailsUrl. For example, with no original link and a non-empty dexUrl, originalUrl keeps the
     * intent's details URL for sharing while the web view loads dexUrl. checkFavorite receives
     * this activity as its FavoriteListener, so its answer comes through onFavoriteChanged.
     */
    private void readIntent(Intent intent) {
        detailsUrl = intent.getStringExtra("apus_news_details_url");
        newsId = intent.getLongExtra("apus_news_c_t", 0);
        newsTitle = intent.getStringExtra("apus_news_title");

        newsFrom = intent.getIntExtra("apus_news_from", 0);
        newsCategory = intent.getIntExtra("apus_news_category", 0);

        imageUrl = intent.getStringExtra("apus_news_img_url");
        originalUrl = intent.getStringExtra("apus_news_orig_url");

        dexUrl = intent.getStringExtra("apus_news_dex_url");

        if (TextUtils.isEmpty(originalUrl)) {
            originalUrl = detailsUrl;
        }

        if (!TextUtils.isEmpty(dexUrl)) {
            detailsUrl = dexUrl;
        }

        NewsMessenger.getInstance(appContext).checkFavorite(newsId, NewsDetailsActivity.this);

        this.newsUrl = this.originalUrl;
    }

    @Override
    protected void onPause() {
        // Stay time is counted in whole seconds since resume: 2700 ms gives 2, and anything under
        // one second is not reported.
        long currentTime = System.currentTimeMillis();
        if (currentTime > resumeTime) {
            int staySeconds = (int) ((currentTime - resumeTime) / 1000L);
            if (staySeconds > 0) {
                Tracker.track(getApplicationContext(), 2317, staySeconds);
            }
        }
        resumeTime = 0;

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (webView != null) {
            webView.onPause();
        }

        // Fullscreen video is closed on pause so the custom view does not stay attached while the
        // screen is away.
        if (isVideoFullscreen()) {
            exitVideoFullscreen();
        }

        if (settingsView != null) {
            settingsView.setVisibility(View.GONE);
        }

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Tracker.track(this, 1497);
    }

    @Override
    protected void onStop() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        super.onStop();
        Tracker.track(this, 1498);
    }

    @Override
    protected void onResume() {
        // Recorded before anything else so onPause measures the whole visible span.
        resumeTime = System.currentTimeMillis();

        if (webView != null) {
            webView.onResume();
        }

        super.onResume();

        // When automatic brightness is off, the stored brightness level is applied to this window
        // on every resume.
        if (!NewsUtils.isBrightnessAuto(this)) {
            BrightnessController brightnessController = BrightnessController
                    .getInstance(this);
            brightnessController.setWindowBrightness(getWindow(),
                    brightnessController.getBrightnessLevel());
        }
    }

    /**
     * Tints the favorite button and swaps its icon: a fixed color with the active icon when
     * favorited, otherwise the menu icon color with the off icon.
     */
    final void updateFavoriteButton() {
        if (this.navigationBar != null) {
            NewsNavigationBar navigationBar = this.navigationBar;
            if (isFavorite) {
                navigationBar.favoriteButton.setColorFilter(-11776, PorterDuff.Mode.MULTIPLY);
                navigationBar.favoriteButton.setImageResource(AppRes.drawable.bookmark_icon_active);
            } else {
                navigationBar.favoriteButton.setColorFilter(navigationBar.context.getResources()
                        .getColor(AppRes.color.menu_icon_color), PorterDuff.Mode.MULTIPLY);
                navigationBar.favoriteButton.setImageResource(AppRes.drawable.favorite_btn_off);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Web view teardown in order: drop pending 4096 messages from its handler, detach it from
        // its parent, stop loading, remove its children, then destroy it. Any throwable is ignored
        // so the remaining cleanup still runs.
        if (this.webView != null) {
            SearchBrowserView browserView = this.webView;
            try {
                if (browserView.handler != null) {
                    browserView.handler.removeMessages(4096);
                }
                ViewGroup parent = (ViewGroup) browserView.getParent();
                if (parent != null) {
                    parent.removeView(browserView);
                }
                browserView.stopLoading();
                browserView.removeAllViews();
                browserView.destroy();
            } catch (Throwable e) {
            }
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Drops any pending favorite refresh, since it would touch the navigation bar after
        // destroy.
        if (uiHandler != null) {
            uiHandler.removeMessages(1);
        }

        if (detailsLoader != null) {
            detailsLoader.quit();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in priority order: first it closes an open settings panel, then
        // fullscreen video, and only otherwise does it finish, returning false. Other keys go to
        // the superclass.
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (settingsView != null && settingsView.getVisibility() == View.VISIBLE) {
                settingsView.setVisibilityWithAnim(View.GONE);
            } else if (isVideoFullscreen()) {
                exitVideoFullscreen();

                if (webView != null) {
                    webView.requestFocus();
                }
            } else {
                handled = false;
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public final void onPageStarted(String url) {
        // Ignored once finishing. The scroll view is shown only when the network is available and
        // no failure is recorded.
        if (isFinishing()) {
            return;
        }
        if (errorView != null && !loadFailed) {
            errorView.setVisibility(View.INVISIBLE);
        }

        detailsUrl = url;

        if (scrollView != null && !loadFailed) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                scrollView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPageFinished() {
        if (isFinishing()) {
            return;
        }
        if (errorView != null && !loadFailed) {
            errorView.setVisibility(View.INVISIBLE);
        }

        if (scrollView != null && !loadFailed) {
            scrollView.setVisibility(View.VISIBLE);
        }

        // Runs only while the related area is hidden and the source is not 1, so it happens once
        // per article until onNewIntent or a related-item click hides the area again. It requests
        // related news and fills the share layout using the same link rule as the share button.
        if (!loadFailed && moreContentView != null) {
            if (moreContentView.getVisibility() != View.VISIBLE &&
                    newsFrom != 1) {
                moreContentView.setVisibility(View.VISIBLE);

                if (detailsLoader != null) {
                    detailsLoader.load(newsCategory, newsTitle);
                }

                String linkForShare = null;
                if (newsFrom == 0 || newsFrom == 2 || newsFrom == 3) {
                    linkForShare = NewsUtils.extractLinkUrl(originalUrl);
                }

                String shareLink = TextUtils.isEmpty(linkForShare) ? originalUrl :
                        linkForShare;
                shareLayout.shareMessage = shareLayout.context.getResources().getString(
                        AppRes.string.news_share, newsTitle, shareLink);
                shareLayout.shareUrl = shareLink;
                shareLayout.shareSubject = newsTitle;
                shareLayout.shareUri = Uri.parse(shareLink);
            }
        }

        // Later finishes scroll back to the top; the first finish leaves the position as it is.
        if (hasShownPage && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }

        hasShownPage = true;
        if (hasDexUrl()) {
            Tracker.track(getApplicationContext(), 2525);
        } else {
            Tracker.track(getApplicationContext(), 2346);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String failingUrl) {
        if (isFinishing()) {
            return;
        }
        // A failure only counts when the failing URL matches the web view's current URL or either
        // is null; error code -10 never sets the flag. For example, an error for a subresource
        // whose URL differs from the page leaves loadFailed unchanged. Once set, the flag stays
        // true until a new load clears it.
        String url = (view == null ? null : view.getUrl());
        boolean areEquivalented = (url == null || failingUrl == null || url.equals
                (failingUrl));

        if (errorCode != -10 && areEquivalented) {
            loadFailed = true;
        }

        if (loadFailed) {
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorView.requestFocus();
            }

            if (scrollView != null) {
                scrollView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.window_fly_out_right);

        if (newsFrom == 1) {
            Intent intent = new Intent(appContext, NewsActivity.class);
            startActivity(intent);

            Tracker.track(getApplicationContext(), 1960);
        } else {
            Tracker.track(getApplicationContext(), 1959);
        }

        if ((System.currentTimeMillis() - openTime) > 5000L) {
            Tracker.track(getApplicationContext(), 1988);

            if (hasDexUrl()) {
                Tracker.track(getApplicationContext(), 2485);
            }
        } else {
            Tracker.track(getApplicationContext(), 1989);
            if (hasDexUrl()) {
                Tracker.track(getApplicationContext(), 2486);
            }
            if (hasShownPage) {
                Tracker.track(getApplicationContext(), 2349);
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2488);
                }
            } else {
                Tracker.track(getApplicationContext(), 2348);
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2487);
                }
            }
        }
    }

    @Override
    public final void onFavoriteChanged(long newsId, boolean favorited) {
        if (this.newsId == newsId) {
            isFavorite = favorited;
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Reports one entry counter per source, with a separate counter when dexUrl is present;
     * sources 2 and 3 share the same counters, and any other source reports nothing.
     */
    private void reportEntryEvent() {
        switch (newsFrom) {
            case 0:
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2520);
                } else {
                    Tracker.track(getApplicationContext(), 1982);
                }
                break;
            case 1:
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2521);
                } else {
                    Tracker.track(getApplicationContext(), 1984);
                }
                break;
            case 2:
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2522);
                } else {
                    Tracker.track(getApplicationContext(), 1983);
                }
                break;
            case 3:
                if (hasDexUrl()) {
                    Tracker.track(getApplicationContext(), 2522);
                } else {
                    Tracker.track(getApplicationContext(), 1983);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when the intent supplied a non-empty dexUrl.
     */
    final boolean hasDexUrl() {
        return !TextUtils.isEmpty(dexUrl);
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation,
            WebChromeClient.CustomViewCallback callback) {
        // A null view is ignored. If a video is already fullscreen, the new callback is told its
        // view is hidden and nothing else changes.
        if (view == null) {
            return;
        }
        if (this.customView != null && callback != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The current orientation is saved before switching to the one the video asks for, and the
        // screen is kept on while the video is showing.
        originalOrientation = getRequestedOrientation();
        customView = view;
        customViewCallback = callback;

        if (videoContainer != null) {
            videoContainer.addView(view, fullscreenLayoutParams);
            videoContainer.setVisibility(View.VISIBLE);
        }

        view.setKeepScreenOn(true);

        setRequestedOrientation(requestedOrientation);

        Tracker.track(appContext, 1495);
    }

    @Override
    public final void exitVideoFullscreen() {
        // No-op when no video is fullscreen. The view is hidden and detached first, and customView
        // is cleared so isVideoFullscreen turns false even if removal throws.
        if (customView == null) {
            return;
        }
        customView.setKeepScreenOn(false);
        customView.setVisibility(View.GONE);

        try {
            if (videoContainer != null) {
                videoContainer.removeView(customView);
                videoContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        customView = null;

        // The web chrome callback is only told the view is hidden on SDK levels below 19.
        if (customViewCallback != null && Build.VERSION.SDK_INT < 19) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Throwable e) {
            }
        }

        if (webView != null) {
            // On SDK 23 and above, or when UrlUtils.getHost of detailsUrl equals "vimeo", the page
            // is reloaded after leaving fullscreen.
            if (Build.VERSION.SDK_INT >= 23 || TextUtils.equals(UrlUtils.getHost(detailsUrl),
                    "vimeo")) {
                webView.reload();
            }
        }

        // Restores the orientation saved in onShowCustomView.
        setRequestedOrientation(originalOrientation);

        Tracker.track(appContext, 1496);
    }

    @Override
    public final View getVideoLoadingView() {
        if (videoLoadingView == null) {
            videoLoadingView = LayoutInflater.from(
                    getApplicationContext()).inflate(R.layout.video_loading_progress, null);
            videoLoadingView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        return videoLoadingView;
    }

    private boolean isVideoFullscreen() {
        return customView != null;
    }

    private void setLoadImages(boolean loadImages) {
        // An unchanged value returns early, so the web view settings are only touched on a real
        // change.
        if (this.loadImages == loadImages) {
            return;
        }
        this.loadImages = loadImages;

        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setLoadsImagesAutomatically(loadImages);
        }
    }

    final void updateImageLoading() {
        // 1: wifi, always load images; 2: mobile data, follow the user's setting
        switch (NewsUtils.getNetworkType(appContext)) {
            case 1:
                setLoadImages(true);
                break;
            case 2:
                // On mobile data the stored preference decides, defaulting to true when it was
                // never set; any other network type leaves the current setting unchanged.
                setLoadImages(DefaultPrefs.getBoolean(appContext,
                        "sp_key_use_img_in_2g", true));
                break;
            default:
                break;
        }
    }
}
