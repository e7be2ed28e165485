package unnamed;

/**
 * A visited page as the history and most-visited lists show it.
 */
public class HistoryRecord {
    public String url;
    public String title;
    public String touchIconUrl;
    public int visits;
    public byte[] favicon;
}
