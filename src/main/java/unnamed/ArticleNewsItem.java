package unnamed;

/**
 * An article, with at most one picture; cropType says how the picture is cut (1 top, 3 centre).
 */
public class ArticleNewsItem extends NewsEntry {
    public String imageUrl;
    public int cropType;
    public String originalUrl;
    public String dexUrl;
}
