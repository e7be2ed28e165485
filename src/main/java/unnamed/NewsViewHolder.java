package unnamed;

/**
 * Shows one news entry in a list row.
 */
public interface NewsViewHolder {
    void bind(NewsItem2 item, boolean isScrolling, int nightMode);

    int getFavoriteId();
}
