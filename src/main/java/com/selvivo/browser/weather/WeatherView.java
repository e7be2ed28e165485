/*
 * Header card that shows the current city's temperature, condition text and an animated weather
 * background, plus an optional promotion entry with a rotating sun icon. refresh chooses between
 * redrawing from the stored WeatherCache values and starting a new load. loadWeather either asks
 * WeatherRequester for data or replays the stored CurrentCity result into LoaderCallback, whose
 * callbacks save the city and weather and redraw through applyCachedWeather, or fall back to
 * showNoCity. Delayed animator restarts and the sun rotation run as UiHandler messages. The sun
 * show count in BrowserSettings links initView, showMahaloAnimation and SunAnimationCounter.
 */
package com.selvivo.browser.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apusapps.weather.WeatherProvider;
import com.goldeness.browser.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ApusWeather;
import unnamed.AppLockManager;
import unnamed.BrowserSettings;
import unnamed.CachedWeather;
import unnamed.CityStorage;
import unnamed.CityStore;
import unnamed.City;
import unnamed.CurrentWeather;
import unnamed.FeatureStats;
import unnamed.ItemTypeMapper;
import unnamed.LogicPrefs;
import unnamed.MahaloConfig;
import unnamed.NetworkUtil;
import unnamed.OrionLikeConfig;
import unnamed.PromotionInfo;
import unnamed.SdkConfig;
import unnamed.SettingsHelper;
import unnamed.Weather;
import unnamed.WeatherCache;
import unnamed.WeatherGuidePopup;
import unnamed.WeatherManager;
import unnamed.WeatherPromotionConfig;
import unnamed.WeatherPropStore;
import unnamed.WeatherRequester;
import unnamed.WeatherDateUtils;
import unnamed.WebViewHost;

public class WeatherView extends FrameLayout implements View.OnClickListener {
    /**
     * Message posted by showMahaloAnimation; UiHandler answers it by starting the sun rotation.
     */
    private static final int MSG_START_WATER_ANIM = 1;
    public TextView weatherDesc;
    public TextView degreeText;
    public TextView temperatureUnit;
    public TextView temperatureFlag;
    public TextView positionText;
    /**
     * Assigned in initView only when a promotion entry is shown; otherwise it stays null, and
     * startSunAnimation then starts nothing.
     */
    ImageView sunIcon;
    public ImageView positionIcon;
    /**
     * Built on the first startSunAnimation and reused afterwards; stopMahaloAnimation cancels it.
     */
    private RotateAnimation sunAnimation;
    /**
     * Null until setController is called; while null, weather clicks only report a stat and
     * SunAnimationCounter counts nothing.
     */
    WebViewHost controller;
    private RelativeLayout temperatureLayout;
    public LinearLayout cityChangeLayout;
    public WeatherAnimatorView animatorView;
    /**
     * Message that restarts the background animator from its reset state; posted 2 s after the
     * weather type is set.
     */
    public static final int MSG_RESUME_ANIM = 20515;
    public Handler uiHandler;
    /**
     * Passed unchanged to WeatherGuidePopup when the promotion entry is clicked.
     */
    public boolean promoAutoShow = false;
    public WeatherPromotionConfig promotionManager;
    public Context context;
    /**
     * Single listener used for the view's lifetime; every request and cached replay in loadWeather
     * reports through it.
     */
    private final WeatherManager.WeatherListener loaderCallback = new LoaderCallback(this);
    private WeatherRequester weatherLoader;
    private CityStore cityStore;
    private LinearLayout mahaloLayout;
    private TextView mahaloTitle;
    /**
     * Weather code the animator was last set for; it starts at 0, so a first cached code of 0
     * changes the animator only if its current type differs.
     */
    private int lastWeatherCode;
    private int temperature;
    public boolean mahaloPromoShown = false;
    public boolean orionPromoShown = false;
    /**
     * Set by showNoCity; while it is true, refresh skips the cache-age check and loads again.
     */
    private boolean cityMissing = false;
    /**
     * Set from outside to force the next refresh to load regardless of cache age; cleared once
     * that load has been started.
     */
    public boolean pendingReset = false;

    public WeatherView(Context context) {
        super(context);
        this.context = context;
        initView(context);
        // Handler() binds to the looper of the thread that constructs the view, so UiHandler
        // messages run on that thread.
        uiHandler = new UiHandler(this);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        uiHandler = new UiHandler(this);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.weather_view, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        positionIcon = findViewById(R.id.position_icon);
        weatherDesc = findViewById(R.id.weather_desc);
        cityChangeLayout = findViewById(R.id.ll_city_change);
        cityChangeLayout.setOnClickListener(this);
        // A click anywhere on the card opens the weather feature; the child views given this class
        // as listener take their own clicks first.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                onWeatherClick();
            }
        });
        animatorView = findViewById(R.id.weather_animator_view);
        positionText = findViewById(R.id.weather_position);
        degreeText = findViewById(R.id.weather_degree);
        temperatureLayout = findViewById(R.id.temperature_layout);
        temperatureLayout.setOnClickListener(this);
        temperatureUnit = findViewById(R.id.temperature_unit);
        temperatureFlag = findViewById(R.id.temperature_flag);

        if (cityStore == null) {
            cityStore = new CityStore();
        }
        if (weatherLoader == null) {
            weatherLoader = new WeatherRequester();
        }
        if (promotionManager == null) {
            promotionManager = WeatherPromotionConfig.getInstance(context);
        }
        // A stored type of -1 is replaced by the config value (default 1) without touching the
        // count. A stored type that differs from the config is replaced and the show count is
        // reset to 0, so a switched promotion starts with a full set of runs.
        final int promotionType = BrowserSettings.getInstance(context).weatherPromotionType;
        if (promotionType == -1) {
            BrowserSettings.getInstance(context).setWeatherPromotionType(promotionManager.getInt("weather_view_promotion_type", 1));
        } else {
            if (promotionType != promotionManager.getInt("weather_view_promotion_type", 1)) {
                BrowserSettings.getInstance(context).setWeatherPromotionType(promotionManager.getInt("weather_view_promotion_type", 1));
                BrowserSettings.getInstance(context).setMahaloWeatherAnimShowCount(0);
            }
        }
        // Config type 0 sets up the OrionLike entry and any other value the Mahalo entry. Both
        // branches need the same four conditions: package not installed, remote enable flag equal
        // to 1, config older than the delay, and runs left.
        if (promotionManager.getInt("weather_view_promotion_type", 1) == 0) {
            AppLockManager appLockManager = AppLockManager.getInstance(context);
            boolean isInstallOrionLike = appLockManager.isPackageInstalled(AppLockManager.browserPackage);
            boolean orionLikeEnable = OrionLikeConfig.getInstance(appLockManager.context)
                    .getInt("orion_like_browser_promotion_enable", 0) == 1;
            int configEffectHours = MahaloConfig.getInstance(appLockManager.context).getWeatherEffectDelayTime();
            boolean isConfigEffect = System.currentTimeMillis()
                    - BrowserSettings.getInstance(appLockManager.context).mahaloConfigTime > configEffectHours * 3600000L;
            // With the default limit of 3 and 3 counted runs, 3 - 3 = 0 fails the test, so the
            // entry stays hidden.
            boolean isAnimEnable = MahaloConfig.getInstance(appLockManager.context).getInt("mahalo_weather_anim_count", 3)
                    - BrowserSettings.getInstance(appLockManager.context).mahaloWeatherAnimShowCount > 0;
            if (AppLockManager.enabled) {
                Log.d("MahaloManager",
                        "isShowOrionLikeEntrance: isInstallOrionLike = " + isInstallOrionLike + "  orionLikeEnable = "
                        + orionLikeEnable + " isConfigEffect = " + isConfigEffect + " isAnimEnable = " + isAnimEnable);
            }
            if (!isInstallOrionLike && orionLikeEnable && isConfigEffect && isAnimEnable) {
                // Only this branch and the Mahalo one assign sunIcon, which is why the rotation
                // depends on the entry being shown.
                mahaloLayout = findViewById(R.id.ll_mahalo);
                mahaloLayout.setVisibility(VISIBLE);
                mahaloTitle = findViewById(R.id.tv_mahalo);
                mahaloTitle.setText(context.getResources().getString(R.string.orion_like_promotion_title));
                sunIcon = findViewById(R.id.iv_sun);
                sunIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.orion_like_icon));
                mahaloLayout.setOnClickListener(this);
                orionPromoShown = true;
            } else {
                orionPromoShown = false;
                if (mahaloLayout != null) {
                    mahaloLayout.setVisibility(GONE);
                }
            }

        } else {
            AppLockManager appLockManager = AppLockManager.getInstance(context);
            boolean isInstallMahalo = appLockManager.isPackageInstalled(AppLockManager.weatherLockerPackage);
            // The Mahalo enable flag is read from MahaloConfig, while the OrionLike flag above
            // comes from OrionLikeConfig; both branches share the delay and the run limit.
            boolean mahaloEnable = MahaloConfig.getInstance(appLockManager.context)
                    .getInt("mahalo_weather_promotion_enable", 0) == 1;
            int configEffectHours = MahaloConfig.getInstance(appLockManager.context).getWeatherEffectDelayTime();
            boolean isConfigEffect = System.currentTimeMillis()
                    - BrowserSettings.getInstance(appLockManager.context).mahaloConfigTime > configEffectHours * 3600000L;
            boolean isMahaloAnimEnable = MahaloConfig.getInstance(appLockManager.context).getInt("mahalo_weather_anim_count", 3)
                    - BrowserSettings.getInstance(appLockManager.context).mahaloWeatherAnimShowCount > 0;
            if (AppLockManager.enabled) {
                Log.d("MahaloManager",
                        "isShowMahaloEntrance: isInstallMahalo = " + isInstallMahalo + "  mahaloEnable = " + mahaloEnable
                        + " isConfigEffect = " + isConfigEffect + " isMahaloAnimEnable = " + isMahaloAnimEnable);
            }
            if (!isInstallMahalo && mahaloEnable && isConfigEffect && isMahaloAnimEnable) {
                mahaloLayout = findViewById(R.id.ll_mahalo);
                mahaloLayout.setVisibility(VISIBLE);
                mahaloTitle = findViewById(R.id.tv_mahalo);
                mahaloTitle.setText(context.getResources().getString(R.string.mahalo_weather_promotion_title));
                sunIcon = findViewById(R.id.iv_sun);
                sunIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mahalo_weather_sun));
                mahaloLayout.setOnClickListener(this);
                mahaloPromoShown = true;
            } else {
                mahaloPromoShown = false;
                if (mahaloLayout != null) {
                    mahaloLayout.setVisibility(GONE);
                }
            }

        }
    }

    public final void showMahaloAnimation(boolean show) {
        if (show) {
            AppLockManager appLockManager = AppLockManager.getInstance(context);
            long lastShowTime = BrowserSettings.getInstance(appLockManager.context).mahaloWeatherAnimPrefShowTime;
            // The interval defaults to 24 hours (86,400,000 ms). The last show time moves only
            // when SunAnimationCounter counts a run, so uncounted runs do not delay the next one.
            boolean isShow = System.currentTimeMillis() - lastShowTime
                    > 3600000L * MahaloConfig.getInstance(appLockManager.context).getInt("mahalo_weather_anim_interval", 24);
            if (AppLockManager.enabled) {
                Log.d("MahaloManager", "isShowMahaloAnimation: isShow = " + isShow);
            }
            // The rotation starts 200 ms later through UiHandler. show false, a recent run, or
            // disabled weather all post nothing.
            if (isShow && BrowserSettings.getInstance(context).weatherEnabled) {
                uiHandler.sendEmptyMessageDelayed(MSG_START_WATER_ANIM, 200);
            }
        }
    }

    /**
     * 天气点击
     */
    private void onWeatherClick() {
        FeatureStats.reportCounterStat(getContext(), 11479, 1);
        // Without a controller the click only reports the stat.
        if (controller != null) {
            controller.openFeature("weather");
        }
    }

    /**
     * 设置天气的单位
     * 
     * @param type
     */
    private void setTemperatureUnitView(int type) {
        // Any unit value other than 1, including 0, is shown as F.
        if (type == 1) {
            temperatureUnit.setText("C");
        } else {
            temperatureUnit.setText("F");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void refresh() {
        // Disabled weather only hides the card; no cache check or load happens.
        if (!BrowserSettings.getInstance(getContext()).weatherEnabled) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // A forced reset skips the cache-age test and always loads.
            if (pendingReset) {
                cityMissing = false;
                showPlaceholder(false);
                loadWeather();
                pendingReset = false;
            } else {
                if (!cityMissing) {
                    WeatherCache weatherCache = WeatherCache.getInstance(getContext());
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean needRequest;
                    // With wbg.interval 1, the window is 1 * 60 * 60 * 1000 = 3,600,000 ms. A
                    // request 20 minutes earlier falls inside it, so the cache is used. A
                    // lastRequestTime later than now fails the first test and forces a request.
                    if (currentTimeMillis >= weatherCache.lastRequestTime
                            && currentTimeMillis - weatherCache.lastRequestTime
                            <= LogicPrefs.getInstance(weatherCache.context).getInt("wbg.interval", 1) * 60 * 60 * 1000) {
                        needRequest = false;
                    } else {
                        // The new request time is committed before the load runs, so even a failed
                        // load starts a new window.
                        weatherCache.lastRequestTime = currentTimeMillis;
                        SharedPreferences.Editor editor = WeatherPropStore.getPreferences(weatherCache.context).edit();
                        editor.putLong("sp_key_last_request_weather_time_new", weatherCache.lastRequestTime);
                        editor.commit();
                        needRequest = true;
                    }
                    if (!needRequest) {
                        // A cache holding the code showNoCity writes cannot be drawn, so the
                        // placeholder is shown instead.
                        if (!applyCachedWeather()) {
                            showPlaceholder(true);
                        }
                        return;
                    }
                }
                // Reached when no reset is pending and either the city was missing or the cache
                // window has expired.
                cityMissing = false;
                showPlaceholder(false);
                loadWeather();
            }
        }
    }

    /**
     * 隐藏当前界面天气动画
     */
    public final void hideAnimator() {
        if (animatorView != null)
            animatorView.pauseAnimation();
    }

    /**
     * Redraws the card from WeatherCache. It returns false, drawing nothing, only when the cached
     * code is 3200, which is the code showNoCity writes; otherwise it returns true.
     */
    private final boolean applyCachedWeather() {

        final int customUnit;
        final int code = WeatherCache.getInstance(getContext()).weatherCode;

        if (code == 3200) {
            return false;
        }

        String tmp = WeatherCache.getInstance(getContext()).temperatureText;
        // A trailing non-digit such as a unit sign is cut off, so "23C" becomes "23" and "23"
        // stays as it is. An empty string stays empty, parseInt throws, and the catch leaves the
        // temperature, unit and description untouched.
        tmp = "".equals(tmp) ? tmp : (Character.isDigit(tmp.charAt(tmp.length() - 1)) ? tmp : tmp
                .substring(0, tmp.length() - 1));
        try {
            temperature = Integer.parseInt(tmp);
            customUnit = SettingsHelper.getUnit(getContext());
            degreeText.setText(temperature + "");
            setTemperatureUnitView(customUnit);
            temperatureFlag.setVisibility(View.VISIBLE);
            String[] conditions = getContext().getResources().getStringArray(
                    R.array.weather_condition);
            // A code past the end of the condition array leaves the previous description in place.
            if (code < conditions.length) {
                weatherDesc.setText(conditions[code]);
            }
        } catch (NumberFormatException e) {
        }

        // The animator is reset only when the code has changed or the animator shows a different
        // type; the restart follows 2 s later through UiHandler.
        if (lastWeatherCode != WeatherCache.getInstance(getContext()).weatherCode
                || animatorView.getWeatherType() != ItemTypeMapper.mapCode(code)) {
            animatorView.setWeatherType(ItemTypeMapper.mapCode(code));
            uiHandler.sendEmptyMessageDelayed(MSG_RESUME_ANIM, 2 * 1000);
            lastWeatherCode = WeatherCache.getInstance(getContext()).weatherCode;
        }
        // Shows the first stored city; an empty or null list keeps the previous text.
        final List<City> cities = CityStore.getCities(getContext());
        if (cities != null && cities.size() != 0) {
            City ci = cities.get(0);
            positionText.setText(ci.cityName);
        }
        return true;
    }

    /**
     * Only true does anything: it shows dashes, the choose-city text and animator type 6, then
     * schedules a restart. refresh passes false before loading, which changes nothing.
     */
    private final void showPlaceholder(boolean animation) {
        if (animation) {
            degreeText.setText("--");
            weatherDesc.setText("--");
            positionText.setText(getResources().getString(R.string.choose_city));
            animatorView.setWeatherType(6);
            uiHandler.sendEmptyMessageDelayed(MSG_RESUME_ANIM, 2 * 1000);
        }
    }

    /**
     * 设置WebView
     * 
     * @param webViewController
     */
    public final void setController(WebViewHost webViewController) {
        this.controller = webViewController;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.ll_mahalo: {
                    AppLockManager appLockManager = AppLockManager.getInstance(context);
                    WebViewHost uiController = this.controller;
                    if (AppLockManager.enabled) {
                        Log.d("MahaloManager", "setUiController: controller = " + uiController);
                    }
                    // The controller is stored as the promotion listener before the popup is
                    // built, because the popup reads it from promotionHost.
                    appLockManager.promotionListener = uiController;
                    AppLockManager promotionHost = AppLockManager.getInstance(context);
                    PromotionInfo info = new PromotionInfo();
                    if (promotionManager.getInt("weather_view_promotion_type", 1) == 0) {
                        info.appName = context.getResources().getString(R.string.orion_like_promotion_title);
                        info.appDesc = context.getResources().getString(R.string.mahalo_weather_ui_desc) + "\n"
                                + context.getResources().getString(R.string.recommend_orionlike_desc2);
                        info.gpDownloadDrawableId = R.drawable.mahalo_weather_gp_download_btn;
                        info.iconDrawableId = R.drawable.orion_like_icon;
                        info.downloadApkUrl = OrionLikeConfig.getInstance(context).getString("orion_like_browser_apk_url", "");
                        info.downloadGpApkUrl = OrionLikeConfig.getInstance(context).getString("orion_like_browser_gp_url_with_channel", "");
                        info.windowBgUrl = OrionLikeConfig.getInstance(context).getString("orion_like_browser_window_bg_url", "");
                        info.style = 0;
                    } else {
                        info.appName = context.getResources().getString(R.string.mahalo_weather_promotion_title);
                        info.appDesc = context.getResources().getString(R.string.mahalo_weather_ui_desc) + "\n"
                                + context.getResources().getString(R.string.mahalo_weather_smaller_desc);
                        info.gpDownloadDrawableId = R.drawable.mahalo_weather_gp_download_btn;
                        info.iconDrawableId = R.drawable.mahalo_weather_icon;
                        info.downloadApkUrl = MahaloConfig.getInstance(context).getString("mahalo_weather_apk_url", "");
                        info.downloadGpApkUrl = MahaloConfig.getInstance(context).getString("mahalo_gp_url_with_channel", "");
                        info.windowBgUrl = MahaloConfig.getInstance(context).getString("mahalo_weather_window_bg_url", "");
                        info.style = 1;
                    }
                    boolean autoShow = this.promoAutoShow;
                    if (AppLockManager.enabled) {
                        Log.d("MahaloManager", "onPromotionClick: ");
                    }
                    promotionHost.guidePopup = new WeatherGuidePopup(promotionHost.context, info,
                            promotionHost.promotionListener, autoShow);
                    promotionHost.guidePopup.show(this);
                    // The stat depends on the show count and the popup style. For example, count 2
                    // with the Mahalo style 1 reports 11762. Counts outside 1 to 3 report nothing.
                    switch (BrowserSettings.getInstance(promotionHost.context).mahaloWeatherAnimShowCount) {
                        case 1:
                            switch (info.style) {
                                case 0:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11767, 1);
                                    break;
                                case 1:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11761, 1);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            switch (info.style) {
                                case 0:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11768, 1);
                                    break;
                                case 1:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11762, 1);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            switch (info.style) {
                                case 0:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11769, 1);
                                    break;
                                case 1:
                                    FeatureStats.reportCounterStat(promotionHost.context, 11763, 1);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    // Opening the promotion stops any running sun rotation.
                    stopMahaloAnimation();
                    break;
                }
                case R.id.ll_city_change:
                    // getContext() must be an Activity or this cast throws ClassCastException; the
                    // result returns to that activity with request code 4104.
                    Intent intent = new Intent(getContext(), WeatherSettingActivity.class);
                    ((Activity) getContext()).startActivityForResult(intent, 4104);
                    FeatureStats.reportCounterStat(getContext().getApplicationContext(), 11532, 1);
                    break;
                case R.id.temperature_layout:
                    onWeatherClick();
                    FeatureStats.reportCounterStat(getContext().getApplicationContext(), 11481, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Replaces the whole stored city list with this single city.
     */
    private void saveCity(City city) {
        List<City> cities = new ArrayList<>();
        cities.add(city);
        CityStore.saveCities(getContext(), cities);
    }

    /**
     * The temperature is stored as text and parsed again by applyCachedWeather, which reads both
     * values back.
     */
    private void saveCurrentWeather(CurrentWeather weather) {
        WeatherCache.getInstance(getContext()).setWeatherCacheTmp("" + weather.temp);
        WeatherCache.getInstance(getContext()).setWeatherCacheCode(weather.code);
    }

    /**
     * Rotates the icon from 0 to 180 degrees about its centre for 1200 ms with repeat count 2,
     * giving 3 runs over 3.6 s. A new counter listener is attached on every call.
     */
    private void startSunAnimation() {
        if (sunAnimation == null) {
            sunAnimation = new RotateAnimation(0.0F, 180.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        }
        sunAnimation.setDuration(1200L);
        sunAnimation.setRepeatCount(2);
        sunAnimation.setAnimationListener(new SunAnimationCounter(this));
        if (sunIcon != null) {
            sunIcon.startAnimation(sunAnimation);
        }
    }

    /**
     * 搜索手机中城市当前的天气
     */
    private final void loadWeather() {
        // Without a network connection the card shows the missing-city state, so the next refresh
        // tries again.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            showNoCity();
        } else {
            cityMissing = false;
            // With no saved cities, the request is made with a null city and the outcome is left
            // to WeatherRequester.
            if (CityStorage.loadCities(getContext()).size() == 0) {
                WeatherRequester.requestWeather(loaderCallback, null);
            } else {
                WeatherRequester requester = this.weatherLoader;
                WeatherManager.WeatherListener listener = this.loaderCallback;
                // The current city is loaded first; if there is none, onFinish leads to
                // showNoCity.
                WeatherManager.CurrentCity.loadCurrentCity(requester.appContext);
                if (WeatherManager.CurrentCity.getCurrentCity() == null) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // With no cached result, onForecast(null) leads to showNoCity. Otherwise the
                    // card is redrawn from WeatherCache and the code below decides whether the
                    // cached weather is old enough to fetch again.
                    CachedWeather cached = WeatherManager.CurrentCity.loadCurrentCity(requester.appContext);
                    if (cached == null) {
                        if (listener != null) {
                            listener.onForecast(null);
                        }
                    } else {
                        if (listener != null && cached.weather != null) {
                            listener.onForecast(WeatherDateUtils.buildWeatherDisplay(requester.appContext, cached.weather));
                        }
                        Context requesterContext = requester.appContext;
                        long updateTime = cached.updateTime;
                        int updateInterval = cached.weather != null ? cached.weather.getUpdateInterval() : 0;
                        boolean needUpdate;
                        // An update time of 0 always forces an update.
                        if (updateTime == 0L) {
                            needUpdate = true;
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            // Weather not updated today always forces an update.
                            if (!DateUtils.isToday(updateTime)) {
                                needUpdate = true;
                            } else {
                                long now = calendar.getTimeInMillis();
                                int updateMode = SdkConfig.getInstance(requesterContext)
                                        .getIntProperty("weather.apus.update.time.switch.apus", 2);
                                // Config values outside 0 to 2 fall back to mode 2.
                                if (updateMode < 0 || updateMode > 2) {
                                    updateMode = 2;
                                }
                                if (updateMode == 2) {
                                    // Example: with an interval of 30 minutes (1,800,000 ms), an
                                    // update 45 minutes ago (2,700,000 ms) forces a new request.
                                    // An update time in the future gives a negative difference and
                                    // forces one too.
                                    needUpdate = now - updateTime > updateInterval * 60 * 1000 || now - updateTime < 0L;
                                } else if (updateMode == 1) {
                                    // Mode 1 updates only when the current hour falls in a later
                                    // range than the hour of the last update.
                                    int section = WeatherDateUtils.getUpdateTimeRange(requesterContext, hour);
                                    calendar.setTimeInMillis(updateTime);
                                    needUpdate = section > WeatherDateUtils.getUpdateTimeRange(requesterContext,
                                            calendar.get(Calendar.HOUR_OF_DAY));
                                } else {
                                    // Mode 0 applies the same rule to the slots from
                                    // hourToTimeSlot.
                                    int section = WeatherDateUtils.hourToTimeSlot(hour);
                                    calendar.setTimeInMillis(updateTime);
                                    needUpdate = section > WeatherDateUtils.hourToTimeSlot(
                                            calendar.get(Calendar.HOUR_OF_DAY));
                                }
                            }
                        }
                        // An update needs a current city; without one, nothing is requested and
                        // nothing is replayed.
                        if (needUpdate) {
                            City city = WeatherManager.CurrentCity.getCurrentCity();
                            if (city != null) {
                                WeatherRequester.requestWeather(listener, city);
                            }
                        } else if (listener != null) {
                            // A fresh cache is replayed through onWeather, which saves and redraws
                            // it, and the weather provider is then notified.
                            listener.onWeather(cached.weather);
                            WeatherProvider.notifyWeatherUpdated(requester.appContext);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加入城市搜索不到天气
     */
    private final void showNoCity() {
        // Writing 3200 makes applyCachedWeather return false until onWeather saves real weather,
        // and cityMissing makes the next refresh load again.
        showPlaceholder(true);
        cityMissing = true;
        WeatherCache.getInstance(getContext()).setWeatherCacheCode(3200);
    }

    /**
     * Holds the view through a WeakReference, so queued delayed messages do not keep a discarded
     * view reachable.
     */
    static final class UiHandler extends Handler {

        private WeakReference<WeatherView> viewRef;

        public UiHandler(WeatherView view) {
            this.viewRef = new WeakReference<WeatherView>(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Messages that arrive after the view has been cleared are dropped.
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_RESUME_ANIM:
                    if (viewRef.get().animatorView != null) {
                        // Pausing and resetting before resuming makes the animator start again
                        // from its beginning for the new weather type.
                        viewRef.get().animatorView.pauseAnimation();
                        viewRef.get().animatorView.resetAnimation();
                        viewRef.get().animatorView.resumeAnimation();
                    }
                    break;
                case MSG_START_WATER_ANIM:
                    viewRef.get().startSunAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Also holds the view weakly, so a request that finishes late does nothing once the view is
     * gone. onStart, onFinish and empty results all show the missing-city state.
     */
    static final class LoaderCallback implements WeatherManager.WeatherListener {

        private final WeakReference<WeatherView> viewRef;

        private LoaderCallback(WeatherView view) {
            this.viewRef = new WeakReference<WeatherView>(view);
        }

        @Override
        public final void onForecast(CurrentWeather weather) {
            WeatherView view = viewRef.get();
            if (view != null) {
                if (weather == null) {
                    view.showNoCity();
                } else {
                    // The forecast argument itself is not drawn; the card is redrawn from what
                    // WeatherCache already holds.
                    view.applyCachedWeather();
                }
            }
        }

        @Override
        public final void onStart() {
            WeatherView view = viewRef.get();
            if (view != null) {
                view.showNoCity();
            }
        }

        @Override
        public final void onWeather(Weather weather) {
            WeatherView view = viewRef.get();
            if (view != null) {
                if (weather == null) {
                    view.showNoCity();
                } else {
                    // The weather object must be an ApusWeather or the cast throws
                    // ClassCastException. The city and condition are saved first so that
                    // applyCachedWeather reads the new values.
                    view.saveCity(((ApusWeather) weather).city);
                    view.saveCurrentWeather(new CurrentWeather(view.getContext(), weather.getCondition()));
                    view.applyCachedWeather();
                }
            }
        }

        @Override
        public final void onFinish() {
            WeatherView view = viewRef.get();
            if (view != null) {
                view.showNoCity();
            }
        }
    }

    public final void resumeAnimator() {
        // Resuming is skipped while weather is disabled, but pausing below always applies.
        if (animatorView != null && BrowserSettings.getInstance(getContext()).weatherEnabled) {
            animatorView.resumeAnimation();
        }
    }

    public final void pauseAnimator() {
        if (animatorView != null) {
            animatorView.pauseAnimation();
        }
    }


    public final void stopMahaloAnimation() {
        if (sunIcon != null) {
            // Clearing the view's animation detaches it and cancel ends it, so a later
            // startSunAnimation can reuse the same object.
            sunIcon.clearAnimation();
        }
        if (sunAnimation != null) {
            sunAnimation.cancel();
        }
    }
}
