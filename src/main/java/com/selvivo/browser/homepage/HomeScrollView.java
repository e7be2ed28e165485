/*
 * Hosts the home page inside a ViewPager, with a search bar that tracks the page's scroll, and
 * animates, times and reports that home screen. Scroll callbacks clamp the bar's offset into
 * scrollY. A bar click saves the page scroll in savedScrollY and plays a 200 ms set that scrolls
 * the page further, fades it and shrinks the bar; when that set ends, isAnimating is set, so the
 * next setHomeVisible(true) plays the reverse. The selected page index in scrollState gates the
 * scroll and fade, so they run only while page 0 shows. Showing starts a visibility clock and a
 * session; onHidden reports both and stores the hide time that the next session measures its gap
 * from.
 */
package com.selvivo.browser.homepage;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.goldeness.browser.R;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;
import com.selvivo.browser.widgets.SuperBrowserViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkItem;
import unnamed.BrowserContentController;
import unnamed.DialogManager;
import unnamed.EventLogger;
import unnamed.EventTracker;
import unnamed.HomeFeedAdapter;
import unnamed.PositionListener;
import unnamed.ThumbnailSnapshot;
import unnamed.TabManager;
import unnamed.TabState;
import unnamed.BrowserSettings;
import unnamed.WebViewHost;

public class HomeScrollView extends FrameLayout implements PositionListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

    public HomePageView homePageView;
    HomeSearchBar searchBar;
    private Context context;
    private WebViewHost controller;
    private int topInset;
    /**
     * Starts at 2, but the constructor sets it to 1; it is only passed to the pager indicator
     * together with the selected page.
     */
    private int currentPage = 2;

    private boolean incognito = false;
    public boolean nightMode = false;
    public boolean homeVisible = true;
    public boolean isActive = false;

    private boolean needsRefresh = false;
    /**
     * Pages served by HomePagerAdapter; the constructor adds the home page as the only entry.
     */
    private ArrayList<View> pageViews;
    /**
     * Created in onFinishInflate, so before then the thumbnail getters return null and
     * getSnapshotId returns 0.
     */
    private ThumbnailSnapshot normalSnapshot;
    private ThumbnailSnapshot incognitoSnapshot;

    private HomePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Index of the selected pager page, written by onPageSelected; 0 means the home page is
     * showing, and the scroll and fade code checks for it.
     */
    int scrollState = 0;
    /**
     * Search bar offset last set by onScrollChanged, clamped to 0..max; the hide animation scrolls
     * the page by this many pixels.
     */
    private int scrollY = 0;
    /**
     * Set to true when the hide animation ends and cleared by the show animation's end or cancel;
     * setHomeVisible(true) plays the show animation only while it is true.
     */
    boolean isAnimating = false;
    /**
     * Home page scroll captured at the search bar click; the hide animation offsets from it and
     * the show animation returns to it.
     */
    int savedScrollY = 0;

    private HomeScrollListener scrollListener = new HomeScrollListener() {
    };

    private HomeSearchBar.OnSearchBarClickListener searchBarListener = new HomeSearchBar.OnSearchBarClickListener() {
        @Override
        public final void onSearchBarClick() {
            // Captured before the animators start, because HideScrollListener reads it on the
            // first frame.
            savedScrollY = homePageView.getScrollY();

            // Runs from 0 to the bar's current offset; with scrollY 150 the page scrolls 150 px
            // past savedScrollY while it fades out.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, scrollY);
            valueAnimator.addUpdateListener(new HideScrollListener(HomeScrollView.this));

            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addListener(new HideAnimatorListener(HomeScrollView.this));

            AnimatorSet animatorSet = new AnimatorSet();

            // The bar height ratio goes from 1 to 0.75, and the padding factor below goes from 1
            // to 0.5 of 12 dp.
            ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1f, 1f * 3 / 4);
            valueAnimator1.addUpdateListener(new HideBarRatioListener(HomeScrollView.this));

            int topPadding = DialogManager.dpToPx(context, 12);
            ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1f, 1f / 2);
            valueAnimator2.addUpdateListener(new HidePaddingListener(HomeScrollView.this, topPadding));

            // All three animators run side by side for 200 ms.
            animatorSet.playTogether(valueAnimator, valueAnimator1, valueAnimator2);
            animatorSet.setDuration(200);
            animatorSet.start();
        }
    };

    /**
     * Wall-clock time when the home screen became visible, or 0 when not timing; onHidden turns it
     * into whole seconds.
     */
    private long visibleSince = 0;

    /**
     * Search bar offset captured when a page drag starts; onPageScrolled slides the bar from here
     * toward 0.
     */
    private int dragStartY = 0;

    /**
     * Returns null when no home page view exists.
     */
    public List<BookmarkItem> getHomeHotSizeListData() {
        if(homePageView != null) {
            return  homePageView.getHomeHotSizeListData();
        }
        return null;
    }

    public HomeScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pageViews = new ArrayList<>(2);
        this.context = context;
        this.currentPage = 1;
        // Inset that getSearchBarPosition adds to each value it returns.
        this.topInset = BrowserContentController.navBarHeight;

        LayoutInflater.from(context).inflate(R.layout.home_scroll_view, this, true);

        setBackgroundColor(Color.WHITE);

        setVerticalScrollBarEnabled(false);

        // The home page is built in code rather than from the layout, and it becomes the only
        // pager page.
        this.homePageView = new HomePageView(context, this);
        this.homePageView.setFullScreenView(this);
        this.searchBar = findViewById(R.id.home_search_bar);
        this.searchBar.setSearchBarClickListener(this.searchBarListener);

        this.pagerIndicator = findViewById(R.id.home_pager_indicator);
        this.pagerAdapter = new HomePagerAdapter();
        this.viewPager = findViewById(R.id.home_view_pager);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        this.pageViews.add(0, this.homePageView);
        // The adapter is notified before setCurrentItem so that it reports the page it must show.
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setCurrentItem(0);
        this.pagerIndicator.updateSelection(this.currentPage, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Snapshots and the touch listener are set up only here; until this runs, the thumbnail
        // lookups return null.
        applySettings();
        normalSnapshot = new ThumbnailSnapshot(context, this);
        incognitoSnapshot = new ThumbnailSnapshot(context, this);

        setOnTouchListener(this);
    }

    public final void applySettings() {
        updateLayout(BrowserSettings.getInstance(context).fullscreenMode);
    }

    public final void updateLayout(boolean setting) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        if (setting) {
            // Fullscreen subtracts 112 dp from the screen height to get the minimum height;
            // otherwise 137 dp is subtracted.
            this.homePageView.setMinimumHeight(screenHeight - DialogManager.dpToPx(this.context, 56 * 2));
        } else {
            this.homePageView.setMinimumHeight(screenHeight - DialogManager.dpToPx(this.context, 81 * 2 - 25));
        }

        // Tall means the height is above 1.2 times the width, e.g. 1920 > 1.2 × 1080 = 1296; both
        // branches give the bar the full screen width.
        if(screenHeight > 1.2 * screenWidth) {
            homePageView.setTallScreen(true);
            searchBar.setBarWidth(screenWidth);
        } else {
            homePageView.setTallScreen(false);
            searchBar.setBarWidth(screenWidth);
        }
    }

    public void setController(WebViewHost controller) {
        this.controller = controller;
        if (this.homePageView != null) {
            this.homePageView.setController(controller);
        }
        if (this.searchBar != null) {
            this.searchBar.setController(controller);
        }
    }

    public final void refreshContent(boolean isVisible) {
        // The incognito flag is taken from the host's current tab; without a host, state or tab,
        // the previous flag stays.
        if (this.controller != null) {
            TabManager state = this.controller.getWebViewState();
            if (state != null) {
                TabState tab = state.currentTab;
                if (tab != null) {
                    this.incognito = tab.incognito;
                }
            }
        }
        // The page resumes only while it is the selected pager page.
        if (this.homePageView != null && this.scrollState == 0) {
            this.homePageView.onPageResume(isVisible);
        }
        if (this.searchBar != null) {
            this.searchBar.applyFocusState(this.nightMode);
        }
    }

    public final void onShown() {
        // Resumes the page only when the view is active, showing page 0 and visible.
        if (this.isActive && this.viewPager.getCurrentItem() == 0) {
            if (this.homeVisible) {
                if (this.homePageView != null) {
                    this.homePageView.onPageResume(true);
                }
            }
        }

        if (this.homeVisible) {
            // Keeps the first start time, so repeated shows do not restart the clock.
            if (this.visibleSince == 0) {
                this.visibleSince = System.currentTimeMillis();
            }
            startSession();
        }
    }

    public final void toggleLock() {
        if (this.homePageView != null) {
            // locked always ends up as the opposite of unlocked, so calling this twice gives the
            // same result.
            if (this.homePageView.unlocked) {
                this.homePageView.locked = false;
            } else {
                this.homePageView.locked = true;
            }
        }
    }

    public final void setNightMode(boolean newMode) {
        // The background always follows the mode; the children are restyled only while isActive.
        if (newMode) {
            setBackgroundColor(Color.BLACK);
        } else {
            setBackgroundColor(Color.WHITE);
        }

        this.nightMode = newMode;

        if (this.isActive) {
            this.homePageView.setNightMode(newMode);

            this.searchBar.applyFocusState(newMode);
            if (newMode) {
                this.searchBar.setBackgroundColor(Color.BLACK);
            } else {
                this.searchBar.setBackgroundColor(Color.WHITE);
            }

            if (this.pagerIndicator != null) {
                this.pagerIndicator.setNightMode(this.nightMode);
            }
        }

    }

    private SuperBrowserViewPagerIndicator pagerIndicator;

    public void setVoiceSupport(boolean hasVoice) {
        if (this.homePageView != null) {
            this.homePageView.setVoiceSupport(hasVoice);
        }
        if (this.searchBar != null) {
            this.searchBar.setVoiceSupport(hasVoice);
        }
    }

    public final void refreshThumbnails() {
        // Refreshes only the snapshot that matches the incognito flag last read by refreshContent.
        if (this.incognito) {
            if (this.incognitoSnapshot != null) {
                this.incognitoSnapshot.refresh();
                return;
            }
            return;
        }
        if (this.normalSnapshot != null) {
            this.normalSnapshot.refresh();
        }
    }

    public final int getSnapshotId(boolean isIncognito) {
        // Falls back to 0 when the requested snapshot is missing; e.g. a non-incognito request
        // with no normal snapshot fails the first test and returns 0 from the second.
        if (!isIncognito && this.normalSnapshot != null) {
            return this.normalSnapshot.snapshotId;
        }
        if (!isIncognito || this.incognitoSnapshot == null) {
            return 0;
        }
        return this.incognitoSnapshot.snapshotId;
    }

    public Bitmap getThumbnail() {
        if (this.normalSnapshot != null) {
            return this.normalSnapshot.getBitmap();
        }
        return null;
    }

    public Bitmap getThumbnailForIncognitoMode() {
        if(this.incognitoSnapshot != null) {
            return this.incognitoSnapshot.getBitmap();
        }
        return null;
    }

    private long sessionStart;
    private long sessionDuration;

    public final void onHidden() {
        // Reports whole seconds visible, so 2500 ms gives 2; under one second, or a clock that
        // moved back, reports nothing.
        if(this.visibleSince > 0) {
            long now = System.currentTimeMillis();
            if(now > this.visibleSince) {
                int duration = (int) ((now-this.visibleSince)/1000);
                if(duration > 0) {
                    EventLogger.reportCounterStat(this.context, 13010, duration);
                }
            }
            
            // Reset even when nothing was reported, so the next show starts a fresh clock.
            this.visibleSince = 0;
        }
        
        // Stored so that the next startSession can measure the gap since this hide.
        long hideTime = System.currentTimeMillis();
        BrowserSettings.getInstance(this.context).setHomePageLastHideTime(hideTime);
        if (this.sessionStart > 0) {
            long elapsed = hideTime - this.sessionStart;
            // Sessions longer than 7 days (604800000 ms) or with a negative length are not logged,
            // but they are still ended below.
            if (elapsed >= 0 && elapsed <= 604800000) {
                EventTracker.logTimedEvent("home_page", elapsed, this.sessionDuration);
            }
            // Clearing this lets the next startSession begin a new session.
            this.sessionStart = 0;
        }
    }

    private void startSession() {
        // Only one session runs at a time; a second show before onHidden keeps the original start.
        if (this.sessionStart == 0) {
            this.sessionStart = System.currentTimeMillis();
            this.sessionDuration = this.sessionStart - BrowserSettings.getInstance(this.context).getHomePageLastHideTime();
            // gaps outside 0..7 days are not reported
            if (this.sessionDuration < 0 || this.sessionDuration > 604800000) {
                this.sessionDuration = 0;
            }
            // Also zeroes the main activity hide time and tells the host that a session began.
            BrowserSettings.getInstance(this.context).setMainActivityLastHideTime(0);
            if (this.controller != null) {
                this.controller.onSessionStart();
            }
        }
    }

    public void setHomeVisible(boolean visible) {
        if (visible) {
            this.homeVisible = true;
            setVisibility(View.VISIBLE);
            // Resumes the page content only when isActive.
            refreshContent(this.isActive);

            // True only after an animated hide finished, so this reverses it: the page scrolls
            // back to savedScrollY, the bar ratio goes from 0.75 to 1 and the padding factor from
            // 0.5 to 1, all in 200 ms.
            if(this.isAnimating) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(this.homePageView.getScrollY(), this.savedScrollY);
                valueAnimator.addUpdateListener(new ShowScrollListener(this));
                valueAnimator.addListener(new ShowAnimatorListener(this));

                AnimatorSet animatorSet = new AnimatorSet();

                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1f * 3 / 4, 1f);
                valueAnimator1.addUpdateListener(new ShowBarRatioListener(this));

                int topPadding = DialogManager.dpToPx(context, 12);
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1f / 2, 1f);
                valueAnimator2.addUpdateListener(new ShowPaddingListener(this, topPadding));

                animatorSet.playTogether(valueAnimator, valueAnimator1, valueAnimator2);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setDuration(200);
                animatorSet.start();

                this.searchBar.showWithAnimation();
            }

            // Same guarded start as in onShown, so calling both neither resets the clock nor opens
            // a second session.
            if (this.visibleSince == 0) {
                this.visibleSince = System.currentTimeMillis();
            }
            startSession();
        } else {
            this.homeVisible = false;
            setVisibility(View.GONE);
            if (this.homePageView != null) {
                // The page is paused before onHidden reports the visible time and the session.
                this.homePageView.onPagePause();
            }
            onHidden();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch is not consumed; the host is only told about it.
        if (this.controller != null) {
            this.controller.onHomeTouch();
        }
        return false;
    }

    public final void handleAction(int action) {
        if (this.homePageView != null) {
            // Only action 4104 is forwarded; other values are ignored.
            if (action == 4104) {
                this.homePageView.handleAction(action);
            }
        }
    }

    @Override
    public final void onScrollChanged(int newY, int max) {
        int y = newY;
        if (this.scrollState == 0) {
            // Clamps the bar to 0..max: -20 gives 0, 300 with max 200 gives 200, and 120 stays
            // 120; nothing moves unless page 0 is selected.
            if (y <= 0) {
                this.searchBar.setY(0);
                this.scrollY = 0;
            } else if (y > max) {
                this.searchBar.setY(max);
                this.scrollY = max;
            } else {
                this.searchBar.setY(y);
                this.scrollY = y;
            }
        }
    }

    public interface HomeScrollListener {
    }

    public final void nudgeScroll() {
        // Smoothly scrolls the home page list one pixel up.
        this.homePageView.recyclerView.smoothScrollBy(0, -1);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // In ViewPager, state 1 is dragging and 0 is idle; a drag from the home page records the
        // bar offset, and settling there snaps the page to its top.
        if (i == 1 && this.scrollState == 0) {
            this.dragStartY = this.scrollY;
        } else if (i == 0 && this.scrollState == 0) {
            this.homePageView.snapToTop();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The bar moves linearly toward 0 as the swipe progresses, so dragStartY 200 at offset
        // 0.25 gives 150; a zero offset leaves the bar where it is.
        if (positionOffset != 0.0f) {
            searchBar.setY(dragStartY - (dragStartY * positionOffset));
        }
    }

    @Override
    public final void onPageSelected(int i) {
        // Selecting page 1 pauses the home page; any other page re-enables its adapter's popups.
        if (i == 1) {
            if (this.homePageView != null) {
                this.homePageView.onPagePause();
            }
        } else if (this.homePageView != null) {
            HomePageView homePageView = this.homePageView;
            if (homePageView.adapter != null) {
                homePageView.adapter.popupEnabled = true;
            }
        }

        // Stored after the branches, so the scroll listeners see the new page from here on.
        this.scrollState = i;

        if (this.pagerIndicator != null) {
            this.pagerIndicator.updateSelection(this.currentPage, this.scrollState);
        }
    }

    public final void snapToTop() {
        if (this.homePageView != null) {
            this.homePageView.snapToTop();
        }
    }

    public final void pauseContent() {
        if (this.homePageView != null) {
            HomePageView homePageView = this.homePageView;
            if (homePageView.weatherView != null) {
                homePageView.weatherView.pauseAnimator();
            }
        }
    }

    public int getSearchBarPosition() {
        // Below its resting spot, the result is the offset plus the inset plus 12 dp, e.g. 100 +
        // 48 + 36 at 3x density = 184; otherwise it is just the inset.
        int top = (int) this.searchBar.getY();
        int top2 = this.topInset;
        if (top > 0) {
            return top + top2 + DialogManager.dpToPx(this.context, 12);
        }
        return top2;
    }

    public final void recordHomePageShown() {
        if (this.homePageView != null) {
            HomePageView homePageView = this.homePageView;
            if (homePageView.adapter != null) {
                HomeFeedAdapter homeFeedAdapter = homePageView.adapter;
                long nowTime = System.currentTimeMillis();
                // Reports at most once per second per adapter; a clock earlier than the last
                // report also counts as a new showing.
                if(nowTime < homeFeedAdapter.updateTime || nowTime - homeFeedAdapter.updateTime >= 1000) {
                    EventLogger.reportCounterStat(homeFeedAdapter.context, 11733, 1);
                    EventTracker.logMarkerEvent("show_home_page");
                    homeFeedAdapter.updateTime = nowTime;
                }
            }
        }
    }

    /**
     * Serves pageViews to the pager, with each page view acting as its own key object.
     */
    final class HomePagerAdapter extends PagerAdapter {
        private HomePagerAdapter() {
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
            ((ViewPager) viewGroup).removeView((View) object);
        }

        /**
         * Adds the page filling the pager (-1 is MATCH_PARENT) and returns the view itself as the
         * key, which matches the identity check in isViewFromObject.
         */
        @Override
        public final Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), new ViewGroup.LayoutParams(-1, -1));
            return pageViews.get(position);
        }

        /**
         * POSITION_NONE makes the pager drop and re-add every page on each notifyDataSetChanged.
         */
        @Override
        public final int getItemPosition(Object object) {
            return -2;
        }
    }
}
