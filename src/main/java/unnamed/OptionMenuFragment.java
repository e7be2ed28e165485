/*
 * Hosts the option menu as a Fragment whose host activity must implement MenuCallback.
 * onCreateView inflates the menu, hands it the callback, activity, fragment and controller, and
 * applies the theme. It then waits for the first global layout before sliding the menu in and
 * requesting a menu-bar ad, and each later unhide repeats that. hideMenu, triggered by any click
 * on the menu view, slides the menu out and hides the fragment at the end. The activity is told
 * about visibility on attach and on every hidden change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.goldeness.browser.R;
import com.selvivo.browser.widgets.optionmenu.OptionMenuView;
import com.selvivo.browser.widgets.optionmenu.SlideInUpdater;
import com.selvivo.browser.widgets.optionmenu.LongSlideInUpdater;

public final class OptionMenuFragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView; showMenu, hideMenu and applyTheme dereference it, so onCreateView
     * must run before applyTheme is called.
     */
    public OptionMenuView menuView;
    /**
     * Theme flags stored by applyTheme and applied again from onCreateView, so values set before
     * the view exists still take effect.
     */
    public boolean incognito = false;
    public boolean dark = false;

    public interface MenuCallback {
        void onHideMenuRequested();
        void onMenuClosed();
        void onNewTabClicked();
        void onShareClicked();
        void onBookmarkChanged(boolean bookmark);
        void onTopBarChanged(boolean showing);
        void onBottomBarChanged(boolean showing);
        void onAdChanged(boolean showing);
        void onShowChanged(boolean show);
    }

    /**
     * The host activity cast in onAttach, and null after onDestroy.
     */
    private MenuCallback callback;
    /**
     * Passed to the menu only if it is set before onCreateView runs.
     */
    public WebViewHost uiController;
    /**
     * The application context taken in onAttach; applyTheme reads the incognito color from it, so
     * attach must come first.
     */
    private Context context;

    // Set after the first layout of the menu view; the menu is shown again when unhidden
    private boolean firstLayoutDone = false;
    public boolean showAd = true;
    public boolean showShadow = false;

    /**
     * Before the first layout, the layout listener does the showing, so only later unhides call
     * showMenu here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (firstLayoutDone && !hidden) {
            showMenu();
        }

        if (callback != null) {
            callback.onShowChanged(!hidden);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.option_menu, container, false);

        menuView = view.findViewById(R.id.option_menu);
        menuView.setOnClickListener(this);
        menuView.setCallback(callback);
        menuView.setActivity(getActivity());
        menuView.setFragment(this);
        if (uiController != null) {
            menuView.setUiController(uiController);
        }

        // A one-shot listener: it runs showMenu once layout has happened and then removes itself,
        // using the method name available on API 16 and later.
        menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                firstLayoutDone = true;

                showMenu();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    menuView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Runs after inflation so menuView exists, and uses the context set in onAttach.
        applyTheme(incognito, dark, showAd, showShadow);

        return view;
    }

    /**
     * Requests an ad when ads are supported and a loader exists, then shows or hides the ad view
     * and slides the menu in over 225 ms. When animations are disabled, it sets the final alpha
     * and translation directly.
     */
    private void showMenu() {
        OptionMenuView view = this.menuView;
        view.adAllowed = DeviceUtils.isNativeAdSupported(view.context);
        view.adDisplayed = true;
        if (view.adLoader != null && view.adAllowed) {
            AdManager adLoader = view.adLoader;
            int enableValue = MenuBarAdConfig.getInstance(view.context).getInt("menu.bar.ad.enable", 1);
            // Enable values outside 0..1 count as 1, so 5 enables ads and only 0 disables them.
            boolean enabled = (enableValue < 0 || enableValue > 1 ? 1 : enableValue) == 1;
            long bestWaitValue = MenuBarAdConfig.getInstance(view.context).getLong("menu.bar.ad.best.wait.sec", 5L);
            // A negative best-wait falls back to 5000 and a negative timeout to 20000; other
            // values pass through unchanged.
            long bestWait = bestWaitValue < 0L ? 5000L : bestWaitValue;
            // A request type of exactly 1 sets the request-type flag; a check value of exactly 1
            // sets the check flag.
            boolean parallelRequest = MenuBarAdConfig.getInstance(view.context).getInt("menu.bar.ad.request.type", 0) == 1;
            boolean checkFacebook = MenuBarAdConfig.getInstance(view.context).getInt("menu.bar.ad.fb.check", 1) == 1;
            long timeoutValue = MenuBarAdConfig.getInstance(view.context).getLong("menu.bar.ad.time.out.sec", 20L);
            long timeout = timeoutValue < 0L ? 20000L : timeoutValue;
            MenuBarAdConfig config = MenuBarAdConfig.getInstance(view.context);
            // The strategy comes from StrategyHelper, given the menu config, the key and
            // ConfigProvider's value for the same key.
            String strategy = StrategyHelper.getStrategy(config, "menu.bar.ad.strategy",
                    ConfigProvider.getInstance(config.context).getString("menu.bar.ad.strategy"));
            String expireStrategy = MenuBarAdConfig.getInstance(view.context).getString("ad.expire.time.strategy", "");
            AdManager.AdRequestParams params = new AdManager.AdRequestParams("AD_PLACEMENT_ID", enabled, strategy);
            params.expireStrategy = expireStrategy;
            params.timeoutSec = timeout;
            params.requestType = parallelRequest;
            params.fbCheck = checkFacebook;
            params.bestWaitSec = bestWait;
            adLoader.loadAd(params, view.adListener);
        }
        // The ad view is visible only when it has not been dismissed and ads are allowed.
        if (!view.adView.isDismissed() && view.adAllowed) {
            view.adView.setVisibility(View.VISIBLE);
        } else {
            view.adView.setVisibility(View.GONE);
        }
        if (!DeviceUtils.isAnimationDisabled()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addUpdateListener(new SlideInUpdater(view));
            animator.setDuration(225L);
            animator.start();
        } else {
            view.setAlpha(1.0F);
            view.setTranslationY(0.0F);
        }
    }

    /**
     * Notifies the callback first, then clears adDisplayed, hides the ad view and slides the menu
     * out over 195 ms. The fragment is hidden only when the animation ends and only if an activity
     * is still attached.
     */
    public void hideMenu() {
        if (callback != null) {
            callback.onHideMenuRequested();
        }

        if (menuView != null) {
            OptionMenuView view = this.menuView;
            AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hide this Fragment
                    android.app.Activity activityPostFrag = getActivity();

                    if (activityPostFrag != null) {
                        activityPostFrag.getFragmentManager().beginTransaction().hide(OptionMenuFragment.this).commit();
                    }
                }
            };
            view.adDisplayed = false;
            if (view.adView != null) {
                view.adView.setVisibility(View.GONE);
            }
            if (!DeviceUtils.isAnimationDisabled()) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F);
                animator.addUpdateListener(new LongSlideInUpdater(view));
                animator.setDuration(195L);
                animator.addListener(listener);
                animator.start();
            } else {
                // Without animation, the menu is moved 266 dp down and the end listener is called
                // directly with null, since it ignores its animator argument.
                view.setTranslationY(DialogManager.dip2px(view.context, 266.0F));
                listener.onAnimationEnd(null);
            }
        }
    }

    /**
     * Incognito wins over dark: with both true the incognito color is used. Neither flag gives a
     * light grey background, and the menu view then updates its own theme.
     */
    public void applyTheme(boolean incognito, boolean dark, boolean showAd, boolean showShadow) {
        this.showAd = showAd;
        this.dark = dark;
        this.incognito = incognito;
        this.showShadow = showShadow;

        if (incognito) {
            int color = context.getResources().getColor(R.color.incognito_bg_light_black);
            menuView.setBackgroundColor(color);
        } else if (dark) {
            menuView.setBackgroundColor(Color.BLACK);
        } else {
            // 0xFFF2F2F2
            menuView.setBackgroundColor(0xFFF2F2F2);
        }
        menuView.updateTheme(incognito, showAd);
    }

    /**
     * The cast throws ClassCastException if the activity does not implement MenuCallback; a
     * successful attach reports the fragment as shown.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity != null) {
            this.context = activity.getApplicationContext();
        }

        callback = (MenuCallback) activity;
        if (callback != null) {
            callback.onShowChanged(true);
        }
    }

    /**
     * Clearing the callback makes onHiddenChanged and hideMenu skip it after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    /**
     * Any click on the menu view closes the menu.
     */
    @Override
    public void onClick(View v) {
        this.hideMenu();
    }
}
