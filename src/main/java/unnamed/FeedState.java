package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The news part of the home feed: its load state (0 idle, 1 loading), the manager that fetches
 * pages from the news server, and the callback told when a load starts and what it brought.
 */
public final class FeedState implements NewsListener {
    public Context context;
    public Callback callback;
    public NewsManager newsManager;
    public Requester requester;
    public int loadState;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int page;

    public FeedState(Context context, NewsManager newsManager) {
        this.context = context;
        this.newsManager = newsManager;
        this.requester = new Requester();
    }

    public interface Callback {
        /** 1 a first load, 2 a further page. */
        void onLoadStateChanged(int state);

        /** On the main thread: the news of a first load (state 1) or a further page (state 2). */
        void onNewsLoaded(List<TabItem> items, int state);

        void onNewsFailed();
    }

    /** Asks the news manager for a page of news: the first (page 0) or those older than the cursor. */
    public final class Requester {

        public void request(Context context, int page, String cursor) {
            FeedState.this.page = page;
            long before = 0;
            try {
                before = Long.parseLong(cursor);
            } catch (NumberFormatException e) {
                before = 0;
            }
            newsManager.request(FeedState.this, 0, before, page, 0, "");
        }

        public void cancel() {
            loadState = 0;
            if (newsManager != null && newsManager.handler != null) {
                newsManager.handler.removeMessages(4096);
            }
        }
    }

    @Override
    public void onNewsLoaded(List<NewsEntry> news, int category, boolean hasMore, int categoryId,
            int refreshType, String language) {
        final List<TabItem> items = new ArrayList<>();
        if (news != null) {
            for (NewsEntry n : news) {
                items.add(toFeedItem(n));
            }
        }
        final int state = page == 0 ? 1 : 2;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadState = 0;
                if (callback != null) {
                    if (items.isEmpty() && state == 1) {
                        callback.onNewsFailed();
                    } else {
                        callback.onNewsLoaded(items, state);
                    }
                }
            }
        });
    }

    /** Pictures decide the row: three or more give the three-picture row, one the picture row. */
    static NewsItem toFeedItem(NewsEntry n) {
        String image = n instanceof ArticleNewsItem ? ((ArticleNewsItem) n).imageUrl : null;
        List<String> images = n instanceof MultiImageNewsItem ? ((MultiImageNewsItem) n).imageUrls : null;
        NewsItem item = new NewsItem(images != null && images.size() >= 3 ? 13 : image != null && image.length() > 0 ? 9 : 8);
        item.title = n.title;
        item.summary = n.summary;
        item.source = n.source;
        item.url = n.detailUrl;
        item.imageUrl = image;
        item.imageUrls = images != null ? images.toArray(new String[0]) : null;
        item.publishTime = n.createTime;
        return item;
    }

    @Override
    public void onHeadlinesLoaded(List<NewsEntry> headlines, int category, int categoryId, String language) {
    }

    @Override
    public void onCategoriesLoaded(List<CategoryParser.Category> categories) {
    }

    @Override
    public void onError(int code) {
    }
}
