package com.selvivo.browser.homepage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.newsfeed.twitterfeed.ui.HomePageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserDataManager;
import unnamed.DensityUtils;
import unnamed.HistoryRecord;
import unnamed.TopSitesCallbacks;
import unnamed.WebViewHost;

/**
 * The home page's most visited sites, read from the history; a tap opens the page.
 */
public class HomeMostVisitView extends LinearLayout implements TopSitesCallbacks.TopSitesCallback {
    public ArrayList<HistoryRecord> historyList;
    public PopupWindow contextMenu;
    private HomePageView homeController;
    private WebViewHost controller;
    private int maxRows = 4;

    public HomeMostVisitView(Context context) {
        super(context);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        setOrientation(VERTICAL);
    }

    public void setHomeController(HomePageView homeController) {
        this.homeController = homeController;
    }

    public void setController(WebViewHost controller) {
        this.controller = controller;
    }

    public void setFullScreenView(View view) {
    }

    /** Full screen leaves room for one more row. */
    public final void updateLayout(boolean fullscreen) {
        maxRows = fullscreen ? 5 : 4;
    }

    /** Reads the most visited sites again; they come back through the home page. */
    public final void refresh() {
        BrowserDataManager manager = BrowserDataManager.getInstance();
        if (manager != null) {
            manager.loadTopSites(this);
        }
    }

    @Override
    public void onTopSitesLoaded(List<HistoryRecord> sites) {
        if (homeController != null) {
            homeController.onItemsLoaded(sites != null ? new ArrayList<>(sites) : null);
        }
    }

    public final void setHistory(ArrayList<HistoryRecord> history, boolean show) {
        historyList = history;
        removeAllViews();
        if (history == null || !show) {
            return;
        }
        int pad = DensityUtils.dpToPx(getContext(), 12);
        for (int i = 0; i < history.size() && i < maxRows; i++) {
            final HistoryRecord record = history.get(i);
            TextView row = new TextView(getContext());
            row.setSingleLine(true);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(0xff444444);
            row.setText(record.title != null && record.title.length() > 0 ? record.title : record.url);
            row.setBackgroundResource(R.drawable.selector_bg);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controller != null) {
                        controller.openUrl(record.url);
                    }
                }
            });
            addView(row);
        }
    }
}
