package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/**
 * Loads the home feed on a worker thread and reports to the home page. News come from the news
 * server through NewsManager. The tweet headlines come from a tweet service this build has none
 * of, so a tweet load reports only that it failed.
 */
public final class FeedLoader implements FeedState.Callback {
    public Context context;
    public TabGridCallback listener;
    public FeedState newsState;
    public HeadlineLoader headlineLoader;
    public HandlerThread workerThread;
    public Handler workerHandler;
    public int pageSize = 10;
    public int refreshIntervalHours = 2;
    private int tweetSource;

    public FeedLoader(Context context) {
        this.context = context;
        workerThread = new HandlerThread("feed");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 8: the headlines are due for a refresh
                if (msg.what == 8 && headlineLoader != null) {
                    headlineLoader.load(tweetSource, 0, Boolean.TRUE.equals(msg.obj));
                }
            }
        };
        newsState = new FeedState(context, new NewsManager(context, workerThread.getLooper()));
        newsState.callback = this;
        headlineLoader = new HeadlineLoader();
    }

    /** The first page of news. */
    public void loadNews() {
        if (newsState.loadState == 1) {
            return;
        }
        newsState.loadState = 1;
        onLoadStateChanged(1);
        newsState.requester.request(context, 0, "0");
    }

    public void loadTweets(Context context) {
        headlineLoader.load(tweetSource, 0, true);
    }

    public void loadMoreTweets(long lastTimestamp, int position) {
        headlineLoader.load(position, lastTimestamp, false);
    }

    public void switchTweetSource(Context context, int source) {
        tweetSource = source;
        headlineLoader.load(source, 0, true);
    }

    @Override
    public void onLoadStateChanged(int state) {
        if (listener != null) {
            listener.onNewsLoadStarted(state);
        }
    }

    @Override
    public void onNewsLoaded(List<TabItem> items, int state) {
        if (listener != null) {
            listener.onNewsLoaded(items, state, 1);
        }
    }

    @Override
    public void onNewsFailed() {
        if (listener != null) {
            listener.onNewsLoadFailed();
        }
    }

    /** The tweets of one source: from the newest (a refresh) or older than a time. */
    public final class HeadlineLoader {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void load(final int source, long before, boolean refresh) {
            final int sourceType = refresh ? 1 : 3;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TabGridCallback l = listener;
                    if (l != null) {
                        l.onTweetsLoadFailed(0, sourceType);
                    }
                }
            });
        }

        public void cancel() {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }
}
