package com.selvivo.browser.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkItem;
import unnamed.DensityUtils;
import unnamed.SiteList;
import unnamed.WebViewHost;

/**
 * The home page's top sites: a four-column grid whose last cell adds a site. A tap opens the
 * site.
 */
public class HomeHotSiteView extends FrameLayout implements AdapterView.OnItemClickListener {
    public SiteList siteList = new SiteList();
    public SiteAdapter adapter = new SiteAdapter();
    public GridView gridView;
    public PopupWindow contextMenu;
    private WebViewHost controller;

    public HomeHotSiteView(Context context) {
        super(context);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        gridView = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // every row shows: the grid sits in a scrolling list
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // attaching marks the data changed, and touches are dropped until the next layout
                requestLayout();
            }
        };
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DensityUtils.dpToPx(context, 8));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setController(WebViewHost controller) {
        this.controller = controller;
    }

    public void setFullScreenView(View view) {
    }

    public List<BookmarkItem> getHomeHotSizeListData() {
        return siteList.items;
    }

    public final void updateSites(List<BookmarkItem> sites, int version) {
        if (siteList.update(sites, version)) {
            adapter.setData(siteList.items, true, 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= siteList.items.size()) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(
                        new Intent(getContext(), HomeTopSiteAddActivity.class), 4105);
            }
        } else if (controller != null) {
            controller.openUrl(siteList.items.get(position).url);
        }
    }

    /** The sites, then one "add" cell. */
    public final class SiteAdapter extends BaseAdapter {
        private List<BookmarkItem> sites = new ArrayList<>();

        public void setData(List<BookmarkItem> sites, boolean withAdd, int unused) {
            this.sites = sites != null ? sites : new ArrayList<BookmarkItem>();
        }

        @Override
        public int getCount() {
            return sites.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < sites.size() ? sites.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextColor(0xff444444);
            cell.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 4));
            cell.setCompoundDrawablesWithIntrinsicBounds(0, position < sites.size()
                    ? R.drawable.top_site_icon : R.drawable.top_site_add, 0, 0);
            if (position < sites.size()) {
                BookmarkItem site = sites.get(position);
                cell.setText(site.title != null && site.title.length() > 0 ? site.title : site.url);
            } else {
                cell.setText(R.string.add_top_site);
            }
            return cell;
        }
    }
}
