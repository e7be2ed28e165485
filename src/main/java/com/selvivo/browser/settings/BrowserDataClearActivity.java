/*
 * Shows a checklist of browsing-data kinds and clears the checked ones when the delete button is
 * tapped. Each row is a ClearItem whose int type selects both its preference key and its clearing
 * action. Checked states are read from preferences at creation and written back on every tap. A
 * background task measures cache size and history count, then posts message 3 so the handler can
 * copy them into the matching rows and refresh the list. After a delete, the handler unlocks the
 * button one second later and, if anything was cleared, shows a toast and closes the screen.
 */
package com.selvivo.browser.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.TitleBar;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AssetPathUtil;
import unnamed.BackgroundTaskExecutor;
import unnamed.BrowserDataManager;
import unnamed.BrowserSettings;
import unnamed.CacheSizeFormatter;
import unnamed.DefaultPrefs;
import unnamed.DensityUtils;
import unnamed.FeatureStats;

public class BrowserDataClearActivity extends ThemeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView dataListView;
    private DataAdapter adapter;
    private LinearLayout deleteButton;
    private LayoutInflater inflater;
    /**
     * Rows in display order: cache (type 1), history (0), cookies (2), form and password (3),
     * location (5). No other type is created.
     */
    private ArrayList<ClearItem> items = new ArrayList<>(6);
    /**
     * Cleared on a delete tap and set back by handler message 2, so further taps within that
     * second do nothing.
     */
    private boolean clearable = true;
    private LocalBroadcastManager broadcastManager;
    /**
     * Filled by the background task and read on the handler's thread when message 3 arrives.
     */
    String cacheSize = null;
    String historySize = null;
    private boolean cacheCleared = false;
    private boolean historyCleared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_data_clear);
        inflater = LayoutInflater.from(this);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        ClearItem cache = new ClearItem();
        cache.type = 1;
        cache.title = context.getString(R.string.setting_clear_cache);
        // Cache and history start checked when no preference exists; the other rows start
        // unchecked.
        cache.checked = DefaultPrefs.getBoolean(context, "sp_key_data_selected_cache", true);
        items.add(cache);
        ClearItem history = new ClearItem();
        history.type = 0;
        history.title = context.getString(R.string.search_history_title);
        history.checked = DefaultPrefs.getBoolean(context, "sp_key_data_selected_history", true);
        items.add(history);
        ClearItem cookies = new ClearItem();
        cookies.type = 2;
        cookies.title = context.getString(R.string.setting_clear_cookies);
        cookies.checked = DefaultPrefs.getBoolean(context, "sp_key_data_selected_cookies", false);
        items.add(cookies);
        ClearItem formAndPwd = new ClearItem();
        formAndPwd.type = 3;
        formAndPwd.title = context.getString(R.string.form_and_password);
        // One row covers two preferences and shows checked only when both are true. A tap writes
        // the same value to both, so they agree afterwards.
        formAndPwd.checked = DefaultPrefs.getBoolean(context, "sp_key_data_selected_table_data", false) && DefaultPrefs.getBoolean(context, "sp_key_data_selected_password", false);
        items.add(formAndPwd);
        ClearItem location = new ClearItem();
        location.type = 5;
        location.title = context.getString(R.string.setting_clear_location);
        location.checked = DefaultPrefs.getBoolean(context, "sp_key_data_selected_location", false);
        items.add(location);
        // Size and count are computed off the main thread; only the handler touches items and the
        // adapter with the results.
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                cacheSize = CacheSizeFormatter.format(AssetPathUtil.getCacheSize(context));
                int count = BrowserDataManager.getInstance().getHistoryCount();
                historySize = context.getString(R.string.item_unit, String.valueOf(count));
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            }
        });
        TitleBar titleBar = findViewById(R.id.titelbar);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(this);
        dataListView = findViewById(R.id.data_listview);
        dataListView.setOnItemClickListener(this);
        deleteButton = findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
        adapter = new DataAdapter();
        dataListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages so the finish toast, the button unlock and the size refresh
            // do not run after destruction.
            handler.removeMessages(2);
            handler.removeMessages(1);
            handler.removeMessages(3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adParent, View view, int position, long id) {
        if (adapter != null) {
            ClearItem item = adapter.getClearItem(position);
            // Flips the state in the list model and saves it under the key for the row's type, so
            // the choice carries over to the next visit.
            item.checked = !item.checked;
            switch (item.type) {
                case 0: {
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_history", item.checked);
                    break;
                }
                case 1: {
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_cache", item.checked);
                    break;
                }
                case 2: {
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_cookies", item.checked);
                    break;
                }
                case 3: {
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_table_data", item.checked);
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_password", item.checked);
                    break;
                }
                case 5: {
                    DefaultPrefs.putBoolean(context, "sp_key_data_selected_location", item.checked);
                    break;
                }
            }
            // Restyles only the tapped row through its view holder instead of refreshing the whole
            // list; the styling must match getView.
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            if (item.checked) {
                holder.checkbox.setImageResource(R.drawable.checkbox_on);
                // Checked rows get checkbox_on tinted blue with MULTIPLY; unchecked rows get the
                // unchecked drawable with a night or day tint.
                holder.checkbox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.checkbox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                if (BrowserSettings.getInstance(context).nightMode) {
                    holder.checkbox.setColorFilter(0xFF919EA9);
                } else {
                    holder.checkbox.setColorFilter(Color.DKGRAY);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.delete_btn: {
                    if (clearable) {
                        clearable = false;
                        // Runs the action for every checked row in list order and counts them. For
                        // example, cache plus cookies checked gives a count of 2.
                        Iterator it = items.iterator();
                        int clearItemCount = 0;
                        while (it.hasNext()) {
                            ClearItem item = (ClearItem) it.next();
                            if (item.checked) {
                                switch (item.type) {
                                    case 0: {
                                        BrowserDataManager.getInstance().clearHistory();
                                        historyCleared = true;
                                        break;
                                    }
                                    case 1: {
                                        BrowserDataManager.getInstance().clearWebData();
                                        // Besides clearing web data, sends a local cache-clear
                                        // broadcast for in-app receivers.
                                        broadcastManager.sendBroadcast(new Intent("com.goldeness.browser.action.CLEAR_CACHE"));
                                        cacheCleared = true;
                                        break;
                                    }
                                    case 2: {
                                        // the data manager's handler does the clearing work
                                        BrowserDataManager manager = BrowserDataManager.getInstance();
                                        // The message goes out only when the manager's worker
                                        // handler exists; the row is counted either way.
                                        if (manager.worker != null) {
                                            manager.worker.sendEmptyMessage(23);
                                        }
                                        break;
                                    }
                                    // Sends two worker messages, one for each preference this row
                                    // covers, then broadcasts a form-data clear action.
                                    case 3: {
                                        BrowserDataManager formManager = BrowserDataManager.getInstance();
                                        if (formManager.worker != null) {
                                            formManager.worker.sendEmptyMessage(24);
                                        }
                                        BrowserDataManager passwordManager = BrowserDataManager.getInstance();
                                        if (passwordManager.worker != null) {
                                            passwordManager.worker.sendEmptyMessage(25);
                                        }
                                        broadcastManager.sendBroadcast(new Intent("com.goldeness.browser.action.CLEAR_FORM_DATA"));
                                        break;
                                    }
                                    case 5: {
                                        BrowserDataManager manager = BrowserDataManager.getInstance();
                                        if (manager.worker != null) {
                                            manager.worker.sendEmptyMessage(26);
                                        }
                                        break;
                                    }
                                }
                                clearItemCount++;
                            }
                        }
                        // With nothing checked, a toast says so and the screen stays open.
                        if (clearItemCount > 0) {
                            if (handler != null) {
                                handler.sendEmptyMessageDelayed(1, 1000);
                            }
                            // Counter stat reported once per delete that covered at least one row.
                            FeatureStats.reportCounterStat(context, 11095, 1);
                        } else {
                            DensityUtils.showToast(context, context.getText(R.string.setting_no_clear_data_seleted), Toast.LENGTH_SHORT);
                        }
                        if (handler != null) {
                            // Sent whether or not anything was cleared, so the button always
                            // unlocks after one second.
                            handler.sendEmptyMessageDelayed(2, 1000);
                        }
                    }
                    break;
                }
                case R.id.back_icon: {
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Backed directly by items, so list positions map one to one onto its indexes.
     */
    final class DataAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return getClearItem(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public ClearItem getClearItem(int position) {
            return (ClearItem) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Reuses the row view and its holder when the list passes back a recycled view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.browser_data_clear_item, parent, false);
                holder = new ItemViewHolder();
                holder.nameView = convertView.findViewById(R.id.data_name);
                holder.checkbox = convertView.findViewById(com.facebook.ads.R.id.checkbox);
                holder.sizeView = convertView.findViewById(R.id.data_size);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            ClearItem item = getClearItem(position);
            holder.nameView.setText(item.title);
            if (item.checked) {
                holder.checkbox.setImageResource(R.drawable.checkbox_on);
                holder.checkbox.setColorFilter(context.getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.checkbox.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
                if (BrowserSettings.getInstance(context).nightMode) {
                    holder.checkbox.setColorFilter(0xFF919EA9);
                } else {
                    holder.checkbox.setColorFilter(Color.DKGRAY);
                }
            }
            // Size text is set only for a non-empty size, which message 3 gives only to the cache
            // and history rows.
            if (!(item.size == null || item.size.isEmpty())) {
                holder.sizeView.setText(item.size);
            }
            return convertView;
        }
    }

    /**
     * Cached child views of one row, stored as that row view's tag.
     */
    static final class ItemViewHolder {
        TextView nameView;
        ImageView checkbox;
        TextView sizeView;
    }

    /**
     * One clearable data kind; size stays null until message 3 fills it for types 0 and 1.
     */
    static final class ClearItem {
        int type;
        String title;
        String size;
        boolean checked;
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity and its messages run there. Message 1 ends the screen after a
     * delete, 2 unlocks the button, and 3 applies the measured sizes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DensityUtils.showToast(context, context.getText(R.string.setting_clear_data_finish), Toast.LENGTH_SHORT);
                    finish();
                    break;
                case 2:
                    clearable = true;
                    break;
                case 3:
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        ClearItem item = (ClearItem) it.next();
                        // Only the cache and history rows take a size; rows of other types keep
                        // theirs.
                        if (item.type == 1) {
                            item.size = cacheSize;
                        } else if (item.type == 0) {
                            item.size = historySize;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
