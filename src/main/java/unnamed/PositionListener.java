package unnamed;

/**
 * Told where the home page's search bar placeholder now stands, and how far down it may go.
 */
public interface PositionListener {
    void onScrollChanged(int y, int max);
}
