package com.selvivo.browser.widgets.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BrowserContentController;
import unnamed.TabManager;
import unnamed.TabState;

/**
 * The tab screen: a card for each open tab of the shown kind (normal or incognito). A tap on a
 * card shows that tab, its close button closes it, and the bottom buttons open a new tab, switch
 * between normal and incognito tabs and go back.
 */
public class TabManageScreen extends FrameLayout implements View.OnClickListener {
    public final Context context;
    public TabManager tabController;
    public RecyclerView tabRecyclerView;
    public TabAdapter tabAdapter;
    public final List<TabState> tabList = new ArrayList<>();
    public boolean nightMode;
    public boolean incognito;
    public boolean animating;
    public boolean dismissing;
    private BrowserContentController mainUi;

    public TabManageScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabRecyclerView = findViewById(R.id.tab_recycler_view);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        tabAdapter = new TabAdapter();
        tabRecyclerView.setAdapter(tabAdapter);
        findViewById(R.id.tab_add).setOnClickListener(this);
        findViewById(R.id.tab_incognito).setOnClickListener(this);
        findViewById(R.id.tab_back).setOnClickListener(this);
    }

    public void setTabController(TabManager tabController) {
        this.tabController = tabController;
    }

    public void setMainUi(BrowserContentController mainUi) {
        this.mainUi = mainUi;
    }

    /** Takes the tab list of the shown kind afresh from the tab manager. */
    public void refreshTabs() {
        tabList.clear();
        tabList.addAll(incognito ? tabController.incognitoTabs : tabController.normalTabs);
        tabAdapter.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return Math.max(0, tabList.indexOf(tabController.currentTab));
    }

    public void refreshViews() {
        ((TextView) findViewById(R.id.tab_incognito)).setText(incognito ? R.string.tab_normal : R.string.tab_incognito);
        setBackgroundColor(nightMode ? 0xff000000 : 0xffe8e8e8);
    }

    public void reset() {
        animating = false;
        dismissing = false;
    }

    public void refresh() {
        if (getVisibility() == VISIBLE) {
            refreshTabs();
            refreshViews();
        }
    }

    /** Back from the tab screen: the current tab is shown again. */
    public void hide() {
        dismissing = true;
        tabController.selectTab(tabController.currentTab, false, null);
    }

    void showTab(int position) {
        TabState tab = tabList.get(position);
        Bitmap thumbnail = tab.isHomePage() ? null : tab.getThumbnail();
        mainUi.animateThumbnailToTab(thumbnail, position, incognito);
    }

    void closeTab(int position) {
        tabController.closeTab(tabList.get(position));
        refreshTabs();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_add) {
            mainUi.animateShowPageIn(incognito);
        } else if (id == R.id.tab_incognito) {
            incognito = !incognito;
            refreshTabs();
            refreshViews();
        } else if (id == R.id.tab_back) {
            hide();
        }
    }

    final class TabHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView thumbnailView;

        TabHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tab_title);
            thumbnailView = itemView.findViewById(R.id.tab_thumbnail);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        showTab(position);
                    }
                }
            });
            itemView.findViewById(R.id.tab_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        closeTab(position);
                    }
                }
            });
        }
    }

    public final class TabAdapter extends RecyclerView.Adapter<TabHolder> {
        @Override
        public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabHolder(LayoutInflater.from(context).inflate(R.layout.tab_manage_item, parent, false));
        }

        @Override
        public void onBindViewHolder(TabHolder holder, int position) {
            TabState tab = tabList.get(position);
            holder.titleView.setText(tab.isHomePage() ? context.getString(R.string.tab_home_title) : tab.getTitle());
            holder.itemView.setSelected(tab == tabController.currentTab);
            holder.thumbnailView.setImageBitmap(tab.isHomePage() ? null : tab.getThumbnail());
        }

        @Override
        public int getItemCount() {
            return tabList.size();
        }
    }
}
