package unnamed;

/**
 * One news entry of the news server's list. type: 1-3 article, 4 several pictures, 6 and 17
 * video, 21 link.
 */
public class NewsEntry {
    public int type;
    public long newsId;
    public int category;
    public String title;
    public String summary;
    public String source;
    public String sourceIcon;
    public long createTime;
    public String label;
    public int labelColor;
    public String detailUrl;
    public boolean favorite;
    public boolean read;
}
