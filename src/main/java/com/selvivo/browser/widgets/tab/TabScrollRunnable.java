package com.selvivo.browser.widgets.tab;

/** Scrolls the tab screen's list to the current tab once the list has been laid out. */
public final class TabScrollRunnable implements Runnable {
    private final TabManageScreen screen;

    public TabScrollRunnable(TabManageScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.tabRecyclerView.smoothScrollToPosition(screen.getCurrentPosition());
    }
}
