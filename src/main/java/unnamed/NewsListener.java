package unnamed;

import java.util.List;

/**
 * Told what NewsManager got from the news server.
 */
public interface NewsListener {
    void onNewsLoaded(List<NewsEntry> news, int category, boolean hasMore, int categoryId,
            int refreshType, String language);

    void onHeadlinesLoaded(List<NewsEntry> headlines, int category, int categoryId, String language);

    void onCategoriesLoaded(List<CategoryParser.Category> categories);

    /** 1 no answer, 2 no news in the answer. */
    void onError(int code);
}
