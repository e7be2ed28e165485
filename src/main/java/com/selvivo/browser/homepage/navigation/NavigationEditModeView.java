package com.selvivo.browser.homepage.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkItem;
import unnamed.BookmarkStore;
import unnamed.UiController;

/**
 * Edit mode of the home page's navigation sites: the sites wobble, a tap removes one, and Done
 * ends edit mode.
 */
public class NavigationEditModeView extends LinearLayout implements View.OnClickListener {
    public final class SiteAdapter extends BaseAdapter {
        final List<BookmarkItem> items = new ArrayList<>();
        public boolean nightMode;

        public void setItems(List<BookmarkItem> sites) {
            items.clear();
            items.addAll(sites);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            view.setText(items.get(position).title);
            view.setTextColor(nightMode ? 0xffb0b0b0 : 0xff333333);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookmarkItem site = items.remove(position);
                    BookmarkStore.getInstance(getContext()).bookmarks.remove(site);
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    public final SiteAdapter adapter = new SiteAdapter();
    public DynamicGridView gridView;
    public View container;
    public View contentLayout;
    public View divider;
    public View doneButton;
    public int searchBarPosition;
    public int savedTopMargin;
    private UiController controller;

    public NavigationEditModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = findViewById(R.id.navigation_edit_grid);
        gridView.setAdapter(adapter);
        container = gridView;
        contentLayout = findViewById(R.id.navigation_edit_content);
        divider = findViewById(R.id.navigation_edit_divider);
        doneButton = findViewById(R.id.navigation_edit_done);
        doneButton.setOnClickListener(this);
    }

    public void setController(UiController controller) {
        this.controller = controller;
    }

    public void exitEditMode() {
        gridView.stopEditAnimation();
        savedTopMargin = ((LinearLayout.LayoutParams) container.getLayoutParams()).topMargin;
        setVisibility(GONE);
        if (controller != null && controller.browserView != null) {
            controller.browserView.refreshHomeView();
        }
    }

    @Override
    public void onClick(View v) {
        exitEditMode();
    }
}
