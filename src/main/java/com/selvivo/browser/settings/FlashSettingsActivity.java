/*
 * Lets the user pick one of three Flash options from a list and saves the choice. Rows are built
 * once at creation from the stored option, with positions 0, 1 and 2 standing for option values 2,
 * 1 and 0. A tap converts the position back to a value, writes it to the shared settings object
 * and to preferences, moves the selection mark and reports a counter stat. onDestroy drops the
 * list and adapter, so the adapter treats a null list as empty.
 */
package com.selvivo.browser.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

import java.util.ArrayList;

import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;
import unnamed.FeatureStats;

public class FlashSettingsActivity extends ThemeBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView optionList;
    private ArrayList<FlashOptionItem> options = new ArrayList<>();
    private OptionAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_setting);
        optionList = findViewById(R.id.flash_option);
        optionList.setOnItemClickListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        int option = BrowserSettings.getInstance(context).flashOption;
        if (options != null) {
            // Exactly one row is marked when the stored option is 0, 1 or 2; any other value
            // leaves all three unmarked.
            options.add(new FlashOptionItem(context.getString(R.string.always_on), option == 2));
            options.add(new FlashOptionItem(context.getString(R.string.on_demand), option == 1));
            options.add(new FlashOptionItem(context.getString(R.string.common_off), option == 0));
        }
        adapter = new OptionAdapter();
        optionList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        options = null;
        adapter = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrowserSettings settings = BrowserSettings.getInstance(context);
        // Inverts the row order: position 0 gives 2, 1 gives 1, and 2 gives 0.
        int option = 3 - position - 1;
        // A negative result is stored as 0 in the in-memory settings.
        settings.flashOption = option >= 0 ? option : 0;
        DefaultPrefs.putInt(settings.context, "sp_key_flash_setting_option", option);
        if (options != null) {
            int len = options.size();
            // Marks only the tapped row; notifyDataSetChanged then redraws the check icons.
            for (int i = 0; i < len; i++) {
                options.get(i).selected = position == i;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The stat id follows the row, for example 11521 for position 0 and 11523 for position 2.
        FeatureStats.reportCounterStat(context, position + 11521, 1);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_icon: {
                    finish();
                    break;
                }
            }
        }
    }

    final class OptionAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            // Returns null for an out-of-range position or once onDestroy has cleared the list.
            return (options == null || options.size() <= position) ? null : options.get(position);
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashOptionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.flash_option_item, null);
                holder = new FlashOptionViewHolder();
                holder.nameView = convertView.findViewById(R.id.flash_option_name);
                holder.selectIcon = convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            } else {
                holder = (FlashOptionViewHolder) convertView.getTag();
            }
            // Reads the list without a null check, so it relies on getCount returning 0 after
            // onDestroy.
            FlashOptionItem item = options.get(position);
            holder.nameView.setText(item.title);
            // GONE hides the check icon without keeping its space in the row.
            holder.selectIcon.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    static final class FlashOptionViewHolder {
        TextView nameView;
        ImageView selectIcon;
    }

    static final class FlashOptionItem {
        /**
         * Drives the check icon; toggled in onItemClick, then read in getView.
         */
        boolean selected;
        String title;

        public FlashOptionItem(String title, boolean selected) {
            this.title = title;
            this.selected = selected;
        }
    }
}
