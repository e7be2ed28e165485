package com.selvivo.nativenews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.goldeness.browser.R;

import unnamed.DensityUtils;

/** The article's bottom bar: back, home, favourite, share and settings. */
public class NewsNavigationBar extends LinearLayout implements View.OnClickListener {
    public interface ActionListener {
        void onShareClick();

        void onSettingsClick();

        void onHomeClick();

        void onFavoriteClick();

        void onBackClick();
    }

    public final Context context;
    public ImageView favoriteButton;
    ImageView settingsButton;
    ActionListener listener;

    public NewsNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
    }

    ImageView add(int icon, int description) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon);
        button.setContentDescription(context.getString(description));
        int padding = DensityUtils.dpToPx(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    /** Builds the buttons; the request code is the one the bar's screen uses for its results. */
    public void setup(ActionListener listener, int requestCode) {
        this.listener = listener;
        removeAllViews();
        add(android.R.drawable.ic_media_previous, R.string.news_nav_back).setId(R.id.news_nav_back);
        add(android.R.drawable.ic_menu_myplaces, R.string.news_nav_home).setId(R.id.news_nav_home);
        favoriteButton = add(R.drawable.favorite_btn_off, R.string.news_nav_favorite);
        favoriteButton.setId(R.id.news_nav_favorite);
        add(android.R.drawable.ic_menu_share, R.string.news_nav_share).setId(R.id.news_nav_share);
        settingsButton = add(R.drawable.menu_icon, R.string.news_nav_settings);
        settingsButton.setId(R.id.news_nav_settings);
    }

    public void setFavoriteBtnEnable(boolean enabled) {
        favoriteButton.setEnabled(enabled);
        favoriteButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setImageSource(int resId) {
        settingsButton.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.news_nav_back) {
            listener.onBackClick();
        } else if (id == R.id.news_nav_home) {
            listener.onHomeClick();
        } else if (id == R.id.news_nav_favorite) {
            listener.onFavoriteClick();
        } else if (id == R.id.news_nav_share) {
            listener.onShareClick();
        } else {
            listener.onSettingsClick();
        }
    }
}
