/*
 * Builds the browser's address and search bar as a FrameLayout: an input field with voice, clear,
 * search/cancel, refresh/stop, more and search-engine controls, a security-status icon, and a
 * suggestion ad requested once typing starts. Focus changes, text edits, clicks and setter calls
 * all end in refreshUi. Based on the `focused` flag, the text and the WebViewHost's current tab,
 * refreshUi switches between an editing layout (engine slip, search/cancel button, clear or voice)
 * and a browsing layout (security icon, refresh/stop, more). Submitted text is counted in stats
 * and then handed to WebViewHost.loadUrl. The bar also acts as the AdManager's AdRequestLimiter,
 * supplying the request interval and the persisted last-request time. setUiController must run
 * before focus, submit or applyNightMode, because those paths dereference uiController without a
 * null check.
 */
package com.selvivo.browser.widgets.addressbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.launcher.search.SearchEngineSlipView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.solrirel.searchprotocol.lib.SEInfo;

import unnamed.AdManager;
import unnamed.AdRequestLimiter;
import unnamed.InputSuggestionAdConfig;
import unnamed.EventTracker;
import unnamed.WebViewHost;
import unnamed.BrowserTab;
import unnamed.ThemeUtils;
import unnamed.ShortcutListener;
import unnamed.SecurityToastAnimation;
import unnamed.AddressCheckManager;
import unnamed.DefaultPrefs;
import unnamed.BrowserSettings;
import unnamed.FeatureStats;
import unnamed.DefaultBrowserChecker;
import unnamed.DensityUtils;
import unnamed.UrlUtils;
import unnamed.VoiceSearchChecker;
import unnamed.SearchEngineManager;
import unnamed.SearchTypeProvider;
import unnamed.SearchEngineChangeListener;
import unnamed.StrategyHelper;
import unnamed.ConfigProvider;
import unnamed.AdNetworkType;
import unnamed.NativeAd;
import unnamed.TintedDrawable;

public class BrowserAddressBar extends FrameLayout implements AdRequestLimiter, View.OnClickListener {
    public SearchEngineListener seListener;
    public Context context;
    /**
     * Set true by refreshUi while the bar is focused but no search engine manager is attached yet.
     * Set false once a manager is present during that refresh.
     */
    public boolean searchEnginesPending;
    /**
     * Stays null until assigned from outside the class. getSEInfoList, getAndRefreshSE and
     * refreshUi each tolerate null by skipping their engine work.
     */
    public SearchEngineManager searchEngineManager;
    public SearchTypeProvider searchTypeProvider;
    public WebViewHost uiController;
    /**
     * Mirrors the input field's focus, written only by its focus listener. hasFocus returns this
     * flag instead of the View's own focus state.
     */
    public boolean focused = false;
    /** The shown page is bookmarked: the address menu offers to remove it. */
    public boolean isBookmarked = false;
    public EditText searchInput;
    public ImageView voiceButton;
    /**
     * Controls the voice button's visibility in refreshUi. Also decides whether applyNightMode
     * swaps the voice icon.
     */
    public boolean showVoiceButton = false;
    public Drawable voiceIconDefault;
    public Drawable voiceIconWhite;
    public Drawable voiceIconNight;
    public ImageView securityIcon;
    public boolean isSecurePage = false;
    public boolean nightMode = false;
    public boolean spareFlag = false;
    /**
     * Drives the security icon in refreshUi. 0 shows the loading animation, 1, 2 and 3 show the
     * website_safe, website_malicious and website_fishing drawables with a tinted URL, and 4 hides
     * the icon. Written by setSecurityImageView and applyNightMode.
     */
    public int securityType = 0;
    /**
     * Armed whenever the text becomes empty or is cleared. The next non-empty text starts one
     * suggestion ad request and disarms it. An ad click disarms it as well.
     */
    public boolean adRequestPending = false;
    private boolean showing = true;
    private LinearLayout searchBarContainer;
    /**
     * When true, the next armed text change hides the host's ad view instead of showing it. Set by
     * an ad click. Cleared when an ad loads or fails, and when AdManager records a request time.
     */
    private boolean adRequestInFlight = false;
    /**
     * Raised only inside setAddressText. While it is raised, afterTextChanged skips forwarding the
     * text and skips refreshUi. The ad-request block above that check still runs.
     */
    private boolean suppressTextWatcher = false;
    private ImageView clearButton;
    private TextView searchButton;
    /**
     * Decides what the search button does. When true, a click submits the text; otherwise it
     * cancels editing. refreshUi recomputes it from the text, and setAddressText sets it when
     * selecting all.
     */
    private boolean selectAllPending = false;
    private SearchEngineSlipView searchEngineSlip;
    private ImageView refreshButton;
    /**
     * True while updateRefreshIcon shows the stop icon. A refresh click on a tab with an empty URL
     * passes its inverse to setAutoRefresh.
     */
    private boolean autoRefresh = false;
    private ImageView moreButton;
    private ShortcutListener searchCallback;
    private Drawable cancelIconDefault;
    private Drawable cancelIconWhite;
    private Drawable cancelIconNight;
    private Drawable refreshIconDefault;
    private Drawable refreshIconWhite;
    private Drawable refreshIconNight;
    private Drawable stopIconDefault;
    private Drawable stopIconWhite;
    private Drawable stopIconNight;
    private ColorStateList dayTextColors;
    private ColorStateList whiteTextColors;
    private ColorStateList nightTextColors;
    private AdManager adLoader;
    private InputMethodManager inputMethodManager;
    private Drawable searchIconDefault;
    private Drawable searchIconNight;
    private AddressBarCallback callback;
    private boolean focusRequested = false;
    private AnimationDrawable loadingAnimation;
    /**
     * Cached engine index passed to searchCallback. refreshUi re-reads it only while it is 0;
     * getAndRefreshSE re-reads it on every call.
     */
    private int selectedSeIndex = 0;
    int unusedCounter = 0;
    /**
     * Receives AdManager results for the suggestion ad. It forwards loaded ads to the host, keeps
     * adRequestInFlight and adRequestPending in step, and reports counters.
     */
    private AdManager.AdCallback
        adLoadListener =
        new AdManager.AdCallback() {
            @Override
            public final void onAdLoaded(NativeAd nativeAd, boolean success) {
                // The loaded ad reaches the host even when success is false; success only selects
                // which counter is reported.
                if (uiController != null) {
                    uiController.showNativeAd(nativeAd);
                }
                adRequestInFlight = false;

                if (success) {
                    FeatureStats.reportCounterStat(context, 22126, 1);
                } else {
                    FeatureStats.reportCounterStat(context, 22111, 1);
                }
            }

            @Override
            public final void onAdFailed() {
                adRequestInFlight = false;
            }

            public final void onAdRequested() {
                FeatureStats.reportCounterStat(context, 22124, 1);
            }

            @Override
            public final void onAdShown(AdNetworkType networkType) {
                FeatureStats.reportCounterStat(context, 22112, 1);
                // Each listed network type adds one network-specific counter on top of the general
                // one. Any other type reports only the general counter.
                switch (networkType) {
                    case FACEBOOK_NATIVE:
                        FeatureStats.reportCounterStat(context, 22113, 1);
                        break;
                    case ADMOB_NATIVE:
                        FeatureStats.reportCounterStat(context, 22114, 1);
                        break;
                    case APP_LOVIN_NATIVE:
                        FeatureStats.reportCounterStat(context, 22115, 1);
                        break;
                    case UNION_OFFER:
                        FeatureStats.reportCounterStat(context, 22116, 1);
                        break;
                    case MY_TARGET_NATIVE:
                        FeatureStats.reportCounterStat(context, 22117, 1);
                        break;
                }
            }

            @Override
            public final void onAdClicked(AdNetworkType networkType) {
                // A click hides the ad at once. It also makes the next armed text change keep it
                // hidden, and disarms the request until the text is emptied again.
                adRequestInFlight = true;
                if (uiController != null) {
                    uiController.setAdVisible(false);
                }
                adRequestPending = false;

                FeatureStats.reportCounterStat(context, 22118, 1);
                switch (networkType) {
                    case FACEBOOK_NATIVE:
                        FeatureStats.reportCounterStat(context, 22119, 1);
                        break;
                    case ADMOB_NATIVE:
                        FeatureStats.reportCounterStat(context, 22120, 1);
                        break;
                    case APP_LOVIN_NATIVE:
                        FeatureStats.reportCounterStat(context, 22121, 1);
                        break;
                    case UNION_OFFER:
                        FeatureStats.reportCounterStat(context, 22122, 1);
                        break;
                    case MY_TARGET_NATIVE:
                        FeatureStats.reportCounterStat(context, 22123, 1);
                        break;
                }
            }
        };

    /**
     * Inflates view_browser_address_bar into this layout, then wires listeners on the input and
     * buttons. It also pre-builds every tinted icon and text colour list used by applyNightMode
     * and refreshUi, and finally creates the AdManager with this bar as its frequency controller.
     */
    public BrowserAddressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        inputMethodManager =
            (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(this.context)
            .inflate(R.layout.view_browser_address_bar, this);
        searchInput = findViewById(R.id.address_input);
        // Only key code 66 is consumed, and it submits as a typed (not clicked) search. Every
        // other key returns false so the EditText handles it normally.
        searchInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                boolean handled = true;
                switch (keyCode) {
                    case 66:
                        submitSearch(false);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        searchInput.setOnClickListener(this);
        // On gaining focus the caret moves to the end, the host and the callback are told, the
        // layout switches to editing, and a counter is reported. Losing focus only clears
        // `focused`; the caller, such as clearFocusAndHide or submitSearch, redraws.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                int cursorPosition = 0;
                if (searchInput != null) {
                    if (hasFocus) {
                        focused = true;
                        hideSecurityIcon();
                        ThemeUtils.applyNightMode(searchInput, nightMode);
                        Editable text = searchInput.getText();
                        if (text != null) {
                            cursorPosition = text.length();
                        }
                        // Places the caret after the last character. For "abc" the selection
                        // becomes 3; empty or null text leaves it at 0.
                        searchInput.setSelection(cursorPosition);
                        if (uiController != null) {
                            uiController.onAddressBarFocused();
                        }
                        if (callback != null) {
                            callback.onAddressBarTouch();
                        }
                        refreshUi();
                        // Unlike the checks just above, this read needs uiController to be set and
                        // to return a non-null web view state.
                        final BrowserTab browserTab =
                            uiController.getWebViewState().currentTab;
                        // focusRequested is recorded only for ordinary pages, not special pages.
                        if (browserTab != null && !browserTab.isSpecialPage()) {
                            focusRequested = true;
                        }
                        FeatureStats.reportCounterStat(context, 11011, 1);
                        return;
                    }
                    focused = false;
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int imeOptions,
                KeyEvent keyEvent) {
                boolean handled = true;
                // Any of the five listed action ids submits, as does a key event whose action
                // equals 66. A null event combined with any other id returns false and leaves the
                // action to the framework.
                if (!(imeOptions == 2 || imeOptions == 6 || imeOptions == 5 || imeOptions == 4 || imeOptions == 3)
                    && (keyEvent == null || keyEvent.getAction() != 66)) {
                    handled = false;
                } else {
                    submitSearch(false);
                }
                return handled;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // The first character typed into an empty bar triggers a suggestion ad request
                if (adRequestPending && editable != null && !TextUtils.isEmpty(editable.toString())) {
                    adRequestPending = false;
                    if (adLoader != null) {
                        AdManager adManager = adLoader;
                        int enableValue = InputSuggestionAdConfig.getInstance(context)
                            .getInt("search.ad.enable", 1);
                        // Values outside 0..1 are treated as 1. For example, 0 disables the
                        // request, while both 1 and 7 enable it.
                        final boolean enable = (enableValue < 0 || enableValue > 1 ? 1 : enableValue) == 1;
                        long bestWait = InputSuggestionAdConfig.getInstance(context)
                            .getLong("search.ad.best.wait.sec", 5L);
                        // A negative configured wait is replaced with 5000; any other value is
                        // passed through unchanged.
                        long bestWaitSec = bestWait < 0L ? 5000L : bestWait;
                        final boolean requestTypeEnabled = InputSuggestionAdConfig.getInstance(context)
                            .getInt("search.ad.request.type", 0) == 1;
                        long timeOut = InputSuggestionAdConfig.getInstance(context)
                            .getLong("search.ad.time.out.sec", 20L);
                        // Same rule as the wait: a negative timeout becomes 20000, and any other
                        // value is used as read.
                        long timeoutSec = timeOut < 0L ? 20000L : timeOut;
                        final boolean facebookCheck = InputSuggestionAdConfig.getInstance(context)
                            .getInt("search.ad.fb.check", 1) == 1;
                        final InputSuggestionAdConfig adConfig = InputSuggestionAdConfig.getInstance(context);
                        // StrategyHelper receives the config, the key, and ConfigProvider's string
                        // for the same key, and its result is passed on as the request strategy.
                        final String strategy = StrategyHelper.getStrategy(
                                adConfig,
                                "search.ad.strategy",
                                ConfigProvider.getInstance(adConfig.context).getString("search.ad.strategy"));
                        final String expireStrategy = InputSuggestionAdConfig.getInstance(context).getString(
                                "ad.expire.time.strategy", "");
                        // The placement string, enable flag and strategy go through the
                        // constructor. The remaining tuning values are set as fields before loadAd
                        // starts the request.
                        final AdManager.AdRequestParams adRequestParams =
                            new AdManager.AdRequestParams("Gbrowser-Address-Input-0006",
                                    enable,
                                    strategy);
                        adRequestParams.bestWaitSec = bestWaitSec;
                        adRequestParams.expireStrategy = expireStrategy;
                        adRequestParams.requestType = requestTypeEnabled;
                        adRequestParams.timeoutSec = timeoutSec;
                        adRequestParams.fbCheck = facebookCheck;
                        adManager.loadAd(adRequestParams, adLoadListener);
                    }
                    // Runs whenever the request was armed, even without an adLoader. It shows the
                    // host's ad view unless a recent ad click left adRequestInFlight set.
                    if (adRequestInFlight) {
                        if (uiController != null) {
                            uiController.setAdVisible(false);
                        }
                    } else if (uiController != null) {
                        uiController.setAdVisible(true);
                    }
                }
                if (!suppressTextWatcher) {
                    // Empty or null text re-arms the next ad request, sends null to the host and
                    // redraws. It returns early, so the trimming below never sees empty input.
                    if (editable == null || TextUtils.isEmpty(editable.toString())) {
                        adRequestPending = true;
                        if (uiController != null) {
                            uiController.onAddressTextChanged(null);
                        }
                        refreshUi();
                        return;
                    }
                    // The text is trimmed and then every '%' is removed. For example, " 50% off "
                    // becomes "50% off" and then "50 off" before it reaches the host.
                    String trim = editable.toString().trim();
                    String pattern = "%";
                    trim = trim.replaceAll(pattern, "");
                    if (uiController != null) {
                        uiController.onAddressTextChanged(trim);
                    }
                    refreshUi();
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        voiceButton = findViewById(R.id.voice_search_btn);
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        refreshButton = findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more_icon);
        moreButton.setOnClickListener(this);
        searchEngineSlip = findViewById(R.id.search_eng);
        searchEngineSlip.setOnClickListener(this);
        searchBarContainer = findViewById(R.id.search_bar_inner);
        // Each icon is built in default, white and night variants. The variants differ only in the
        // first colour given to TintedDrawable, and all use blue as the second. The stop icons
        // reuse the cancel drawable.
        voiceIconDefault = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.search_voice),
            this.context.getResources().getColor(R.color.menu_icon_color),
            this.context.getResources().getColor(R.color.blue));
        voiceIconWhite = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.search_voice),
            -1,
            this.context.getResources().getColor(R.color.blue));
        voiceIconNight = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.search_voice),
            -7233879,
            this.context.getResources().getColor(R.color.blue));
        cancelIconDefault = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            this.context.getResources().getColor(R.color.menu_icon_color),
            this.context.getResources().getColor(R.color.blue));
        cancelIconWhite = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            -1,
            this.context.getResources().getColor(R.color.blue));
        cancelIconNight = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            -7233879,
            this.context.getResources().getColor(R.color.blue));
        refreshIconDefault = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.refresh_icon),
            this.context.getResources().getColor(R.color.menu_icon_color),
            this.context.getResources().getColor(R.color.blue));
        refreshIconWhite = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.refresh_icon),
            -1,
            this.context.getResources().getColor(R.color.blue));
        refreshIconNight = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.refresh_icon),
            -7233879,
            this.context.getResources().getColor(R.color.blue));
        stopIconDefault = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            this.context.getResources().getColor(R.color.menu_icon_color),
            this.context.getResources().getColor(R.color.blue));
        stopIconWhite = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            -1,
            this.context.getResources().getColor(R.color.blue));
        stopIconNight = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.cancel),
            -7233879,
            this.context.getResources().getColor(R.color.blue));
        searchIconDefault = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.search_icon),
            this.context.getResources().getColor(R.color.menu_icon_color),
            this.context.getResources().getColor(R.color.blue));
        searchIconNight = new TintedDrawable(this.context.getResources()
            .getDrawable(R.drawable.search_icon),
            -7233879,
            this.context.getResources().getColor(R.color.blue));
        securityIcon = findViewById(R.id.security_toast_iv);
        int dayAddressPressColor =
            ContextCompat.getColor(this.context, R.color.black_text);
        int dayAddressSelectColor =
            ContextCompat.getColor(this.context, R.color.blue);
        int dayAddressNormalColor =
            this.context.getResources().getColor(R.color.white);
        // Android picks the first state set that matches. The empty set matches every state, so it
        // must stay last or it would hide the pressed and selected colours.
        dayTextColors = new ColorStateList(new int[][] {
            new int[] { android.R.attr.state_pressed },
            new int[] { android.R.attr.state_selected },
            new int[0]
        }, new int[] { dayAddressPressColor, dayAddressPressColor, dayAddressNormalColor });
        whiteTextColors = new ColorStateList(new int[][] {
            new int[] { android.R.attr.state_pressed },
            new int[] { android.R.attr.state_selected },
            new int[0]
        }, new int[] { -1, -1, dayAddressSelectColor });
        int nightAddressPressColor = -7233879;
        int nightAddressSelectColor = -7233879;
        // The night list reuses the day selected colour as its normal colour.
        int nightAddressNormalColor = dayAddressSelectColor;
        nightTextColors =
            new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_pressed },
                new int[] { android.R.attr.state_selected },
                new int[0]
            }, new int[] { nightAddressPressColor, nightAddressSelectColor, nightAddressNormalColor });
        setOnClickListener(this);
        // AdManager consults this bar through AdRequestLimiter for the interval, the last request
        // time, and to record a new request time.
        adLoader = new AdManager(this.context);
        adLoader.frequencyController = this;
        securityIcon.setOnClickListener(this);
    }

    public void setCallback(AddressBarCallback addressBarCallback) {
        this.callback = addressBarCallback;
    }

    public void setSearchCallback(ShortcutListener searchentrylister) {
        this.searchCallback = searchentrylister;
    }

    public static void releaseStatic() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the callback on detach stops a detached bar from notifying it. A bar that is
        // attached again needs setCallback again.
        callback = null;
    }

    /**
     * Runs only when the IME is active and the input exists. Any exception from the IME call is
     * swallowed so hiding the keyboard never fails outward.
     */
    public final void hideKeyboard() {
        try {
            if (inputMethodManager != null && inputMethodManager.isActive() && searchInput != null) {
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Every click first notifies the callback, including clicks on the bar itself and on the
        // input field, and only then dispatches on the view id.
        if (view != null) {
            if (callback != null) {
                callback.onAddressBarTouch();
            }
            switch (view.getId()) {
                // On an ordinary tab with a URL, the click reloads that URL. With an empty URL it
                // toggles auto refresh instead. The counter then depends on autoRefresh as read
                // after the call, which this class changes only in updateRefreshIcon.
                case R.id.refresh_btn:
                    if (uiController != null) {
                        final BrowserTab browserTab = uiController.getWebViewState().currentTab;
                        if (browserTab != null && !browserTab.isSpecialPage()) {
                            String oldUrl = browserTab.url;
                            if (TextUtils.isEmpty(oldUrl)) {
                                uiController.setAutoRefresh(!autoRefresh);
                                if (autoRefresh) {
                                    FeatureStats.reportCounterStat(context, 11124, 1);
                                    return;
                                } else {
                                    FeatureStats.reportCounterStat(context, 11123, 1);
                                    return;
                                }
                            }
                            FeatureStats.reportCounterStat(context, 11791, 1);
                            uiController.loadUrl(oldUrl);
                            return;
                        }
                        return;
                    }
                    return;
                case R.id.search_eng:
                    if (uiController != null) {
                        uiController.showSearchEngineMenu();
                    }
                    hideKeyboard();
                    FeatureStats.reportCounterStat(context, 11022, 1);
                    return;
                case R.id.voice_search_btn:
                    // context must be an Activity here, otherwise the cast throws. getAndRefreshSE
                    // and refreshUi make the same cast.
                    VoiceSearchChecker.startVoiceSearch((Activity) context);
                    FeatureStats.reportCounterStat(context, 11017, 1);
                    EventTracker.logNamedEvent("voice_search");
                    return;
                case R.id.clear_btn:
                    if (searchInput != null) {
                        // setText("") also runs the text watcher, which re-arms the request and
                        // tells the host the text is empty. Setting the flag here keeps it armed
                        // regardless.
                        searchInput.setText("");
                        adRequestPending = true;
                    }
                    FeatureStats.reportCounterStat(context, 11120, 1);
                    return;
                case R.id.search_btn:
                    // The same button submits when refreshUi found text (its label then reads
                    // search or enter web) and cancels when the field was empty.
                    if (selectAllPending) {
                        submitSearch(true);
                        return;
                    }
                    if (uiController != null) {
                        uiController.onSearchBarCancel();
                        refreshUi();
                    }
                    FeatureStats.reportCounterStat(context, 11019, 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "cancel");
                    bundle.putString("from_source_s", "search_bar");
                    EventTracker.sendEvent(67262581, bundle);
                    return;
                case R.id.more_icon:
                    if (uiController != null) {
                        uiController.showMoreMenu();
                    }
                    return;
                case R.id.security_toast_iv:
                    if (securityIcon == null) {
                        return;
                    }
                    // Tapping the visible icon focuses the input, and the focus listener then
                    // hides the icon and switches to the editing layout.
                    if (securityIcon.getVisibility() == View.VISIBLE) {
                        searchInput.requestFocus();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * clicked only chooses the logged source: "search_bar" for the button, "keyboard" otherwise.
     * Non-empty text is counted as a URL or a search depending on whether UrlUtils.parseUrl
     * returns null.
     */
    private void submitSearch(boolean clicked) {
        if (searchInput != null) {
            String query = searchInput.getText().toString();
            if (!TextUtils.isEmpty(query)) {
                hideKeyboard();
                searchInput.clearFocus();
                refreshUi();
                BrowserTab currentTab = uiController.getWebViewState().currentTab;
                // In an incognito tab, DefaultBrowserChecker is not told about the submitted
                // query.
                boolean isNewTabOpenFromDefaultBrowserClick =
                    currentTab != null && currentTab.incognito;
                if (UrlUtils.parseUrl(query) == null) {
                    FeatureStats.reportCounterStat(context, 11121, 1);
                    EventTracker.logSearch(query, clicked ? "search_bar" : "keyboard", "search_bar");
                    // Values 1 to 3 each add one extra counter; any other index adds none.
                    switch (SuperBrowserActivity.sDefaultIndex) {
                        case 1:
                            FeatureStats.reportCounterStat(context, 11779, 1);
                            break;
                        case 2:
                            FeatureStats.reportCounterStat(context, 11781, 1);
                            break;
                        case 3:
                            FeatureStats.reportCounterStat(context, 11780, 1);
                            break;
                    }
                    if (!isNewTabOpenFromDefaultBrowserClick) {
                        DefaultBrowserChecker.onSearchSubmitted(query, false);
                    }
                } else {
                    if (!isNewTabOpenFromDefaultBrowserClick) {
                        DefaultBrowserChecker.onSearchSubmitted(query, true);
                    }
                    FeatureStats.reportCounterStat(context, 11122, 1);
                }
            }
            // Runs for any text once a host is set, including empty text. The host receives the
            // raw, untrimmed contents rather than the stripped text sent by the watcher.
            if (uiController != null) {
                assert searchInput != null;
                uiController.loadUrl(searchInput.getText().toString());
            }
        }
    }

    /**
     * skipRefresh lets a caller that redraws on its own avoid a second refreshUi.
     */
    public final void clearFocusAndHide(boolean skipRefresh) {
        if (searchInput != null) {
            hideKeyboard();
            searchInput.clearFocus();
            if (!skipRefresh) {
                refreshUi();
            }
        }
    }

    /**
     * index must lie within 0..length of the current text, or Editable.insert throws. The watcher
     * is not muted, so the host is told about the new text.
     */
    public final void insertText(String insertion, int index) {
        Editable text = searchInput.getText();
        text.insert(index, insertion);
        // setTextKeepState keeps the current selection instead of resetting it.
        searchInput.setTextKeepState(text);
    }

    public void setUiController(WebViewHost webViewHost) {
        this.uiController = webViewHost;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * Sets the text with the text watcher muted. clear clears the text and ignores text. selectAll
     * selects all the text and arms the search button to submit.
     */
    public final void setAddressText(String text, boolean selectAll, boolean clear) {
        suppressTextWatcher = true;
        if (searchInput != null) {
            if (clear) {
                searchInput.setText("");
            } else {
                searchInput.setText(text);
                if (selectAll) {
                    // The watcher is muted here, so refreshUi does not run to overwrite this flag.
                    // The next search button click therefore submits the selected text.
                    selectAllPending = true;
                    searchInput.selectAll();
                }
            }
        }
        suppressTextWatcher = false;
    }

    public void setSearchKeyToPageTitle(String searchKey) {
        // Empty keys are ignored. The watcher is not muted here, so a non-empty key is forwarded
        // to the host like typed text.
        if (!TextUtils.isEmpty(searchKey) && searchInput != null) {
            searchInput.setText(searchKey);
        }
    }

    public final List<SEInfo> getSEInfoList() {
        // Without a manager, a new empty list is returned, so callers need no null check.
        return searchEngineManager != null ? searchEngineManager.getSearchEngines()
            : new ArrayList<>();
    }

    /**
     * A non-empty engine list is written back into the manager before it refreshes against the
     * Activity. The selected index is then re-read and pushed to searchCallback, even when the
     * list was empty.
     */
    public void getAndRefreshSE() {
        if (this.searchEngineManager != null) {
            SearchEngineManager searchEngineProvider = this.searchEngineManager;
            Activity activity = (Activity) context;
            List<SEInfo> seList = searchEngineProvider.getSearchEngines();
            if (seList != null && seList.size() > 0) {
                searchEngineProvider.engines = seList;
                searchEngineProvider.refresh(activity);
            }
            if (searchCallback != null) {
                selectedSeIndex = this.searchEngineManager.getSelectedIndex();
                searchCallback.onSearchIndexChanged(selectedSeIndex);
            }
        }
    }

    public void setInputText(String s) {
        if (searchInput != null) {
            searchInput.setText(s);
            // Puts the caret at the end; for null text the caret goes to 0.
            searchInput.setSelection(s == null ? 0 : s.length());
        }
    }

    @Override
    public boolean hasFocus() {
        return focused;
    }

    public final void showKeyboard() {
        // The keyboard is requested only when the input actually accepted focus.
        if (searchInput != null && searchInput.requestFocus()) {
            InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchInput, 1);
        }
    }

    /**
     * Does nothing until a host with a web view state and a current tab exists. The focused flag
     * then selects the editing or browsing layout, and the refresh icon is updated only in the
     * browsing branch.
     */
    public final void refreshUi() {
        if (uiController != null && uiController.getWebViewState() != null) {
            BrowserTab currentTab = uiController.getWebViewState().currentTab;
            if (currentTab != null) {
                if (focused) {
                    hideSecurityIcon();
                    ThemeUtils.applyNightMode(searchInput, nightMode);
                    searchButton.setVisibility(View.VISIBLE);
                    String query = searchInput.getText().toString();
                    // With empty text the button reads cancel, the voice button shows when
                    // enabled, and clicks cancel. Any text instead shows the clear button and arms
                    // submission, labelled by whether the text parses as a URL.
                    if (TextUtils.isEmpty(query)) {
                        if (showVoiceButton) {
                            voiceButton.setVisibility(View.VISIBLE);
                        } else {
                            voiceButton.setVisibility(View.GONE);
                        }
                        clearButton.setVisibility(View.GONE);
                        searchButton.setText(R.string.cancel);
                        selectAllPending = false;
                    } else {
                        voiceButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);
                        if (UrlUtils.parseUrl(query) == null) {
                            searchButton.setText(R.string.addressbar_search_btn);
                        } else {
                            searchButton.setText(R.string.enter_web_btn);
                        }
                        selectAllPending = true;
                    }
                    // The manager is reset every time and refreshed only when it has engines.
                    // Without a manager, searchEnginesPending records that this step was skipped.
                    if (searchEngineManager != null) {
                        searchEnginesPending = false;
                        SearchEngineManager provider = searchEngineManager;
                        Activity activity = (Activity) context;
                        provider.reset();
                        if (!(provider.engines == null ||
                            provider.engines.size() == 0)) {
                            provider.refresh(activity);
                        }
                    } else {
                        searchEnginesPending = true;
                    }
                    searchEngineSlip.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    refreshButton.setVisibility(View.GONE);
                } else {
                    // Special pages only lose the security icon and leave the button visibility as
                    // it was. Ordinary pages get the browsing layout with refresh and more
                    // buttons.
                    if (!uiController.getWebViewState().currentTab.isSpecialPage()) {
                        // A type outside 0..4 leaves the icon as it is but still applies the
                        // browsing button layout below.
                        switch (securityType) {
                            case 0:
                                securityIcon.setVisibility(View.VISIBLE);
                                showSecurityLoading();
                                ThemeUtils.applyNightMode(searchInput, nightMode);
                                break;
                            case 1:
                                securityIcon.setVisibility(View.VISIBLE);
                                securityIcon.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.website_safe));
                                searchInput.setTextColor(ContextCompat.getColor(context,
                                    R.color.check_address_sage_url_input_color));
                                break;
                            case 2:
                                securityIcon.setVisibility(View.VISIBLE);
                                securityIcon.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.website_malicious));
                                searchInput.setTextColor(ContextCompat.getColor(context,
                                    R.color.check_address_malicious_url_background_color));
                                break;
                            case 3:
                                securityIcon.setVisibility(View.VISIBLE);
                                securityIcon.setImageDrawable(ContextCompat.getDrawable(context,
                                    R.drawable.website_fishing));
                                searchInput.setTextColor(ContextCompat.getColor(context,
                                    R.color.check_address_malicious_url_background_color));
                                break;
                            case 4:
                                hideSecurityIcon();
                                ThemeUtils.applyNightMode(searchInput, nightMode);
                                break;
                        }
                        voiceButton.setVisibility(View.GONE);
                        searchEngineSlip.setVisibility(View.GONE);
                        moreButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.GONE);
                        searchButton.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.VISIBLE);
                    } else {
                        hideSecurityIcon();
                    }
                    updateRefreshIcon(currentTab);
                }
                // Runs only while the cached index is still 0 and both the callback and the
                // manager exist. Once a non-zero index is cached, only getAndRefreshSE updates it.
                if (!(searchCallback == null || searchEngineManager == null ||
                    selectedSeIndex != 0)) {
                    selectedSeIndex = searchEngineManager.getSelectedIndex();
                    searchCallback.onSearchIndexChanged(selectedSeIndex);
                }
            }
        }
    }

    /**
     * Switches the backgrounds, text and hint colours and icons between the night and day variants
     * built in the constructor. It then re-reads the host's security status for the current tab
     * and redraws. It needs uiController and its current tab to be non-null.
     */
    public final void applyNightMode(boolean night) {
        nightMode = night;
        ThemeUtils.applyNightMode(searchInput, nightMode);
        if (nightMode) {
            setBackgroundColor(-16777216);
        } else {
            setBackgroundColor(-9069313);
        }
        View view = searchBarContainer;
        if (nightMode) {
            view.setBackgroundResource(R.drawable.home_search_bar_bg_night);
        } else {
            view.setBackgroundResource(R.drawable.home_search_bar_bg);
        }
        if (nightMode) {
            searchButton.setTextColor(nightTextColors);
            if (showVoiceButton) {
                voiceButton.setImageDrawable(voiceIconNight);
            }
            clearButton.setImageDrawable(cancelIconNight);
            searchInput.setHintTextColor(-7233879);
        } else {
            searchButton.setTextColor(dayTextColors);
            if (showVoiceButton) {
                voiceButton.setImageDrawable(voiceIconDefault);
            }
            clearButton.setImageDrawable(cancelIconDefault);
            searchInput.setHintTextColor(ContextCompat.getColor(context, R.color.summary_text));
        }
        BrowserTab currentTab = uiController.getWebViewState().currentTab;
        updateRefreshIcon(currentTab);
        String host = UrlUtils.getHost(currentTab.getUrl());
        // A cached status for the host replaces securityType. An unknown host with a non-zero type
        // drops to 4 and hides the icon. An unknown host at 0 keeps the loading state.
        Map<String, Integer> statusMap = AddressCheckManager.getInstance(context).statusMap;
        if (statusMap.containsKey(host)) {
            securityType = statusMap.get(host);
        } else if (securityType != 0) {
            securityType = 4;
            hideSecurityIcon();
        }
        refreshUi();
    }

    private void updateRefreshIcon(BrowserTab browserTab) {
        if (browserTab != null) {
            // While a page is loading the refresh button acts as a stop button
            if (!browserTab.isLoading || browserTab.isHomePage() ||
                !TextUtils.isEmpty(browserTab.url)) {
                if (TextUtils.isEmpty(browserTab.url)) {
                    if (nightMode) {
                        refreshButton.setImageDrawable(refreshIconNight);
                    } else {
                        refreshButton.setImageDrawable(refreshIconDefault);
                    }
                } else if (nightMode) {
                    refreshButton.setImageDrawable(searchIconNight);
                } else {
                    refreshButton.setImageDrawable(searchIconDefault);
                }
                autoRefresh = false;
            } else if (nightMode) {
                refreshButton.setImageDrawable(stopIconNight);
                autoRefresh = true;
            } else {
                refreshButton.setImageDrawable(stopIconDefault);
                autoRefresh = true;
            }
            // Copies the tab's secure state into the public isSecurePage field on every icon
            // update.
            isSecurePage = browserTab.isSecure();
            if (nightMode) {
                // MULTIPLY scales the more icon's own colours by the given colour, with a
                // different value for night mode.
                moreButton.setColorFilter(-7233879,
                    PorterDuff.Mode.MULTIPLY);
            } else {
                moreButton.setColorFilter(-8882056,
                    PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    @Override
    public long getAdRequestInterval() {
        // The configured seconds are multiplied by 1000. For example, 30 gives 30000, and a
        // negative value falls back to 60, giving 60000.
        long intervalSec =
            (long) InputSuggestionAdConfig.getInstance(context)
                .getInt("search.ad.request.interval", 60);
        if (intervalSec < 0) {
            intervalSec = 60;
        }
        return intervalSec * 1000;
    }

    @Override
    public long getLastRequestAdTime() {
        // Reads the in-memory copy held by BrowserSettings, which setCurrentRequestAdTime keeps up
        // to date.
        return BrowserSettings.getInstance(context).suggestionAdLastRequestTime;
    }

    @Override
    public void setCurrentRequestAdTime(long requestTime) {
        BrowserSettings browserSettings = BrowserSettings.getInstance(context);
        browserSettings.suggestionAdLastRequestTime = requestTime;
        DefaultPrefs.putLong(browserSettings.appContext, "suggestion_ad_last_request_time", requestTime);
        adRequestInFlight = false;
        FeatureStats.reportCounterStat(context, 22125, 1);
    }

    @Override
    public final void skipRequest() {
    }

    /**
     * The drawable must be an AnimationDrawable or the cast throws. It is kept in loadingAnimation
     * so hideSecurityIcon and setSecurityImageView can stop it.
     */
    public final void showSecurityLoading() {
        securityIcon.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.security_toast_loading_animation));
        loadingAnimation = (AnimationDrawable) securityIcon.getDrawable();
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    public final void hideSecurityIcon() {
        // Both the view animation started by setSecurityImageView and the frame animation are
        // stopped before the icon is hidden.
        securityIcon.clearAnimation();
        if (!(loadingAnimation == null || !loadingAnimation.isRunning())) {
            loadingAnimation.stop();
        }
        if (securityIcon.getVisibility() == View.VISIBLE) {
            securityIcon.setVisibility(View.GONE);
        }
    }

    public void setAddressBarType(int type) {
        setSecurityImageView(type);
    }

    /**
     * Records the type before anything else, so refreshUi shows the right icon once focus is lost
     * even if the icon is hidden now. Types 1 to 3 show their drawable with a one-second
     * SecurityToastAnimation; other types, or an editing bar, hide it.
     */
    private void setSecurityImageView(int type) {
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        Drawable drawable = null;
        securityType = type;
        switch (type) {
            case 1:
                drawable = ContextCompat.getDrawable(context, R.drawable.website_safe);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(context, R.drawable.website_malicious);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(context, R.drawable.website_fishing);
                break;
        }
        if (drawable == null) {
            hideSecurityIcon();
        } else if (hasFocus()) {
            hideSecurityIcon();
        } else {
            securityIcon.setVisibility(View.VISIBLE);
            securityIcon.setImageDrawable(drawable);
            // The animation pivots on the icon's centre. Before layout both sizes are 0, so the
            // pivot is 0,0.
            float centerX = ((float) securityIcon.getWidth()) / 2.0f;
            float centerY = ((float) securityIcon.getHeight()) / 2.0f;
            SecurityToastAnimation animation =
                new SecurityToastAnimation(centerX, centerY, SecurityToastAnimation.INTERPOLATOR);
            animation.setDuration(1000L);
            securityIcon.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The type shown by this animation decides the branch; the current type decides the colour
                    switch (type) {
                        case 2:
                        case 3:
                            if (focused) {
                                ThemeUtils.applyNightMode(searchInput, nightMode);
                                return;
                            }
                            // An animation for type 2 that ends after the type has changed to 1
                            // falls to the default branch and restores the theme colours. Only a
                            // current type of 2 or 3 keeps the malicious colour.
                            switch (securityType) {
                                case 0:
                                    ThemeUtils.applyNightMode(searchInput, nightMode);
                                    return;
                                case 2:
                                case 3:
                                    searchInput.setTextColor(ContextCompat.getColor(context,
                                        R.color.check_address_malicious_url_background_color));
                                    return;
                                default:
                                    ThemeUtils.applyNightMode(searchInput, nightMode);
                                    return;
                            }
                        default:
                            if (focused) {
                                ThemeUtils.applyNightMode(searchInput, nightMode);
                                return;
                            }
                            // Every non-zero current type gets the safe colour here. For example,
                            // a type 1 animation ending after a change to 3 still colours the text
                            // as safe.
                            switch (securityType) {
                                case 0:
                                    ThemeUtils.applyNightMode(searchInput, nightMode);
                                    return;
                                case 1:
                                    searchInput.setTextColor(ContextCompat.getColor(context,
                                        R.color.check_address_sage_url_input_color));
                                    return;
                                default:
                                    searchInput.setTextColor(ContextCompat.getColor(context,
                                        R.color.check_address_sage_url_input_color));
                                    return;
                            }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Fired on every click handled by onClick and whenever the input gains focus.
     */
    public interface AddressBarCallback {
        void onAddressBarTouch();
    }

    /**
     * Updates the engine slip when an engine is chosen. The bar is held weakly, so whoever keeps
     * the listener does not keep the view alive, and a collected bar is skipped.
     */
    public static final class SearchEngineListener implements SearchEngineChangeListener {
        private final WeakReference<BrowserAddressBar> barRef;

        /**
         * The byte argument is ignored; the call only delegates to the private constructor.
         */
        public SearchEngineListener(BrowserAddressBar browserAddressBar, byte b) {
            this(browserAddressBar);
        }

        private SearchEngineListener(BrowserAddressBar browserAddressBar) {
            barRef = new WeakReference<>(browserAddressBar);
        }

        @Override
        public void onSearchEngineSelected(SEInfo sEInfo) {
            BrowserAddressBar bar = barRef.get();
            if (bar != null && bar.searchEngineSlip != null) {
                SearchEngineSlipView
                    slipView = bar.searchEngineSlip;
                // Sets the engine icon from the info's icon URL, then moves the switcher to the
                // index that VoiceSearchChecker returns for the engine key.
                DensityUtils.setSearchEngineIcon(sEInfo, slipView.engineIcon, sEInfo.iconUrl);
                int index = VoiceSearchChecker.getSearchEngineIndex(sEInfo.engineKey);
                slipView.engineSwitcher.setSelectedIndex(index);
            }
        }
    }
}
