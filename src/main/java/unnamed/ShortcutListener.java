package unnamed;

/**
 * The search channels under the address bar: their labels, and rebuilding them when the search
 * engine changes.
 */
public interface ShortcutListener {
    String getSearchTypeName(int position);

    String getSearchTypeHint(int position);

    void buildTabList(int size);

    void onSearchIndexChanged(int index);
}
