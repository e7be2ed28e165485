/*
 * Plain record for one bookmark row: icon bytes, title, URL, selected flag and row id.
 */
package unnamed;

public class BookmarkEntry {
    public byte[] icon;
    public String title;
    public String url;

    public boolean selected;
    public int rowId;
}
