/*
 * A bookmark entry extended with a star flag and a visit count.
 */
package unnamed;

public class HistoryEntry extends BookmarkEntry {

    public boolean starred;
    public int visits;
}
