package unnamed;

/** Told whether a news item is a favourite. */
public interface FavoriteListener {
    void onFavoriteChanged(long newsId, boolean favorited);
}
