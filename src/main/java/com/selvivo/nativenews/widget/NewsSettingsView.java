package com.selvivo.nativenews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.goldeness.browser.R;

import unnamed.DefaultPrefs;

/** The article's settings panel: whether pictures load on mobile data. */
public class NewsSettingsView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    public interface Callback {
        void onHidden();

        void onLoadImagesChanged(boolean enabled);

        void onFontSizeChanged(String fontSize);

        void onShown();
    }

    public final CheckBox extraOptionView;
    final CheckBox loadImagesView;
    Callback callback;

    public NewsSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        loadImagesView = new CheckBox(context);
        loadImagesView.setText(R.string.news_settings_load_images);
        loadImagesView.setChecked(DefaultPrefs.getBoolean(context, "sp_key_use_img_in_2g", true));
        loadImagesView.setOnCheckedChangeListener(this);
        addView(loadImagesView);
        extraOptionView = new CheckBox(context);
        extraOptionView.setText(R.string.news_settings_large_text);
        extraOptionView.setOnCheckedChangeListener(this);
        addView(extraOptionView);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (button == loadImagesView) {
            DefaultPrefs.putBoolean(getContext(), "sp_key_use_img_in_2g", checked);
            if (callback != null) {
                callback.onLoadImagesChanged(checked);
            }
        } else if (callback != null) {
            callback.onFontSizeChanged(checked ? "large" : "normal");
        }
    }

    /** Fades in or out and tells the callback once shown or hidden. */
    public void setVisibilityWithAnim(final int visibility) {
        setAlpha(visibility == VISIBLE ? 0f : 1f);
        setVisibility(VISIBLE);
        animate().alpha(visibility == VISIBLE ? 1f : 0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
                if (callback != null) {
                    if (visibility == VISIBLE) {
                        callback.onShown();
                    } else {
                        callback.onHidden();
                    }
                }
            }
        }).start();
    }
}
