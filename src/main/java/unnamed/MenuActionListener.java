package unnamed;

/** The items of a BookmarkMenu, in the menu's order. */
public interface MenuActionListener {
    void onDelete();

    void onEdit();

    void onCreateShortcut();

    void onAddToHome();

    void onAddToBookmarks();
}
