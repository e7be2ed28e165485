/*
 * List item for an ad placeholder that always reports view type 4.
 */
package unnamed;

public final class AdPlaceholderItem
extends AdListItem {
    @Override
    public final int getViewType() {
        return 4;
    }
}
