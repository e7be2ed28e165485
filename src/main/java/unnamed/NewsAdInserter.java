/*
 * Inserts a pending native ad into a RecyclerView feed backed by HomeFeedAdapter, spacing ads by a
 * configured interval. A scroll listener watches downward scrolling and calls insertListener when
 * the last visible position reaches one of the expected slot positions. When scrolling stops with
 * an ad pending and visibility set, insertAd places the ad. The first insertion counts slots from
 * the header items plus the default position; later ones count from lastInsertPosition. Spacing,
 * count and default position are read once, in the static initializer.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvivo.browser.app.SuperBrowserApplication;

public final class NewsAdInserter {

    public RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private HomeFeedAdapter adapter;

    // 新广告插入位置
    public int insertPosition = -1;

    // 上次插入位置
    public int lastInsertPosition = -1;

    // 当前广告是否可见
    public boolean visible = false;

    // 为 true 时不在 setVisible 中插入
    public boolean insertLocked = false;

    /**
     * insertAd consumes this and clears it after a successful insert. Nothing is inserted while it
     * is null.
     */
    public NativeAd pendingAd;
    public AdInsertListener insertListener;

    // 是否已经插入过广告
    public boolean hasInserted = false;

    private static final int defaultPosition;
    private static final int betweenAdInterval;

    private static final int insertCount;

    static {
        // These reads run once, when the class is initialised, so later config changes are not
        // seen by this class.
        int count = NewsAdConfig.getInstance(SuperBrowserApplication.appContext)
                .getIntValue("main.news.ad.insert.count", 1);
        // Zero is kept, which puts the ad at the last visible index; only negative values fall
        // back to 1.
        insertCount = count >= 0 ? count : 1;

        // 相邻两个广告间隔
        int interval = NewsAdConfig.getInstance(SuperBrowserApplication.appContext)
                .getIntValue("main.news.ad.between.ad", 6);
        // Stored as one more than the configured value, and values under 5 give 6. For example, 6
        // becomes 7 and 4 becomes 6.
        betweenAdInterval = interval >= 5 ? interval + 1 : 6;

        // 广告默认插入位置
        int position = NewsAdConfig.getInstance(SuperBrowserApplication.appContext)
                .getIntValue("main.news.ad.default.position", 3);
        // Zero and negative values fall back to 3.
        defaultPosition = position > 0 ? position : 3;
    }

    // 上次检测时最后可见项的下一位置
    private int lastVisiblePosition = -1;

    // 是否按默认位置计算插入条件
    public boolean useDefaultPosition = true;

    public NewsAdInserter(Context context, RecyclerView recyclerView) {
        // Sets the application-wide context field. The static initializer above has already run by
        // the time this line executes.
        SuperBrowserApplication.appContext = context.getApplicationContext();
        this.recyclerView = recyclerView;

        layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        adapter = (HomeFeedAdapter) this.recyclerView.getAdapter();

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public final void onScrollStateChanged(RecyclerView r, int newState) {
                super.onScrollStateChanged(r, newState);
                // 有缓存广告、广告可展示、停止滚动时进行广告插入
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && pendingAd != null
                        && visible) {
                    insertAd();
                }
            }

            @Override
            public final void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                // Only downward scrolls are checked, and only when the value one past the last
                // visible index changes.
                if (dy > 0) {
                    int currentLastVisiblePosition = layoutManager.findLastVisibleItemPosition() + 1;
                    // 可见项目的底部位置无变化则跳过
                    if (lastVisiblePosition != currentLastVisiblePosition) {
                        lastVisiblePosition = currentLastVisiblePosition;

                        if (useDefaultPosition) {
                            // Before the first insert, slot positions start after the header items
                            // plus defaultPosition. With no header items, nothing is checked.
                            if (adapter.getHeaderItemCount() > 0) {
                                int firstNewsPos = adapter.getHeaderItemCount() + defaultPosition;
                                int[] expectedPositions = null;
                                // Example: 2 headers, default 3, interval 7 and 20 items give a
                                // first slot of 5 and a count of (20 - 5) / 7 + 1 = 3, so the
                                // slots are 5, 12 and 19. Integer division truncates toward zero,
                                // so a list that falls up to interval - 1 items short of the first
                                // slot still yields one slot.
                                int count = (int) ((adapter.items.size() - firstNewsPos)
                                        / betweenAdInterval + 1);
                                if (count > 0) {
                                    expectedPositions = new int[count];
                                    for (int i = 0; i < expectedPositions.length; i++) {
                                        expectedPositions[i] = firstNewsPos + i
                                                * betweenAdInterval;
                                    }
                                }
                                if (expectedPositions != null) {
                                    for (int pos : expectedPositions) {
                                        // Slots are distinct, so insertListener fires at most once
                                        // per scroll step.
                                        if (layoutManager.findLastVisibleItemPosition()
                                                + 1 == pos) {
                                            // 可见位置达到预计插入位置
                                            if (insertListener != null) {
                                                insertListener.onAdInserted();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // After an insert, slots continue from lastInsertPosition in steps of
                            // the interval. For example, a last insert at 12 with interval 7 gives
                            // 19, 26 and so on, up to the item count.
                            int firstNewsPos = lastInsertPosition + betweenAdInterval;
                            int[] expectedPositions = null;
                            int count = (int) ((adapter.items.size() - firstNewsPos)
                                    / betweenAdInterval + 1);
                            if (count > 0) {
                                expectedPositions = new int[count];
                                for (int i = 0; i < expectedPositions.length; i++) {
                                    expectedPositions[i] = firstNewsPos + i * betweenAdInterval;
                                }
                            }
                            if (expectedPositions != null) {
                                for (int pos : expectedPositions) {
                                    if (layoutManager.findLastVisibleItemPosition()
                                            + 1 == pos) {
                                        // 可见位置达到预计插入位置
                                        if (insertListener != null) {
                                            insertListener.onAdInserted();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 尝试进行广告插入，为保证流畅度，广告插入必须在连续滚动结束后进行
     */
    public final void insertAd() {
        // The target is insertCount items past the last visible index; for example, last visible 8
        // with count 1 gives 9.
        insertPosition = layoutManager.findLastVisibleItemPosition() + insertCount;
        // 插入位置有变化
        if (hasInserted && lastInsertPosition != -1) {
            // 与上次插入位置相距小于间隔，加大插入位置
            if (insertPosition - lastInsertPosition >= 0
                    && insertPosition - lastInsertPosition < betweenAdInterval) {
                // Together, both branches move any target earlier than lastInsertPosition +
                // interval to exactly that position. For example, 9 after an insert at 5 with
                // interval 7 becomes 12.
                insertPosition = lastInsertPosition + betweenAdInterval;
            } else if (insertPosition - lastInsertPosition < betweenAdInterval
                    && insertPosition - lastInsertPosition < 0) {
                insertPosition = lastInsertPosition + betweenAdInterval;
            }
        }
        // A target at or before headers + defaultPosition is moved to exactly that position. For
        // example, 2 headers, default 3 and target 4 give 2 >= 1, so the target becomes 5.
        if (adapter.getHeaderItemCount() >= insertPosition - defaultPosition) {
            insertPosition = adapter.getHeaderItemCount() + defaultPosition;
        }

        // A target of 0 or one at or past the end is dropped, and pendingAd stays set for a later
        // try.
        if (insertPosition > 0 && insertPosition < adapter.items.size()) {
            // 随机选择广告条目类型
            NativeAd ad = pendingAd;
            AdItem adItem;
            // One of two ad item view types is chosen, each with equal odds.
            if (Math.random() < 0.5) {
                adItem = new AdItem(17);
            } else {
                adItem = new AdItem(18);
            }

            adItem.nativeAd = ad;
            adapter.items.add(insertPosition, adItem);
            adapter.notifyItemInserted(insertPosition);

            // Clearing the pending ad and switching off default positioning makes later slot
            // checks count from this insert.
            pendingAd = null;
            hasInserted = true;
            useDefaultPosition = false;
            lastInsertPosition = insertPosition;
            insertPosition = -1;
        }
    }

    public static void onInsertReady() {
    }

    public final void setVisible(boolean shown) {
        // The shown value is recorded for the scroll listener. The insert attempt below depends
        // only on insertLocked, the scroll state and pendingAd.
        visible = shown;
        if (!insertLocked) {
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && pendingAd != null) {
                // 广告可展示且处于停止滚动状态，进行插入
                insertAd();
            }
        }
    }
}
