package com.selvivo.browser.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.service.CoreService;

import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;

/**
 * The settings screen: one row for each settings page, which the row opens, then one switch row for
 * each of the browser's on/off settings.
 */
public class SettingsActivity extends ThemeBaseActivity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String[] PAGES = {"settings.FontSizeSettingActivity", "settings.FlashSettingsActivity",
            "settings.AdjustNightModeBrightnessActivity", "settings.BrowserDataClearActivity",
            "settings.SetDefaultBrowserActivity", "weather.WeatherSettingActivity"};
    /** The switch rows' keys (labels in R.array.settings_switches) and the defaults that the code reads. */
    private static final String[] SWITCHES = {"sp_key_restore_last_webpage_on_startup", "sp_key_force_zoom",
            "sp_key_show_input_association", "sp_key_weather_enable", "sp_key_show_most_visit_card",
            "sp_key_show_break_news_view_setting", "sp_key_news_enable", "sp_key_clipboard_search_enable",
            "sp_key_searchbox_notification_enable"};
    private static final boolean[] DEFAULTS = {false, false, true, true, true, true, true, true, false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_pages)));
        list.setOnItemClickListener(this);
        String[] labels = getResources().getStringArray(R.array.settings_switches);
        for (int i = 0; i < SWITCHES.length; i++) {
            Switch row = (Switch) getLayoutInflater().inflate(R.layout.settings_switch_item, list, false);
            row.setText(labels[i]);
            row.setChecked(DefaultPrefs.getBoolean(this, SWITCHES[i], DEFAULTS[i]));
            row.setTag(SWITCHES[i]);
            row.setOnCheckedChangeListener(this);
            list.addFooterView(row, null, false);
        }
        setContentView(list);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        BrowserSettings.getInstance(this).setSwitch((String) button.getTag(), on);
        // the running core service shows or hides the search-box notification
        if ("sp_key_searchbox_notification_enable".equals(button.getTag())) {
            startService(new Intent(this, CoreService.class).setAction("com.selvivo.browser.show.searchbox.notification")
                    .putExtra("extra_show_searchbox_notification", on));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent().setClassName(this, "com.selvivo.browser." + PAGES[position]));
    }
}
