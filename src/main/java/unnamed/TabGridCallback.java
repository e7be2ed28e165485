package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from the tab grid for selecting, moving, closing and adding tabs.
 */
public interface TabGridCallback {
    void onTabClick(int position);

    void onTabDragged(int from, int to);

    /**
     * The three ints are passed through unnamed.
     */
    void onTabsLoaded(ArrayList<TabItem> items, int first, int second, int third);

    void onTabsChanged(List<TabItem> items, int first, int second);

    void setEditMode(boolean editMode);

    void onTabClose(int position);

    void onTabSwapped(int from, int to);

    void onAddTab();

    void onCloseAllTabs();

    void onBack();

    void onShowIncognito();
}
