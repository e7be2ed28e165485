package com.selvivo.browser.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.goldeness.browser.R;

/** The night mode brightness slider; its moves go to the listener as a percentage. */
public class AdjustNightModeBrightnessLayout extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    public interface BrightnessListener {
        void onAdjustStart();

        void onAdjustEnd();

        void onBrightnessChanged(float percent);
    }

    private BrightnessListener listener;

    public AdjustNightModeBrightnessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((SeekBar) findViewById(R.id.night_mode_brightness_seekbar)).setOnSeekBarChangeListener(this);
    }

    public void setBrightnessListener(BrightnessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null && fromUser) {
            listener.onBrightnessChanged(progress * 100f / seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onAdjustStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onAdjustEnd();
        }
    }
}
