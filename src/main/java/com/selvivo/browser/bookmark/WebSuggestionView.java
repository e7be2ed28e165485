/*
 * Hosts a paged panel of search-suggestion fragments with a tab strip and a native ad slot. The
 * constructor inflates the layout and registers this view as the AdManager's frequency controller.
 * As that controller it supplies the request interval from config and a last-request time kept
 * both in BrowserSettings and in preferences. setRestore creates the page list, adapter and
 * restored tab index, so it must run before refreshPages reloads pages; saveCurrentTab writes the
 * index back under the same key. adListener shows loaded ads when showAdOnLoad is set, hides the
 * slot on failure and reports counters throughout.
 */
package com.selvivo.browser.bookmark;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Rect;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.widgets.ViewPagerDisableScroll;
import com.selvivo.plus.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.AdNetworkType;
import unnamed.BrowserSettings;
import unnamed.BaseFragment;
import unnamed.BrowserView;
import unnamed.DialogManager;
import unnamed.EventLogger;
import unnamed.InputNavAdConfig;
import unnamed.NativeAd;
import unnamed.DefaultPrefs;
import unnamed.SearchHistoryFragment;
import unnamed.WebViewHost;

public class WebSuggestionView extends LinearLayout implements AdRequestLimiter, View.OnClickListener {
    public ArrayList<BaseFragment> pages;
    public WebViewHost suggestionAdapter;
    public BrowserView scrollListener;
    private PagerSlidingTabStrip tabStrip;
    public ViewPagerDisableScroll viewPager;
    public Context context;
    private SearchHistoryFragment historyPage;
    ArrayList<String> titles;
    public AdManager adManager;
    public BrowserAdView adView;
    public View titleDivider;
    private boolean initialized = false;
    /**
     * Holds 48dp converted to pixels; dispatchTouchEvent adds it to the touch y before comparing
     * against bounds.
     */
    private int dividerOffset = 0;

    /**
     * Read by adListener.onAdLoaded; while false a loaded ad is only counted, not displayed.
     */
    public boolean showAdOnLoad = false;

    /**
     * Its bottom edge is the threshold in dispatchTouchEvent below which a down touch notifies
     * scrollListener.
     */
    private Rect bounds = new Rect();

    @Override
    public void onClick(View v) {

    }

    public WebSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(this.context).inflate(R.layout.web_suggestion_view, this, true);
        viewPager = findViewById(R.id.view_pager);
        tabStrip = findViewById(R.id.indicator);
        titleDivider = findViewById(R.id.title_divider);
        // Converted once here so each touch only has to add a ready pixel value.
        dividerOffset = DialogManager.dpToPx(this.context, 48f);
        adView = findViewById(R.id.web_ad_view);
        adView.setBottomDividerVisiable(true);
        adManager = new AdManager(this.context);
        // Links the ad manager to this view, whose AdRequestLimiter methods below supply the
        // interval and last-request time.
        adManager.frequencyController = this;
        // The tab strip and its divider start hidden, and nothing in this class shows them again.
        tabStrip.setVisibility(GONE);
        titleDivider.setVisibility(GONE);
    }



    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * The first call only marks the view initialized; each later call reloads every page. With
     * pages holding only the history page, the second call reloads it once, and pages must already
     * be set by setRestore.
     */
    public final void refreshPages() {
        if (initialized){
            for (BaseFragment page : pages) {
                page.loadData();
            }
        } else {
            initialized = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index bits, so a down event from any pointer index still
        // matches ACTION_DOWN.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // With dividerOffset of 144px and bounds.bottom of 300, a touch at y 200
                    // becomes 344 and triggers the callback, while y 100 becomes 244 and does not.
                    int y = (int) ev.getY() + dividerOffset;
                    if (y > bounds.bottom && scrollListener != null) {
                        scrollListener.onSuggestionViewTouched();
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
        }
        // Always delegates, so children receive every touch whether or not the listener fired.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Casts the context to Activity, so the view must live inside an Activity. Each call replaces
     * pages, titles and the adapter with fresh instances, so it runs regardless of the forceReinit
     * argument.
     */
    public void setRestore(boolean forceReinit) {
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        pages = new ArrayList<>(1);
        titles = new ArrayList<>(1);
        historyPage = new SearchHistoryFragment();
        pages.add(0, historyPage);
        titles.add(0, context.getString(R.string.search_history_title));
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Positions past the end yield null instead of throwing; getCount keeps the pager
                // within range anyway.
                if (position < pages.size())
                    return pages.get(position);
                return null;
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position < titles.size()) {
                    return titles.get(position);
                }
                return null;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabStrip.setViewPager(viewPager);
        int index = DefaultPrefs.getInt(context,
                "sp_key_web_suggestion_tab_index", 0);
        // Only index 0 exists, so any other stored value, for example 2 from an older layout, is
        // reset to 0.
        if (index < 0 || index > 0) {
            index = 0;
        }
        setCurrentPage(index);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager != null) {
                    // Reloads the page now showing, looked up by the pager's current item rather
                    // than the callback's position argument.
                    pages.get(viewPager.getCurrentItem()).loadData();
                }
                EventLogger.reportCounterStat(context, 11034, 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void saveCurrentTab() {
        if (viewPager != null) {
            // Stored under the same key setRestore reads, so the tab survives a rebuild.
            DefaultPrefs.putInt(context, "sp_key_web_suggestion_tab_index", viewPager.getCurrentItem());
        }
    }

    @Override
    public final void skipRequest() { }

    @Override
    public long getAdRequestInterval() {
        int ret = InputNavAdConfig.getInstance(context).getInt("web.suggestion.ad.request.interval", 60);
        // The config value is in seconds and a negative one falls back to 60. For example, 30
        // gives 30000 ms and -5 gives 60000 ms.
        return (ret >= 0? ret : 60) * 1000L;
    }

    @Override
    public long getLastRequestAdTime() {
        return BrowserSettings.getInstance(context).inputNavAdLastRequestTime;
    }

    @Override
    public void setCurrentRequestAdTime(long time) {
        BrowserSettings appConfig = BrowserSettings.getInstance(context);
        // The in-memory field is updated so getLastRequestAdTime sees the new time at once, and it
        // is also persisted so the time outlasts the settings instance.
        appConfig.inputNavAdLastRequestTime = time;
        DefaultPrefs.putLong(appConfig.appContext, "input_nav_ad_last_request_time", time);
        EventLogger.reportCounterStat(context, 22109, 1);
    }

    public AdManager.AdCallback adListener = new AdManager.AdCallback() {
        @Override
        public void onAdLoaded(NativeAd ad, boolean fillCache) {
            if (showAdOnLoad) {
                // An ad loaded while showAdOnLoad is false is not shown here; only the counters
                // below record it.
                if (adView != null){
                    adView.showAd(ad, 7);
                    if (adView.getVisibility() == GONE)
                        adView.setVisibility(VISIBLE);
                }
            }
            // Separate counters tell loads that filled the cache apart from direct ones.
            if (fillCache) {
                EventLogger.reportCounterStat(context, 22110, 1);
            } else {
                EventLogger.reportCounterStat(context, 22095, 1);
            }
        }

        @Override
        public void onAdClicked(AdNetworkType type) {
            EventLogger.reportCounterStat(context, 22108, 1);
        }

        @Override
        public void onAdShown(AdNetworkType type) {
            // A general counter is reported for every shown ad; only the five listed networks add
            // a network-specific counter, and any other type gets only the general one.
            EventLogger.reportCounterStat(context, 22096, 1);
            switch (type) {
                case FACEBOOK_NATIVE:
                    EventLogger.reportCounterStat(context, 22097, 1);
                    break;
                case ADMOB_NATIVE:
                    EventLogger.reportCounterStat(context, 22098, 1);
                    break;
                case APP_LOVIN_NATIVE:
                    EventLogger.reportCounterStat(context, 22099, 1);
                    break;
                case UNION_OFFER:
                    EventLogger.reportCounterStat(context, 22100, 1);
                    break;
                case MY_TARGET_NATIVE:
                    EventLogger.reportCounterStat(context, 22101, 1);
                    break;
            }
        }

        @Override
        public void onAdFailed() {
            // The slot is hidden on failure, so no stale ad stays visible.
            if (adView.getVisibility() == VISIBLE) {
                adView.setVisibility(GONE);
            }
            EventLogger.reportCounterStat(context, 22102, 1);
        }
    };
}
