package unnamed;

/**
 * A news article row of the home feed; position is its row type (8 text, 9 image, 13 three
 * pictures, 14 big picture).
 */
public class NewsItem extends TabItem {
    public String title;
    public String summary;
    public String source;
    public String url;
    public String imageUrl;
    public String[] imageUrls;
    /** 1 hot, 2 breaking, else no flag. */
    public int hotFlag;
    public long publishTime;

    public NewsItem(int type) {
        super(type);
    }
}
