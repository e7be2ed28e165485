package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The search channels under the address bar, labelled through the callback; the chosen one is marked. */
public final class TabListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WebViewHolder> channels = new ArrayList<>();
    public ShortcutListener callback;
    public boolean nightMode;

    public TabListAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void setChannels(List<WebViewHolder> list) {
        channels.clear();
        channels.addAll(list);
        notifyDataSetChanged();
    }

    public WebViewHolder getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        WebViewHolder channel = channels.get(position);
        int padding = DensityUtils.dp(context, 12);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(callback != null ? callback.getSearchTypeName(channel.index) : "");
        view.setTextColor(channel.selected ? 0xff2d8cf0 : nightMode ? 0xffb0b0b0 : 0xff444444);
        return view;
    }
}
