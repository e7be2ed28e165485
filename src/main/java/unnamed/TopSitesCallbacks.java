package unnamed;

import java.util.List;

/**
 * Callbacks of the most-visited sites query.
 */
public final class TopSitesCallbacks {

    public interface TopSitesCallback {
        void onTopSitesLoaded(List<HistoryRecord> sites);
    }
}
