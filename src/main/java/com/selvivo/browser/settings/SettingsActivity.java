package com.selvivo.browser.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;

/**
 * The settings screen: one row for each settings page, which the row opens.
 */
public class SettingsActivity extends ThemeBaseActivity implements AdapterView.OnItemClickListener {
    private static final String[] PAGES = {"settings.FontSizeSettingActivity", "settings.FlashSettingsActivity",
            "settings.AdjustNightModeBrightnessActivity", "settings.BrowserDataClearActivity",
            "settings.SetDefaultBrowserActivity", "weather.WeatherSettingActivity"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_pages)));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent().setClassName(this, "com.selvivo.browser." + PAGES[position]));
    }
}
