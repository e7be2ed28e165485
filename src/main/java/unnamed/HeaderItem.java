package unnamed;

/**
 * A tweet row of the home feed (row type 6).
 */
public class HeaderItem extends TabItem {
    public String statusId;
    public String screenName;
    public String displayName;
    public String avatarUrl;
    public String content;
    public String[] urls;
    public String[] hashtags;
    public String[] mentions;
    public String[] imageUrls;
    public long createTime;

    public HeaderItem() {
        super(6);
    }
}
