package unnamed;

/** A bookmark or top-site entry as the browser window and the home page pass it around. */
public class BookmarkItem {
    public String url;
    public String title;
    public int index;
    public int position;
    public boolean checked;
    public String summary;
    public String extra;
    public String iconUrl;
    public byte[] iconData;
    public int type;
    public boolean isFolder;
    public String originalUrl;
    public String id;
    public int bgColor;
    public boolean isLightColor;

    public BookmarkItem() {
    }

    public BookmarkItem(byte unused) {
    }
}
