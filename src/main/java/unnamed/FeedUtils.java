package unnamed;

import java.util.List;

/**
 * Helpers over the loaded feed rows.
 */
public final class FeedUtils {

    /** The oldest tweet time in the list, the cursor for the next page; 0 when none. */
    public static long getLastTimestamp(List<TabItem> items) {
        long last = 0;
        if (items != null) {
            for (TabItem item : items) {
                if (item instanceof HeaderItem) {
                    long t = ((HeaderItem) item).createTime;
                    if (t > 0 && (last == 0 || t < last)) {
                        last = t;
                    }
                }
            }
        }
        return last;
    }
}
