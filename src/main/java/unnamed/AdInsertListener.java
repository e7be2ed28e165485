/*
 * NewsAdInserter calls this when downward scrolling reaches a position where an ad slot is
 * expected.
 */
package unnamed;

public interface AdInsertListener {
    void onAdInserted();
}
