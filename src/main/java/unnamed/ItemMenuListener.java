/*
 * Callbacks a history row's popup invokes for its star, shortcut, bookmark, save-icon and remove
 * actions.
 */
package unnamed;

public interface ItemMenuListener {
    void onAddBookmark();

    void onAddShortcut();

    void onRemove();

    void onSaveIcon();

    void onToggleStar();
}
