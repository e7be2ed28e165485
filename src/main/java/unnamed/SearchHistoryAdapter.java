package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.goldeness.browser.R;

import java.util.List;

/** The searched words, newest first, one row each. */
public final class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;
    private List<String> keywords;
    boolean nightMode;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    public String getKeyword(int position) {
        return keywords != null && position >= 0 && position < keywords.size() ? keywords.get(position) : null;
    }

    @Override
    public int getCount() {
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        }
        TextView text = (TextView) view;
        text.setText(getKeyword(position));
        text.setTextColor(nightMode ? 0xFF919EA9 : 0xFF444444);
        return view;
    }
}
