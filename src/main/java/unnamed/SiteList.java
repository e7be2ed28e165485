package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The top sites a home grid shows, with the store version they came from.
 */
public final class SiteList {
    public List<BookmarkItem> items = new ArrayList<>();
    public int version = -1;

    /** Takes the sites unless they are from an older store version than those shown. */
    public boolean update(List<BookmarkItem> sites, int version) {
        if (sites == null || version < this.version) {
            return false;
        }
        this.version = version;
        items = new ArrayList<>(sites);
        return true;
    }
}
