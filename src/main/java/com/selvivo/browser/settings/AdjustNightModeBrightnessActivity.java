/*
 * Lets the user set screen brightness with a seek bar and turn automatic brightness on or off.
 * Every progress change is applied to the window at once, but the value is saved only when a drag
 * ends. Turning auto on disables the bar; turning it off restores the last bar value or the stored
 * percent. onResume syncs the switch and bar from stored state each time the screen shows, and
 * onDestroy logs a change against the value read at creation.
 */
package com.selvivo.browser.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.widgets.Switch;

import unnamed.BrightnessController;
import unnamed.BrowserSettings;
import unnamed.EventTracker;
import unnamed.NewsUtils;
import unnamed.ThemeUtils;

public class AdjustNightModeBrightnessActivity extends ThemeBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private Switch autoBrightnessSwitch;
    /**
     * Last progress seen by onProgressChanged; -1 until the bar reports its first change.
     */
    private int brightness = -1;
    /**
     * Stored brightness percent read once in onCreate; it is the baseline for the change logged in
     * onDestroy.
     */
    private int originalBrightness = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust_nightmode_brightness_setting);
        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.back_icon).setOnClickListener(this);
        if (BrowserSettings.getInstance(this).nightMode) {
            ((ImageView) findViewById(R.id.small_icon)).setColorFilter(Color.parseColor("#CCffffff"));
            ((ImageView) findViewById(R.id.big_icon)).setColorFilter(Color.parseColor("#CCffffff"));
        } else {
            ((ImageView) findViewById(R.id.small_icon)).setColorFilter(Color.DKGRAY);
            ((ImageView) findViewById(R.id.big_icon)).setColorFilter(Color.DKGRAY);
        }
        autoBrightnessSwitch = findViewById(R.id.auto_brightness_switch);
        autoBrightnessSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        autoBrightnessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ThemeUtils.enableAutoBrightness(context);
                    seekBar.setEnabled(false);
                } else {
                    ThemeUtils.disableAutoBrightness(context);
                    seekBar.setEnabled(true);
                    // Prefers the value last reached on this screen; -1 means no change was seen,
                    // so it falls back to the stored percent.
                    if (brightness != -1) {
                        seekBar.setProgress(brightness);
                    } else {
                        seekBar.setProgress(NewsUtils.getBrightnessPercent(context));
                    }
                }
                // Passed as previous and new state, so turning auto on logs false then true.
                EventTracker.logToggleState("auto_brightness_s", !isChecked, isChecked);
            }
        });
        // The auto-brightness row is shown only when the brightness controller reports a light
        // sensor.
        if (BrightnessController.getInstance(context).hasLightSensor) {
            findViewById(R.id.auto_brightness_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.auto_brightness_layout).setVisibility(View.GONE);
        }
        originalBrightness = NewsUtils.getBrightnessPercent(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch's checked-change listener above also enables or disables the bar. In the
        // manual branch, setProgress feeds into onProgressChanged when the value differs, so the
        // window and the brightness field follow the stored percent.
        if (NewsUtils.isBrightnessAuto(context)) {
            autoBrightnessSwitch.setChecked(true);
        } else {
            autoBrightnessSwitch.setChecked(false);
            seekBar.setProgress(NewsUtils.getBrightnessPercent(context));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both guards exclude the -1 start value, so nothing is logged if the bar never reported a
        // change. For example, 40 at creation and 65 at exit logs "40" to "65".
        if (brightness != originalBrightness && originalBrightness >= 0 && brightness >= 0) {
            EventTracker.logStateChange("brightness", String.valueOf(originalBrightness), String.valueOf(brightness));
        }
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
        // Runs on programmatic setProgress calls too, so the window previews the value without
        // saving it.
        NewsUtils.setWindowBrightness(this, getWindow(), progress);
        brightness = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The only place the percent is persisted, once the user lifts the finger.
        NewsUtils.setBrightnessPercent(this, seekBar.getProgress());
    }
}
