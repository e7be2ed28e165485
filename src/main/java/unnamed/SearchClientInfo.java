/*
 * Gathers app and device descriptors once, in a lazily created singleton, and turns them into the
 * JSON description sent when fetching search configuration. Most values are captured in the
 * constructor. The time-zone offset and the hot-word offset and refresh-time preferences are read
 * again on every toJson call. SearchManager's handler rewrites the modules and positions lists
 * before each request. hasModule and getFirstPos read those lists back when broadcasting results
 * and when merging the saved config.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索请求参数数据封装类
 */
public final class SearchClientInfo {
    private static SearchClientInfo instance;
    private Context appContext;
    private String clientId;
    private String androidId;
    private String pid;
    private String channelId;
    private String versionCode;
    private String versionName;
    private String model;
    private String sdk;
    private String os;
    private String net;
    private String ccode;
    private String locale;
    private String sigHash;
    private String packageName;
    private String screenWidth;
    private String screenHeight;
    private String screenDpi;
    private String manufacturer;
    private String installSource;
    private String localZone;
    private String localTime;
    private String hwTargetOffset;
    private String hwDefaultOffset;
    private String hwRtime;
    private boolean reset;
    /**
     * Indexed to match the module flag arrays: 0 engine, 1 hotword, 2 topsite.
     */
    static final List<String> moduleTypes = new ArrayList<String>();
    /**
     * The handler keeps at most one entry here, the current request's position; an empty list
     * means no position.
     */
    List<String> positions = new ArrayList<String>();
    /**
     * Module names requested by the current fetch; hasModule treats an empty list as all modules.
     */
    List<String> modules = new ArrayList<String>();

    /**
     * Synchronized on the class, so concurrent first calls create only one instance. The context
     * from the first call is kept as given.
     */
    public synchronized static SearchClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new SearchClientInfo(context);
        }
        return instance;
    }

    private SearchClientInfo(Context appContext) {
        this.appContext = appContext;
        // channelId is filled from the same setting as clientId.
        this.clientId = SearchSdkSettings.clientId;
        this.androidId = DeviceInfo.getDeviceId(appContext, "");
        this.channelId = SearchSdkSettings.clientId;
        this.versionCode = String.valueOf(AppUtils.getVersionCode(appContext));
        this.versionName = getVersionName(appContext);
        this.model = String.valueOf(Build.MODEL).toLowerCase(Locale.ENGLISH);
        this.sdk = String.valueOf(Build.VERSION.SDK_INT);
        this.os = String.valueOf(Build.VERSION.RELEASE);
        // With no active network, net is empty rather than null.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService("connectivity")).getActiveNetworkInfo();
        this.net = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
        this.ccode = LocaleUtils.getCountryCode(appContext);
        Locale locale = Locale.getDefault();
        // Language and country are joined with an underscore and lower-cased; English in the
        // United States, for example, gives "en_us".
        this.locale = locale == null ? "" : (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ENGLISH);
        this.pid = String.valueOf(SearchSdkSettings.productId);
        PackageManager packageManager = appContext.getPackageManager();
        this.packageName = SearchSdkSettings.packageName;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES. Only the first signature is hashed, and
            // with none sigHash stays null.
            PackageInfo packageInfo = packageManager.getPackageInfo(this.packageName, 64);
            if (!(packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0)) {
                this.sigHash = DeviceInfoProvider.digestBytes(packageInfo.signatures[0].toByteArray());
            }
            // Any failure in this block, including an unknown package, is swallowed so that
            // construction continues.
            this.installSource = packageManager.getInstallerPackageName(this.packageName);
        } catch (Exception e) {
        } finally {
            // This runs even after an exception, so a null or empty installer name always becomes
            // "test".
            if (TextUtils.isEmpty(this.installSource)) {
                this.installSource = "test";
            }
        }
        Display defaultDisplay = ((WindowManager) appContext.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        this.screenWidth = String.valueOf(displayMetrics.widthPixels);
        this.screenHeight = String.valueOf(displayMetrics.heightPixels);
        this.screenDpi = String.valueOf(displayMetrics.densityDpi);
        this.manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ENGLISH);
        // Formatted once at construction as 14 digits in the default time zone, so later toJson
        // calls repeat the creation time.
        this.localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // The raw offset in minutes, ignoring daylight saving; UTC+8 gives 28,800,000 ms / 1000 /
        // 60 = 480.
        this.localZone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60);
        this.hwTargetOffset = PreferenceHelper.getString(appContext, "sp_key_hw_target_offset", "");
        this.hwDefaultOffset = PreferenceHelper.getString(appContext, "sp_key_hw_default_offset", "");
        this.hwRtime = PreferenceHelper.getString(appContext, "sp_key_hw_rtime", "-1");
        this.reset = false;
    }

    /**
     * Looks up the context's own package, unlike the signature and installer lookups, which use
     * the configured packageName. A missing package yields "".
     */
    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    static {
        moduleTypes.add("engine");
        moduleTypes.add("hotword");
        moduleTypes.add("topsite");
    }

    /**
     * Returns the JSON text, or null if building it throws. JSONObject.put drops keys whose value
     * is null, such as a missing sigHash. "module" and "pos" are added only when their lists have
     * entries.
     */
    public final String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("clientId", this.clientId);
            jSONObject.put("androidId", this.androidId);
            jSONObject.put("pid", this.pid);
            jSONObject.put("channelId", this.channelId);
            jSONObject.put("versionCode", this.versionCode);
            jSONObject.put("versionName", this.versionName);
            jSONObject.put("model", this.model);
            jSONObject.put("sdk", this.sdk);
            jSONObject.put("os", this.os);
            jSONObject.put("net", this.net);
            jSONObject.put("ccode", this.ccode);
            jSONObject.put("locale", this.locale);
            jSONObject.put("sigHash", this.sigHash);
            jSONObject.put("packageName", this.packageName);
            jSONObject.put("screenWidth", this.screenWidth);
            jSONObject.put("screenHeight", this.screenHeight);
            jSONObject.put("screenDpi", this.screenDpi);
            jSONObject.put("installSource", this.installSource);
            jSONObject.put("manufacturer", this.manufacturer);
            jSONObject.put("localTime", this.localTime);
            // Recomputed here rather than taken from localZone, so a time-zone change after
            // construction is reflected.
            jSONObject.put("localZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60));
            JSONObject jSONObject2 = new JSONObject();
            // Offsets and rtime are reread from preferences each time, so values stored after
            // construction are sent; rtime defaults to "-1".
            jSONObject2.put("default", PreferenceHelper.getString(this.appContext, "sp_key_hw_default_offset", ""));
            jSONObject2.put("target", PreferenceHelper.getString(this.appContext, "sp_key_hw_target_offset", ""));
            jSONObject.put("offset", jSONObject2);
            jSONObject.put("rtime", PreferenceHelper.getString(this.appContext, "sp_key_hw_rtime", "-1"));
            jSONObject.put("reset", this.reset);
            int i;
            if (this.modules.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                for (i = 0; i < this.modules.size(); i++) {
                    jSONArray.put(this.modules.get(i));
                }
                jSONObject.put("module", jSONArray);
            }
            if (this.positions.size() > 0) {
                JSONArray jSONArray2 = new JSONArray();
                for (i = 0; i < this.positions.size(); i++) {
                    jSONArray2.put(this.positions.get(i));
                }
                jSONObject.put("pos", jSONArray2);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An empty or null module list means no filter, so every name matches; otherwise the exact
     * string must be present.
     */
    final boolean hasModule(String name) {
        int i = 0;
        if (this.modules == null || this.modules.size() <= 0) {
            return true;
        }
        while (i < this.modules.size()) {
            if (TextUtils.equals(this.modules.get(i), name)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Returns the empty string, not null, when no position is set.
     */
    public final String getFirstPos() {
        return (this.positions == null || this.positions.size() <= 0) ? "" : this.positions.get(0);
    }
}
