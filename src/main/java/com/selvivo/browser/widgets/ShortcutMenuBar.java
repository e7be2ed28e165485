/*
 * Builds a bottom toolbar from an inflated layout and turns taps on its back, forward, stop,
 * refresh, home, tab-switcher, menu, exit and settings views into calls on two listeners, plus
 * counters and events. Other code assigns those listeners to the public fields navigationListener
 * and menuListener. Most taps share a 300 ms debounce on lastClickTime. animateMenuVisibility
 * slides two stacked panels, preClickShortcutMenu and afterClickShortcutMenu, past each other and
 * drives the circular overlay, whose visibility HideMenuListener and ShowMenuListener flip from
 * animator callbacks. updateButtonStates decides which of forward, refresh and stop occupy the
 * bar, and applyTheme swaps in one of three icon and color sets built once in the constructor.
 */
package com.selvivo.browser.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SettingsActivity;

import unnamed.BrowserTab;
import unnamed.BrowserView;
import unnamed.DefaultPrefs;
import unnamed.DeviceUtils;
import unnamed.EventTracker;
import unnamed.FeatureStats;
import unnamed.TabChromeCallbacks;
import unnamed.TintedDrawable;

/**
 * Every click goes through the single onClick switch on view id. The view registers itself on each
 * clickable child except menuButton, which gets no listener of its own; the menu is driven by
 * clicks on menuLayout and menuCircle.
 */
public class ShortcutMenuBar extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * Receives navigation commands (back, forward, stop, reload, tab switcher, home page) and
     * supplies the current tab for refresh logging. It stays null until assigned, and every use is
     * null-checked, so taps before then only record stats.
     */
    public TabChromeCallbacks navigationListener;
    /**
     * Receives menu callbacks (hide, toggle, exit, settings, home) and answers isHomePageVisible
     * in updateButtonStates. It is null until assigned from outside.
     */
    public BrowserView menuListener;

    public android.view.View menuDivider;
    private com.selvivo.browser.widgets.MaterialRippleLayout forwardRippleLayout;
    private com.selvivo.browser.widgets.MaterialRippleLayout stopRippleLayout;
    private com.selvivo.browser.widgets.MaterialRippleLayout refreshRippleLayout;
    private android.widget.ImageView backButton;
    private android.widget.ImageView forwardButton;
    private android.widget.ImageView stopButton;
    private android.widget.ImageView refreshButton;
    private android.widget.ImageView homeButton;
    private android.widget.FrameLayout tabSwitcherButton;
    private com.selvivo.browser.widgets.MaterialRippleLayout tabRippleLayout;
    private android.widget.ImageView menuButton;
    private android.widget.ImageView menuExitImage;
    private android.widget.ImageView menuSettingImage;
    private android.view.View hotPoint;
    public android.widget.FrameLayout menuCircle;
    private com.selvivo.browser.widgets.HomeCircleMenuButton menuCircleBg;
    /**
     * Package-private so HideMenuListener and ShowMenuListener can change its visibility from
     * their animator callbacks.
     */
    ImageView menuCircleIcon;
    private android.widget.FrameLayout menuLayout;
    private android.widget.FrameLayout shortcutMenuParent;
    public android.widget.LinearLayout preClickShortcutMenu;
    public android.widget.LinearLayout afterClickShortcutMenu;
    private TextView tabCountView;

    private Drawable menuCircleIconDrawable;

    private Drawable backIconDefault;
    private Drawable backIconWhite;
    private Drawable backIconDark;

    private Drawable forwardIconDefault;
    private Drawable forwardIconWhite;
    private Drawable forwardIconDark;

    private Drawable stopIconDefault;
    private Drawable stopIconWhite;
    private Drawable stopIconDark;

    private Drawable refreshIconDefault;
    private Drawable refreshIconWhite;
    private Drawable refreshIconDark;

    private Drawable homeIconDefault;
    private Drawable homeIconWhite;
    private Drawable homeIconDark;

    private Drawable tabIconDefault;
    private Drawable tabIconWhite;
    private Drawable tabIconDark;

    private android.widget.ImageView tabImage;

    private Drawable menuIconDefault;
    private Drawable menuIconWhite;
    private Drawable menuIconDark;

    private Drawable exitIconDefault;
    private Drawable exitIconDark;
    private Drawable exitIconWhite;

    private Drawable settingsIconDefault;
    private Drawable settingsIconDark;
    private Drawable settingsIconWhite;

    private android.content.res.ColorStateList defaultTextColor;
    private android.content.res.ColorStateList whiteTextColor;
    private android.content.res.ColorStateList darkTextColor;

    /**
     * Time of the last accepted tap, shared by all debounced buttons, so a tap on one button also
     * blocks a tap on a different button for 300 ms.
     */
    private long lastClickTime = 0;
    /**
     * The panel-slide animator most recently started, kept so that a new toggle can end an
     * unfinished one first.
     */
    private android.animation.ValueAnimator toggleAnimator;

    /**
     * Requires the inflated layout to contain every id looked up below. findViewById returns null
     * for an id absent from the layout, and the following setOnClickListener call would then
     * throw. The context is kept for resources, preferences, stats and for starting the settings
     * screen, where it is cast to Activity.
     */
    public ShortcutMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shotcut_menu_bar, this);

        this.context = context;

        menuDivider = findViewById(R.id.menu_divider);

        forwardRippleLayout = findViewById(R.id.forward_ripple_layout);
        stopRippleLayout = findViewById(R.id.stop_ripple_layout);
        refreshRippleLayout = findViewById(R.id.refresh_ripple_layout);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        forwardButton = findViewById(R.id.forward);
        forwardButton.setOnClickListener(this);

        stopButton = findViewById(R.id.stop);
        stopButton.setOnClickListener(this);

        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);

        homeButton = findViewById(com.facebook.ads.R.id.home);
        homeButton.setOnClickListener(this);

        tabSwitcherButton = findViewById(R.id.tabswitcher);
        tabSwitcherButton.setOnClickListener(this);
        tabRippleLayout = findViewById(R.id.tab_ripple_layout);
        menuButton = findViewById(R.id.menu);
        menuExitImage = findViewById(R.id.menu_exit_image);
        menuExitImage.setOnClickListener(this);
        menuSettingImage = findViewById(R.id.menu_setting_image);
        menuSettingImage.setOnClickListener(this);

        hotPoint = findViewById(R.id.hot_point);
        menuCircle = findViewById(R.id.menu_circle);
        menuCircle.setOnClickListener(this);
        menuCircleIcon = findViewById(R.id.menu_circle_icon);
        menuCircleBg = findViewById(R.id.menu_circle_bg);

        shortcutMenuParent = findViewById(R.id.shortcut_menu_parent);

        // The hot point marker starts hidden unless this preference is true. clearHotPoint writes
        // the preference back to false the first time menuLayout is tapped.
        if (DefaultPrefs.getBoolean(this.context, "sp_key_show_hot_point_in_option_menu_new", false)) {
            hotPoint.setVisibility(VISIBLE);
        }

        menuLayout = findViewById(R.id.menu_layout);
        menuLayout.setOnClickListener(this);
        preClickShortcutMenu = (LinearLayout)findViewById(R.id.pre_click_shortcut_menu);
        afterClickShortcutMenu = (LinearLayout)findViewById(R.id.after_click_shortcut_menu);
        tabCountView = findViewById(R.id.tab_count_view);

        // Both colors are resolved once here and baked into the drawables and color lists below.
        // activeColor is the same blue for every theme; it is the second TintedDrawable color and
        // the pressed or selected text color.
        int whiteColor = context.getResources().getColor(R.color.white);
        int blueColor = context.getResources().getColor(R.color.blue);
        int activeColor = blueColor;

        // The overlay icon is built with blue for both colors, and the same cancel drawable also
        // backs the stop icons below.
        menuCircleIconDrawable = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), activeColor, activeColor);
        menuCircleIcon.setImageDrawable(menuCircleIconDrawable);

        // Each icon is built three times from one drawable resource with the same blue second
        // color but a different first color: R.color.white for the default set, -1 for the
        // multi-window set and -7233879 for the lights-on set. applyTheme picks one set per call.
        backIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), whiteColor, activeColor);
        backIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), -1, activeColor);
        backIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), -7233879, activeColor);

        forwardIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), whiteColor, activeColor);
        forwardIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), -1, activeColor);
        forwardIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.back), -7233879, activeColor);

        stopIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), whiteColor, activeColor);
        stopIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), -1, activeColor);
        stopIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.cancel), -7233879, activeColor);

        refreshIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), whiteColor, activeColor);
        refreshIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), -1, activeColor);
        refreshIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.refresh_icon), -7233879, activeColor);

        homeIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.home_icon), whiteColor, activeColor);
        homeIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.home_icon), -1, activeColor);
        homeIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.home_icon), -7233879, activeColor);

        tabIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.tab_icon), whiteColor, activeColor);
        // The multi-window tab icon uses the incognito tab drawable, unlike the other two tab
        // variants.
        tabIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.incognito_tab_icon), -1, activeColor);
        tabIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.tab_icon), -7233879, activeColor);

        tabImage = findViewById(R.id.tab_image);

        menuIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.menu_icon), whiteColor, activeColor);
        menuIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.menu_icon), -1, activeColor);
        menuIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.menu_icon), -7233879, activeColor);

        exitIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_exit), whiteColor, activeColor);
        exitIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_exit), -7233879, activeColor);
        exitIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_exit), -1, activeColor);

        settingsIconDefault = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_settings), whiteColor, activeColor);
        settingsIconDark = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_settings), -7233879, activeColor);
        settingsIconWhite = new TintedDrawable(context.getResources().getDrawable(R.drawable.option_menu_settings), -1, activeColor);

        // These are text color lists for tabCountView. Android uses the first state set that
        // matches, so pressed or selected text is blue, and the empty set, which matches any
        // state, supplies the theme color. The empty set has to stay last or it would shadow the
        // other two.
        int[] colors = new int[]{activeColor, activeColor, whiteColor};
        defaultTextColor = new android.content.res.ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, colors);
        int[] colors2 = new int[]{activeColor, activeColor, -1};
        whiteTextColor = new android.content.res.ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, colors2);
        int[] colors3 = new int[]{activeColor, activeColor, -7233879};
        darkTextColor = new android.content.res.ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_selected}, new int[0]}, colors3);

        // Initial state: not loading, no back or forward history, one tab. menuListener is still
        // null here, so hasHistory is false and the bar shows refresh with back dimmed and
        // disabled and the count reading 1.
        updateButtonStates(false, false, false, 1, false);
    }

    /**
     * Dispatches on view id and ignores a null view. Debounced cases compare the absolute
     * difference, so a wall clock that moved backwards still needs a 300 ms gap. With
     * lastClickTime at 1000, a tap at 1250 is dropped, while one at 1301 is accepted and becomes
     * the new lastClickTime. Exit and settings taps are not debounced.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.goBack();
                        }
                        if (menuListener != null){
                            menuListener.hideMenu();
                            menuListener.onNavigationAction();
                            menuListener.onBackAction();
                        }
                        FeatureStats.reportCounterStat(context, 11041, 1);
                    }
                    break;
                case R.id.forward:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.goForward();
                        }
                        if (menuListener != null){
                            menuListener.hideMenu();
                            menuListener.onNavigationAction();
                        }
                        FeatureStats.reportCounterStat(context, 11042, 1);
                    }
                    break;
                case R.id.stop:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.stopLoading();
                            // The stop event is sent only when navigationListener is set, while
                            // the counter stat below is reported either way.
                            Bundle args = new Bundle();
                            args.putString("name_s", "stop");
                            args.putString("from_source_s", "dock");
                            EventTracker.sendEvent(67262581, args);
                        }
                        if (menuListener != null){
                            menuListener.hideMenu();
                        }
                        FeatureStats.reportCounterStat(context, 11046, 1);
                    }
                    break;
                case R.id.refresh:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.reload();
                            // The tab is read after reload() has been requested. url stays null
                            // when there is no current tab and is passed on as null to the logging
                            // call.
                            BrowserTab tab =navigationListener.getCurrentTab();
                            String url = null;
                            if(tab!=null) {
                                url = tab.getUrl();
                            }

                            Bundle args = new Bundle();
                            args.putString("name_s", "refresh");
                            args.putString("from_source_s", "dock");
                            EventTracker.sendEvent(67262581, args);

                            EventTracker.logWebPageAction("refresh",url,"address_bar_menu");
                        }
                        if (menuListener != null){
                            menuListener.hideMenu();
                            menuListener.onNavigationAction();
                        }
                        FeatureStats.reportCounterStat(context, 11047, 1);
                    }
                    break;
                // Clears the one-time hot point and asks menuListener to toggle the menu. It then
                // runs collapseIfExpanded, which animates the panels only when
                // afterClickShortcutMenu is not already visible.
                case R.id.menu_layout:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        clearHotPoint();
                        dismissMenu();
                        collapseIfExpanded();
                        FeatureStats.reportCounterStat(context, 11045, 1);
                    }
                    break;
                case R.id.tabswitcher:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.showTabSwitcher();
                        }
                        FeatureStats.reportCounterStat(context, 11044, 1);
                        // Landscape taps are counted under a second counter in addition to the
                        // general one.
                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            FeatureStats.reportCounterStat(context, 11741, 1);
                        }
                    }
                    break;
                // Unlike the other debounced cases, home runs its menuListener calls before
                // updating lastClickTime. It then loads the home page with a null tab argument.
                case com.facebook.ads.R.id.home:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        if (menuListener != null){
                            menuListener.hideMenu();
                            menuListener.onNavigationAction();
                            menuListener.prepareHomePage();
                            menuListener.onHomeAction();
                        }
                        lastClickTime = System.currentTimeMillis();
                        if (navigationListener != null) {
                            navigationListener.loadHomePage((BrowserTab) null);
                        }
                        FeatureStats.reportCounterStat(context, 11043, 1);
                        EventTracker.logNamedEvent("home");
                    }
                    break;
                // When menuListener is null, exit does nothing at all, not even the event.
                case R.id.menu_exit_image:
                    if (menuListener !=null) {
                        menuListener.hideMenu();
                        menuListener.exitBrowser();
                        Bundle args = new Bundle();
                        args.putString("name_s", "exit");
                        args.putString("from_source_s", "menu");
                        EventTracker.sendEvent(67262581, args);
                    }
                    break;
                // Settings opens SettingsActivity directly from this view's context whether or not
                // menuListener is set, so the cast below requires an Activity context. The
                // settings event is sent even when the context is null.
                case R.id.menu_setting_image:
                    if (menuListener != null){
                        menuListener.onSettingsClicked();
                    }
                    if(context!=null)
                    {
                        context.startActivity(new Intent(context, SettingsActivity.class));
                        ((Activity)context).overridePendingTransition(R.anim.window_enter_anim, 0);
                    }
                    Bundle args = new Bundle();
                    args.putString("name_s", "settings");
                    args.putString("from_source_s", "menu");
                    EventTracker.sendEvent(67262581,args);
                    break;
                // Tapping the overlay circle only toggles the menu through menuListener and does
                // not call animateMenuVisibility itself.
                case R.id.menu_circle:
                    if (Math.abs(System.currentTimeMillis() - lastClickTime) > 300) {
                        lastClickTime = System.currentTimeMillis();
                        dismissMenu();
                    }
                    break;
            }
        }
    }

    /**
     * Delegates to menuListener.toggleMenu(); with no listener assigned it does nothing.
     */
    private void dismissMenu() {
        if (menuListener != null){
            menuListener.toggleMenu();
        }
    }

    /**
     * show == true slides preClickShortcutMenu down into place while afterClickShortcutMenu slides
     * down out of view and the divider fades in. It also collapses and hides the circle overlay
     * and logs menu_close. show == false runs the reverse and expands the overlay. When animations
     * are disabled, the end state is applied at once. The height comes from preClickShortcutMenu
     * only, and afterClickShortcutMenu is moved by that same amount.
     */
    public final void animateMenuVisibility(final boolean show) {
        if (!DeviceUtils.isAnimationDisabled()) {
            // Ending a running animator jumps it to its final values and fires its end listener.
            // The previous toggle therefore finishes setting visibility and layer type before the
            // new one starts.
            if (toggleAnimator != null && toggleAnimator.isRunning()) {
                toggleAnimator.end();
            }
            // Captured once and used by every update frame; onAnimationStart reads the height
            // again for its starting offsets.
            final int menuHeight = preClickShortcutMenu.getHeight();
            // A hardware layer is used only while the slide runs and is dropped again in
            // onAnimationEnd.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            toggleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    // factor runs from 0 to 1. With menuHeight 120 and factor 0.25, val is 30.
                    // When showing, the pre panel then sits at -90 and the after panel at 30; when
                    // hiding they sit at -30 and 90.
                    Float factor = (Float) animation.getAnimatedValue();
                    float val = factor * menuHeight;
                    preClickShortcutMenu.setTranslationY(show ? val - menuHeight : -val);
                    afterClickShortcutMenu.setTranslationY(show ? val : menuHeight - val);
                    menuDivider.setAlpha(show ? factor : 1.0F - factor);
                }
            });
            toggleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Both panels stay visible during the slide. At the end only the panel for the
                    // requested state remains, so afterClickShortcutMenu is GONE after a show and
                    // VISIBLE after a hide.
                    preClickShortcutMenu.setVisibility(show ? View.VISIBLE : View.GONE);
                    afterClickShortcutMenu.setVisibility(!show ? View.VISIBLE : View.GONE);
                    setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public final void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Makes both panels visible and sets the first-frame offsets before any update
                    // runs, so the incoming panel starts one panel height away from its resting
                    // place.
                    preClickShortcutMenu.setVisibility(View.VISIBLE);
                    afterClickShortcutMenu.setVisibility(View.VISIBLE);
                    int height = preClickShortcutMenu.getHeight();
                    preClickShortcutMenu.setTranslationY(show ? -height : 0);
                    afterClickShortcutMenu.setTranslationY(!show ? height : 0);
                }
            });
            // Showing takes 225 ms and hiding 195 ms, while the overlay animations below always
            // use 195 ms.
            if (show) {
                toggleAnimator.setDuration(225L);
            } else {
                toggleAnimator.setDuration(195L);
            }
            toggleAnimator.start();
        } else {
            // Without animation the final offsets and visibilities are set directly. The divider
            // is shown or hidden through visibility instead of alpha.
            float menuHeight = preClickShortcutMenu.getHeight();
            preClickShortcutMenu.setTranslationY(show ? 0 : -menuHeight);
            afterClickShortcutMenu.setTranslationY(show ? menuHeight : 0);
            preClickShortcutMenu.setVisibility(show ? View.VISIBLE : View.GONE);
            afterClickShortcutMenu.setVisibility(show ? View.GONE : View.VISIBLE);
            menuDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {

            // Centers the overlay background on the middle of preClickShortcutMenu: with width
            // 1080, bottom 1920 and height 120, the center is (540, 1860).
            menuCircleBg.setCenter(preClickShortcutMenu.getWidth() / 2, preClickShortcutMenu.getBottom() - preClickShortcutMenu.getHeight() / 2);
            menuCircleBg.setDuration(195);
            menuCircleBg.startCollapseAnimation();

            // The icon turns from -180 to 0 degrees while fading out. HideMenuListener sets the
            // circle and icon GONE only once this set ends; without animation they are hidden at
            // once.
            if (!DeviceUtils.isAnimationDisabled()) {
                ObjectAnimator obtain = ObjectAnimator.ofFloat(menuCircleIcon, "rotation", new float[]{-180.0f, 0.0f});
                ObjectAnimator obtain2 = ObjectAnimator.ofFloat(menuCircleIcon, "Alpha", new float[]{1.0f, 0.0f});
                AnimatorSet set = new AnimatorSet();
                set.play(obtain).with(obtain2);
                set.setDuration(195L);
                set.addListener(new HideMenuListener(this));
                set.start();
            } else {
                menuCircleIcon.setRotation(0.0f);
                menuCircle.setVisibility(GONE);
                menuCircleIcon.setVisibility(GONE);
            }
            EventTracker.logNamedEvent("menu_close");
        } else {

            // Uses the same center as the show branch, but the background expands instead of
            // collapsing.
            menuCircleBg.setCenter(preClickShortcutMenu.getWidth() / 2, preClickShortcutMenu.getBottom() - preClickShortcutMenu.getHeight() / 2);
            menuCircleBg.setDuration(195);
            menuCircleBg.startExpandAnimation();

            // Reverse of the show branch: the icon turns to -180 degrees while fading in.
            // ShowMenuListener makes the circle and icon visible as soon as the set starts, so the
            // fade-in is seen from the beginning.
            if (!DeviceUtils.isAnimationDisabled()) {
                ObjectAnimator obtain = ObjectAnimator.ofFloat(menuCircleIcon, "rotation", new float[]{0.0f, -180.0f});
                ObjectAnimator obtain2 = ObjectAnimator.ofFloat(menuCircleIcon, "Alpha", new float[]{0.0f, 1.0f});
                AnimatorSet set = new AnimatorSet();
                set.play(obtain).with(obtain2);
                set.setDuration(195L);
                set.addListener(new ShowMenuListener(this));
                set.start();
            } else {
                menuCircleIcon.setRotation(-180.0f);
                menuCircle.setVisibility(VISIBLE);
                menuCircleIcon.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Runs the hide transition (show == false), which brings afterClickShortcutMenu in, only when
     * that panel is not already visible. When it is visible the call does nothing, so repeated
     * calls don't restart the slide.
     */
    public final void collapseIfExpanded() {
        if (afterClickShortcutMenu.getVisibility() != View.VISIBLE) {
            animateMenuVisibility(false);
        }
    }

    /**
     * Decides what occupies the forward, refresh and stop slots. hasHistory holds
     * menuListener.isHomePageVisible() and is false while no listener is set. While loading
     * outside incognito, stop replaces forward and refresh only when hasHistory is false; with
     * hasHistory true those buttons keep their previous state. Otherwise stop is hidden, and the
     * slot holds one of three things: forward when canGoForward, a dimmed disabled forward when
     * hasHistory is true, or refresh in the remaining case.
     */
    public final void updateButtonStates(boolean loading, boolean canGoBack, boolean canGoForward, int tabCount, boolean incognito) {
        boolean hasHistory = false;
        if(menuListener!=null){
            hasHistory = menuListener.isHomePageVisible();
        }
        // Incognito loads take the else branch, so the stop button never appears in incognito.
        if (loading && !incognito) {
            if (!hasHistory) {
                forwardButton.setVisibility(GONE);
                forwardRippleLayout.setVisibility(GONE);
                refreshButton.setVisibility(GONE);
                refreshRippleLayout.setVisibility(GONE);
                stopButton.setVisibility(VISIBLE);
                stopRippleLayout.setVisibility(VISIBLE);
            }
        } else {
            stopButton.setVisibility(GONE);
            stopRippleLayout.setVisibility(GONE);
            if (canGoForward) {
                refreshButton.setVisibility(GONE);
                refreshRippleLayout.setVisibility(GONE);
                forwardButton.setVisibility(VISIBLE);
                forwardRippleLayout.setVisibility(VISIBLE);
                forwardButton.setAlpha(1.0F);
                forwardButton.setEnabled(true);
            } else {
                // For example, canGoForward false with hasHistory true shows forward at 0.2 alpha
                // and disabled, with refresh hidden.
                if (hasHistory) {
                    forwardButton.setVisibility(VISIBLE);
                    forwardRippleLayout.setVisibility(VISIBLE);
                    forwardButton.setAlpha(0.2F);
                    refreshButton.setVisibility(GONE);
                    refreshRippleLayout.setVisibility(GONE);
                } else {
                    refreshButton.setVisibility(VISIBLE);
                    refreshRippleLayout.setVisibility(VISIBLE);
                    forwardButton.setVisibility(GONE);
                    forwardRippleLayout.setVisibility(GONE);
                }
                // Every path without canGoForward ends with forward disabled, even when it is
                // hidden.
                forwardButton.setEnabled(false);
            }
        }
        // Back is dimmed to 0.2 alpha and disabled whenever canGoBack is false, independent of the
        // loading state.
        if (canGoBack) {
            backButton.setAlpha(1.0f);
            backButton.setEnabled(true);
        } else {
            backButton.setAlpha(0.2f);
            backButton.setEnabled(false);
        }
        // The count is shown as plain decimal text with no cap or formatting.
        tabCountView.setText(String.valueOf(tabCount));
    }

    /**
     * Multi-window mode takes precedence over isLightsOn and uses the blue background with the
     * multi-window icon set and whiteTextColor. isLightsOn alone uses a fixed background color
     * with the -7233879 icon set and darkTextColor. Otherwise the default set on blue applies.
     * Each branch sets the same nine images, the tab count background and text color, and the
     * divider color, so switching themes leaves no icon from the previous set.
     */
    public final void applyTheme(boolean isMultiWindowMode, boolean isLightsOn) {
        if (isMultiWindowMode) {
            shortcutMenuParent.setBackgroundColor(context.getResources().getColor(R.color.blue));
            backButton.setImageDrawable(backIconWhite);
            forwardButton.setImageDrawable(forwardIconWhite);
            stopButton.setImageDrawable(stopIconWhite);
            refreshButton.setImageDrawable(refreshIconWhite);
            homeButton.setImageDrawable(homeIconWhite);
            tabImage.setImageDrawable(tabIconWhite);
            menuButton.setImageDrawable(menuIconWhite);
            menuExitImage.setImageDrawable(exitIconWhite);
            menuSettingImage.setImageDrawable(settingsIconWhite);
            tabCountView.setBackgroundResource(R.drawable.selector_black_icon);
            tabCountView.setTextColor(whiteTextColor);
            menuDivider.setBackgroundColor(0x1a000000);
        } else if (isLightsOn) {
            shortcutMenuParent.setBackgroundColor(-16777216);
            backButton.setImageDrawable(backIconDark);
            forwardButton.setImageDrawable(forwardIconDark);
            stopButton.setImageDrawable(stopIconDark);
            refreshButton.setImageDrawable(refreshIconDark);
            homeButton.setImageDrawable(homeIconDark);
            tabImage.setImageDrawable(tabIconDark);
            menuButton.setImageDrawable(menuIconDark);
            menuExitImage.setImageDrawable(exitIconDark);
            menuSettingImage.setImageDrawable(settingsIconDark);
            tabCountView.setBackgroundResource(R.drawable.selector_icon_night);
            tabCountView.setTextColor(darkTextColor);
            menuDivider.setBackgroundColor(0x1affffff);
        } else {
            shortcutMenuParent.setBackgroundColor(context.getResources().getColor(R.color.blue));
            backButton.setImageDrawable(backIconDefault);
            forwardButton.setImageDrawable(forwardIconDefault);
            stopButton.setImageDrawable(stopIconDefault);
            refreshButton.setImageDrawable(refreshIconDefault);
            homeButton.setImageDrawable(homeIconDefault);
            tabImage.setImageDrawable(tabIconDefault);
            menuButton.setImageDrawable(menuIconDefault);
            menuExitImage.setImageDrawable(exitIconDefault);
            menuSettingImage.setImageDrawable(settingsIconDefault);
            tabCountView.setBackgroundResource(R.drawable.selector_white_icon);
            tabCountView.setTextColor(defaultTextColor);
            menuDivider.setBackgroundColor(0x1a000000);
        }
    }

    /**
     * Does nothing if the hot point view was not found in the layout.
     */
    public final void setHotPointVisible(boolean isVisible) {
        if (hotPoint != null) {
            if (isVisible) {
                hotPoint.setVisibility(View.VISIBLE);
            } else {
                hotPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only acts while the preference is true, so the write and the hide happen at most once until
     * something sets the preference again.
     */
    public final void clearHotPoint() {
        if (DefaultPrefs.getBoolean(context, "sp_key_show_hot_point_in_option_menu_new", false)) {
            DefaultPrefs.putBoolean(context, "sp_key_show_hot_point_in_option_menu_new", false);
            setHotPointVisible(false);
        }
    }

    /**
     * Returns the ripple wrapper around the tab switcher rather than tabSwitcherButton itself.
     */
    public FrameLayout getTabBtn(){
        return tabRippleLayout;
    }

}
