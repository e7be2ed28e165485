package com.selvivo.browser.adblock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

import unnamed.BrowserSettings;
import unnamed.DefaultPrefs;
import unnamed.DensityUtils;

/**
 * Ad blocking settings: blocking on or off, a toast each time an ad is blocked, and how many were
 * blocked so far.
 */
public class AdBlockSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox blockBox;
    private CheckBox toastBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_adblock_label);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dpToPx(this, 16);
        root.setPadding(pad, pad, pad, pad);
        blockBox = new CheckBox(this);
        blockBox.setText(R.string.adblock_enable);
        blockBox.setChecked(BrowserSettings.getInstance(this).adBlockEnabled);
        blockBox.setOnCheckedChangeListener(this);
        toastBox = new CheckBox(this);
        toastBox.setText(R.string.adblock_toast);
        toastBox.setChecked(DefaultPrefs.getBoolean(this, "sp_is_toast_when_blocked", false));
        toastBox.setOnCheckedChangeListener(this);
        TextView count = new TextView(this);
        count.setText(getString(R.string.adblock_count, DefaultPrefs.getLong(this, "sp_ad_blocked_count", 0L)));
        root.addView(blockBox);
        root.addView(toastBox);
        root.addView(count);
        setContentView(root);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == blockBox) {
            BrowserSettings settings = BrowserSettings.getInstance(this);
            settings.adBlockEnabled = checked;
            DefaultPrefs.putBoolean(settings.context, "sp_is_ad_block_enable", checked);
        } else {
            DefaultPrefs.putBoolean(this, "sp_is_toast_when_blocked", checked);
        }
    }
}
