package unnamed;

/**
 * Shows one news entry in a list row.
 */
public interface NewsViewHolder {
    void bind(NewsEntry item, boolean isScrolling, int nightMode);

    int getFavoriteId();
}
