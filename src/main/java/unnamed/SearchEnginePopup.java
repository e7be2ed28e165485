package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.solrirel.searchprotocol.lib.SEInfo;

import java.util.ArrayList;
import java.util.List;

/** The search engine picker under the address bar: a tap chooses that engine. */
public final class SearchEnginePopup extends BasePopup {
    public final List<SEInfo> seInfoList = new ArrayList<>();
    public Adapter adapter;
    private final boolean nightMode;

    public SearchEnginePopup(Context context, boolean nightMode) {
        super(context, 2);
        this.nightMode = nightMode;
    }

    public void showAt(View anchor) {
        show(anchor);
    }

    @Override
    public void setupContent() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView() {
        ListView list = new ListView(context);
        list.setBackgroundColor(nightMode ? 0xff202020 : 0xffffffff);
        list.setAdapter(adapter);
        return list;
    }

    public final class Adapter extends BaseAdapter {
        private final List<SEInfo> engines;

        public Adapter(List<SEInfo> engines) {
            this.engines = engines;
        }

        @Override
        public int getCount() {
            return engines.size();
        }

        @Override
        public Object getItem(int position) {
            return engines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int padding = DensityUtils.dp(context, 12);
            view.setPadding(padding, padding, padding, padding);
            view.setText(engines.get(position).name);
            view.setTextColor(nightMode ? 0xffb0b0b0 : 0xff222222);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DefaultPrefs.putInt(context, "sp_key_search_engine_index", position);
                    SearchEngineManager.getInstance(context).refresh(null);
                    dismiss();
                }
            });
            return view;
        }
    }
}
