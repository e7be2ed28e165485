/*
 * Single callback fired when the history list has no groups left.
 */
package unnamed;

public interface HistoryEmptyListener {
    void onEmpty();
}
