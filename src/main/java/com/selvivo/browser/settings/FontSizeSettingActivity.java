/*
 * Lets the user set the page font size, stored as a percent, with a seek bar and a live text
 * preview. Bar progress is the percent minus 80 and is rounded up to a multiple of 5 on every
 * change. The value is saved when a drag ends, and onDestroy reports a change against the value
 * read at creation.
 */
package com.selvivo.browser.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.NumberSeekBar;

import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;
import unnamed.EventTracker;
import unnamed.FeatureStats;

public class FontSizeSettingActivity extends ThemeBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView displayText;
    private NumberSeekBar seekBar;
    private int fontSize;
    private int originalFontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size_setting);
        // Defaults to 100 when nothing is stored, which puts the bar at progress 20.
        fontSize = DefaultPrefs.getInt(context, "sp_key_new_font_size_setting", 100);
        originalFontSize = fontSize;
        displayText = findViewById(R.id.font_setting_display);
        seekBar = findViewById(R.id.font_setting_bar);
        seekBar.setProgress(fontSize - 80);
        if (BrowserSettings.getInstance(context).nightMode) {
            seekBar.setTextColor(0xFF919EA9);
            seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_style_night));
        } else {
            seekBar.setTextColor(Color.DKGRAY);
            seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.seekbar_style));
        }
        // Attached after the initial setProgress, so loading the stored value does not run
        // onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        // Preview size is 16 scaled by the percent using integer math; 100 gives 16.
        displayText.setTextSize((float) (fontSize * 16 / 100));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; nothing is reported if the size ends where it started.
        if (fontSize != originalFontSize) {
            FeatureStats.reportCounterStat(context, 11187, 1);
            EventTracker.logStateChange("font_size_l", String.valueOf(originalFontSize), String.valueOf(fontSize));
        }
        super.onDestroy();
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 12 gives remainder 2, so progress becomes 15 and fontSize 95, and the
        // preview size is (95*16)/100 = 15. The rounded value passed to setProgress has remainder
        // 0, so rounding settles.
        fontSize = progress + 80;
        int remainder = progress % 5;
        if (remainder > 0) {
            fontSize = (5 - remainder) + fontSize;
            progress = (5 - remainder) + progress;
        }
        displayText.setTextSize((float) (((progress + 80) * 16) / 100));
        seekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves only when a drag ends, using the rounded percent.
        DefaultPrefs.putInt(context, "sp_key_new_font_size_setting", fontSize);
        FeatureStats.reportCounterStat(context, 11192, 1);
    }
}
