/*
 * Abstract list entry reporting its row's view type; visible starts false.
 */
package unnamed;

public abstract class AdListItem {
    public boolean visible = false;

    public abstract int getViewType();
}
