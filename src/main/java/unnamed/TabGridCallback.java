package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from the home feed's loader: tweets and news loading, failing and finishing.
 */
public interface TabGridCallback {
    void onNewsLoadStarted(int state);

    void onTweetsLoadStarted(int sourceType, int position);

    /**
     * The three ints are the load state, the source type and the tab position.
     */
    void onTweetsLoaded(ArrayList<TabItem> items, int state, int sourceType, int position);

    void onNewsLoaded(List<TabItem> items, int state, int source);

    void onHeadlineSourceChecked(boolean success);

    void showEmptyHeadlines(int position);

    void onTweetsLoadFailed(int v, int sourceType);

    void onNewsLoadFailed();

    void onHeadlineHeaderChanged();

    void onHeadlineHeaderReset();

    void onLoadMoreFinished();
}
