/*
 * A home-page search pill that, when tapped, narrows itself to make room for a sliding cancel
 * label and then asks the WebViewHost controller to open search. showWithAnimation reverses that
 * animation, widening the bar back to the stored full width. The tap animation and the restoring
 * animation share state: the inner bar's layout params, the cancel text and the search icon alpha.
 * searchBarWidth is the common target: setBarWidth or a tap sets it, and showWithAnimation returns
 * to it. setBarHeightRatio scales the height against a fixed 48dp maximum.
 */
package com.selvivo.browser.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.EventTracker;
import unnamed.FeatureStats;
import unnamed.ThemeUtils;
import unnamed.VoiceSearchChecker;
import unnamed.WebViewHost;

public class HomeSearchBar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = HomeSearchBar.class.getName();
    LinearLayout homePageBar;
    ImageView searchIcon;
    TextView cancelText;
    private ImageView voiceIcon;
    private TextView searchEditText;
    Context context;
    /**
     * Animator set for the tap animation; while it runs, further taps do not start a second one.
     */
    private AnimatorSet runningAnimatorSet;
    private OnSearchBarClickListener clickListener;
    WebViewHost controller;
    private boolean voiceSupport;
    /**
     * 48dp converted to pixels in init; setBarHeightRatio scales this value.
     */
    private int maxBarHeight;
    /**
     * Cancel text width captured at the start of each tap animation; the shrinking width is
     * computed from it.
     */
    int cancelTextWidth;
    /**
     * Animator set for the widening animation; showWithAnimation checks it so a restore already
     * running is not restarted.
     */
    AnimatorSet hideAnimatorSet;

    public HomeSearchBar(Context context) {
        super(context);
        init(context);
    }

    public HomeSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface OnSearchBarClickListener {
        void onSearchBarClick();
    }

    public void setSearchBarClickListener(OnSearchBarClickListener listener) {
        clickListener = listener;
    }

    private void init(Context context) {
        this.context = context;

        // Inflates the layout with this view as its parent, so the findViewById calls below search
        // inside the inflated bar.
        LayoutInflater.from(this.context).inflate(R.layout.home_search_bar, this);

        homePageBar = findViewById(R.id.home_page_bar);
        homePageBar.setOnClickListener(this);
        searchEditText = findViewById(R.id.search_edittext);
        searchIcon = findViewById(R.id.search_icon);
        voiceIcon = findViewById(R.id.voice_icon);
        // 0.4 matches the alpha that showWithAnimation fades the icon back to, so the resting look
        // is the same before and after a tap.
        searchIcon.setAlpha(0.4f);
        cancelText = findViewById(R.id.cancel_text);
        maxBarHeight = DensityUtils.dpToPx(this.context, 48.0f);
    }

    /**
     * set ui of focus/non-focus
     */
    public final void applyFocusState(boolean hasFocus) {
        ThemeUtils.setVisible(homePageBar, hasFocus);
        ThemeUtils.setVisible(searchIcon, hasFocus);
        // The voice icon is only touched when voice search is enabled, so it stays hidden
        // otherwise.
        if (voiceSupport) {
            ThemeUtils.setVisible(voiceIcon, hasFocus);
            ThemeUtils.setSelected((View) voiceIcon, hasFocus);
        }

        if (hasFocus) {
            searchEditText.setTextColor(0xff919ea9);
        } else {
            searchEditText.setTextColor(0xff8e8e8e);
        }
    }

    /**
     * set whether support voice search
     */
    public void setVoiceSupport(boolean voiceSupport) {
        this.voiceSupport = voiceSupport;
        // Exactly one of the voice icon and the search icon is shown, and the click listener is
        // attached to whichever one is visible.
        if (this.voiceSupport) {
            voiceIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.GONE);
            voiceIcon.setOnClickListener(this);
        } else {
            voiceIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
            searchIcon.setOnClickListener(this);
        }
    }

    /**
     * set webview controller
     */
    public void setController(WebViewHost controller) {
        this.controller = controller;
    }

    public final void setBarWidth(int widgetWidth) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homePageBar.getLayoutParams();
        // Subtracts a 12dp margin on each side; for example, a 1080px widget at density 3 gives
        // 1080 - 2*36 = 1008. The result is also stored as the full width that showWithAnimation
        // restores.
        searchBarWidth = widgetWidth - DensityUtils.dpToPx(context, 12.0f) * 2;
        layoutParams.width = searchBarWidth;
        homePageBar.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.home_page_bar:
                case R.id.search_icon:
                    // Low-end devices skip the animation and open search at once; other devices
                    // open it only when the shrink animation ends.
                    if (DeviceUtils.isLowEndDevice()) {
                        if (controller != null) {
                            controller.openSearch();
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onSearchBarClick();
                        }
                        // Only starts when no tap animation is running, so a quick double tap does
                        // not stack two shrink animations on the same layout params.
                        if (runningAnimatorSet == null || !runningAnimatorSet.isRunning()) {
                            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homePageBar.getLayoutParams();
                            cancelTextWidth = cancelText.getWidth();

                            // Re-reads the current on-screen width as the full width, so the
                            // restore animation later widens back to this value.
                            searchBarWidth = homePageBar.getWidth();
                            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    final float currentValue = (Float) animation.getAnimatedValue();
                                    // Width goes from full to full minus (cancel width + 8dp) as
                                    // the value runs from 0 to 1; for example, 1008 - (120 + 24) =
                                    // 864px at the end, with 8dp = 24px.
                                    layoutParams.width = (int) (searchBarWidth - currentValue * (cancelTextWidth + DensityUtils.dpToPx(context, 8.0f)));
                                    homePageBar.setLayoutParams(layoutParams);
                                }
                            });

                            va.addListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // Makes the cancel text visible at the start, because the
                                    // restore listener sets it to GONE.
                                    cancelText.setVisibility(VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                    super.onAnimationCancel(animation);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Search opens only after the bar has finished shrinking, so
                                    // the transition finishes before the search view appears.
                                    if (controller != null) {
                                        controller.openSearch();
                                    }
                                }
                            });

                            // The cancel text slides 100px in from the right while fading in, and
                            // the search icon fades out, all in step with the width change.
                            ObjectAnimator animatorTextX = ObjectAnimator.ofFloat(cancelText, "TranslationX", 100f, 0f);
                            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(cancelText, "Alpha", 0f, 1f);
                            ObjectAnimator animatorAlphaSearchIcon = ObjectAnimator.ofFloat(searchIcon, "Alpha", 1f, 0f);

                            runningAnimatorSet = new AnimatorSet();
                            runningAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                            // All four animators play together for 200ms with one
                            // accelerate-decelerate curve.
                            runningAnimatorSet.play(va).with(animatorAlphaSearchIcon).with(animatorTextX).with(animatorAlpha);
                            runningAnimatorSet.setDuration(200);
                            runningAnimatorSet.start();
                        }
                    }
                    // This runs on every tap, on both the low-end path and the animated path, and
                    // before the animation ends.
                    if (controller != null) {
                        controller.onSearchShown();
                    }
                    FeatureStats.reportCounterStat(context, 11152, 1);

                    SuperBrowserActivity.sDefaultIndex = 2;

                    EventTracker.logNamedEvent("home_search_bar");
                    break;

                case R.id.voice_icon:
                    // The view must be created with an Activity context, or this cast throws
                    // ClassCastException.
                    VoiceSearchChecker.startVoiceSearch((Activity) context);
                    FeatureStats.reportCounterStat(context, 11153, 1);
                    EventTracker.logNamedEvent("voice_search");
                    break;
            }
        }
    }

    /**
     * Full width of the inner bar: setBarWidth sets it, each animated tap refreshes it, and
     * showWithAnimation animates back to it.
     */
    int searchBarWidth;

    public final void setBarHeightRatio(float ratio) {
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homePageBar.getLayoutParams();
        // Scales the 48dp maximum and truncates the result; for example, ratio 0.5 with a 144px
        // maximum gives a 72px height.
        layoutParams.height = (int) (maxBarHeight * ratio);
        homePageBar.setLayoutParams(layoutParams);
    }

    /**
     * Undoes the tap animation when the home page comes back: the bar widens to its full width,
     * the cancel text slides out and is hidden at the end, the search icon fades back.
     */
    public final void showWithAnimation() {
        // Ignores calls while a restore is running, so the width animation does not restart from a
        // mid-way width.
        if (hideAnimatorSet != null && hideAnimatorSet.isRunning()) {
            return;
        }
        // Starts from the current width, not the narrowed target, so a call made while the bar is
        // partly shrunk still widens smoothly.
        ValueAnimator width = ValueAnimator.ofInt(homePageBar.getWidth(), searchBarWidth);
        width.addUpdateListener(new WidthUpdateListener(this, (FrameLayout.LayoutParams) homePageBar.getLayoutParams()));
        hideAnimatorSet = new AnimatorSet();
        hideAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimatorSet.play(width).with(ObjectAnimator.ofFloat(cancelText, "TranslationX", 0f, 100f))
                .with(ObjectAnimator.ofFloat(cancelText, "Alpha", 1f, 0f))
                .with(ObjectAnimator.ofFloat(searchIcon, "Alpha", 0f, 0.4f));
        // Sets the cancel text to GONE at the end, which undoes the VISIBLE set when the tap
        // animation started.
        hideAnimatorSet.addListener(new HideCancelTextListener(this));
        hideAnimatorSet.setDuration(200);
        hideAnimatorSet.start();
    }

}
