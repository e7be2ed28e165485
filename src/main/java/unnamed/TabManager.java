package unnamed;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tabs, normal and incognito, and which one is shown. Every change of the shown tab is
 * passed to the browser window.
 */
public final class TabManager {
    public final List<TabState> normalTabs = new ArrayList<>();
    public final List<TabState> incognitoTabs = new ArrayList<>();
    public final int maxTabs = 30;
    public TabState currentTab;
    public BrowserView uiController;
    final UiController controller;

    public TabManager(UiController controller) {
        this.controller = controller;
    }

    public final TabState createTab(boolean incognito) {
        TabState tab = new TabState(controller.context, controller, incognito);
        (incognito ? incognitoTabs : normalTabs).add(tab);
        return tab;
    }

    /** A new tab on the home page, shown at once. */
    public final TabState openNewTab(boolean incognito) {
        TabState tab = createTab(incognito);
        selectTab(tab, false, currentTab);
        return tab;
    }

    /** Shows the tab; closing tells the window the change comes from a tab being closed. */
    public final void selectTab(TabState tab, boolean closing, TabState previous) {
        if (tab == null) {
            return;
        }
        if (currentTab != null && currentTab != tab) {
            currentTab.pause();
        }
        currentTab = tab;
        tab.ensureWebView();
        tab.resume();
        tab.onShown();
        if (uiController != null) {
            uiController.onTabChanged(tab, closing);
        }
        controller.updateToolbarState();
    }

    /** Closes the tab and shows its neighbour; the last tab of a kind is replaced by a new one. */
    public final void closeTab(TabState tab) {
        List<TabState> tabs = tab.incognito ? incognitoTabs : normalTabs;
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        tabs.remove(index);
        if (tab.incognito) {
            releaseTab(tab);
        }
        tab.destroy();
        if (tab == currentTab) {
            currentTab = null;
            if (tabs.isEmpty()) {
                selectTab(createTab(tab.incognito), true, tab);
            } else {
                selectTab(tabs.get(Math.min(index, tabs.size() - 1)), true, tab);
            }
        }
    }

    public final void activateTab(int index, boolean incognito) {
        List<TabState> tabs = incognito ? incognitoTabs : normalTabs;
        if (index >= 0 && index < tabs.size()) {
            selectTab(tabs.get(index), false, currentTab);
        }
    }

    /** Opens a new home page tab of the given kind and shows it. */
    public final void setTabsVisible(boolean incognito) {
        selectTab(createTab(incognito), false, currentTab);
    }

    public final WebView getCurrentWebView() {
        return currentTab != null ? currentTab.webView : null;
    }

    public final int getTabCount() {
        return normalTabs.size() + incognitoTabs.size();
    }

    public final List<TabState> getAllTabs() {
        List<TabState> all = new ArrayList<>(normalTabs);
        all.addAll(incognitoTabs);
        return all;
    }

    /** Wipes what an incognito tab leaves in its WebView before the tab goes. */
    public static void releaseTab(TabState tab) {
        if (tab.webView != null) {
            tab.webView.clearHistory();
            tab.webView.clearFormData();
            tab.webView.clearCache(true);
        }
    }
}
