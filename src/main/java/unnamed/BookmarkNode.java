package unnamed;

/** A bookmark row with its database id. */
public class BookmarkNode extends BookmarkEntry {
    public int id;
}
