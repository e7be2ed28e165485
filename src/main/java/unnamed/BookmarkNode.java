package unnamed;

/** A bookmark row with its database id. */
public class BookmarkNode extends BookmarkEntry {
    public int id;

    public BookmarkNode() {
    }

    public BookmarkNode(int id, String url, String title) {
        this.id = id;
        this.url = url;
        this.title = title;
    }
}
