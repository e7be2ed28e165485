package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The bookmarked sites offered on the add-top-site screen: title over address. */
public final class SiteSuggestionAdapter extends BaseAdapter {
    final Context context;
    final boolean nightMode;
    ArrayList<BookmarkNode> nodes = new ArrayList<>();

    public SiteSuggestionAdapter(Context context, boolean nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    public void updateData(ArrayList<BookmarkNode> data) {
        nodes = data != null ? data : new ArrayList<BookmarkNode>();
        notifyDataSetChanged();
    }

    public BookmarkNode getNode(int position) {
        return position >= 0 && position < nodes.size() ? nodes.get(position) : null;
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dip2px(context, 12);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(nightMode ? 0xFFB0B4BA : 0xFF212121);
        BookmarkNode node = nodes.get(position);
        view.setText(node.title == null || node.title.isEmpty() ? node.url : node.title + "\n" + node.url);
        android.graphics.Bitmap icon = node.icon != null ? BitmapFactory.decodeByteArray(node.icon, 0, node.icon.length) : null;
        view.setCompoundDrawablesWithIntrinsicBounds(icon != null
                ? new android.graphics.drawable.BitmapDrawable(context.getResources(), icon) : null, null, null, null);
        return view;
    }
}
