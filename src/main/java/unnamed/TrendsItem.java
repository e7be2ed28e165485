package unnamed;

/**
 * A suggested or trending search: its words and, for a trend that leads to a page, that page.
 */
public class TrendsItem {
    public String text;
    public String jumpUrl;

    public TrendsItem(String text) {
        this.text = text;
    }
}
