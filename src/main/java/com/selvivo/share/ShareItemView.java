package com.selvivo.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

/**
 * The apps that can share text, five to a row, with a last "More" cell for the system chooser.
 * A tap shares shareText with the chosen app.
 */
public class ShareItemView extends GridView implements AdapterView.OnItemClickListener {
    public interface IShareContentListener {
        void onShareDone();

        void setListViewHeight(int height);
    }

    public final Context context;
    public int shareType;
    public boolean clipboardMode;
    public int itemCount;
    public int itemWidth;
    public int itemPadding;
    public int iconSize;
    public String shareText;
    public List<ResolveInfo> appList;
    public ShareAdapter adapter;
    public IShareContentListener contentListener;

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setNumColumns(5);
    }

    Intent sendIntent() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
    }

    public void refresh() {
        appList = context.getPackageManager().queryIntentActivities(sendIntent(), 0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = sendIntent();
        if (appList != null && position < appList.size()) {
            ResolveInfo info = appList.get(position);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = Intent.createChooser(intent, null);
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
        if (contentListener != null) {
            contentListener.onShareDone();
        }
    }

    public class ShareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return appList != null && position < appList.size() ? appList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setPadding(itemPadding / 2, itemPadding / 2, itemPadding / 2, itemPadding / 2);
            ResolveInfo info = (ResolveInfo) getItem(position);
            Drawable icon = info != null ? info.loadIcon(context.getPackageManager())
                    : context.getResources().getDrawable(android.R.drawable.ic_menu_share);
            icon.setBounds(0, 0, iconSize, iconSize);
            view.setCompoundDrawables(null, icon, null, null);
            view.setText(info != null ? info.loadLabel(context.getPackageManager()) : context.getString(com.goldeness.browser.R.string.share_more));
            return view;
        }
    }
}
