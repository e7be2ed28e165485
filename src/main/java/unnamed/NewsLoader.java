package unnamed;

import java.util.List;

/** Callbacks of the related-news loader. */
public final class NewsLoader {
    public interface Listener {
        void onNewsLoaded(List<NewsEntry> newsList);
    }
}
