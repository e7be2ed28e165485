/*
 * Reads charge-locker settings from the property file cl__cg.prop, and a Decryptor-backed remote
 * value under its own key can override each local value. A lazily built singleton serves these
 * lookups. applyRemoteConfig rebuilds the singleton and may switch the locker on or off through
 * BatteryLockerManager. Slide-direction settings are strings of package:code pairs; each is parsed
 * for one package and mapped to a SlideDirection.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class BatteryLockerConfig extends PropertyStore {
    private static volatile BatteryLockerConfig instance;
    public long intervalMs = 2000;
    public Context context;
    public Decryptor remoteConfig;

    private BatteryLockerConfig(Context ctx) {
        super(ctx, "cl__cg.prop");
        context = ctx;
        remoteConfig = new Decryptor();
    }

    /**
     * The instance field is volatile, so this double-checked locking publishes a fully built
     * object. The application context is kept, not the caller's context.
     */
    public static BatteryLockerConfig getInstance(Context ctx) {
        if (instance == null) {
            synchronized (BatteryLockerConfig.class) {
                if (instance == null) {
                    instance = new BatteryLockerConfig(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static void applyRemoteConfig(Context context) {
        synchronized (BatteryLockerConfig.class) {
            Context ctx = context.getApplicationContext();
            // Replaces the singleton so later lookups reread the property file. The lock is
            // reentrant and the field is already set, so the getInstance call below returns this
            // same new object.
            instance = new BatteryLockerConfig(ctx);
            BatteryLockerConfig config = BatteryLockerConfig.getInstance(instance.context);

            // 检查用户要求启用或禁用的开关
            int defaultValue =
                    1; // 超出 0..1 的值按 1 处理
            // The local value is read first and passed as the fallback to the remote lookup, so
            // the remote value wins whenever one exists.
            int saveEnhance = config.getInt("user.force.enable", defaultValue);
            int userForce = config.remoteConfig.getInt(config.context, "QHCn5LF", saveEnhance);
            userForce = userForce > 1 || userForce < 0 ? defaultValue : userForce;
            boolean canApplyUserForce = userForce == 1;
            // The enable type is applied unless the user-force value is 1 and the
            // locker.force.enable pref is true; in that case the stored on/off state is left
            // untouched.
            if (!canApplyUserForce
                    || !LockerPrefsHelper.getBoolean(instance.context, "locker.force.enable")) {
                int defaultEnable = 0;
                int cgEnableType = config.getInt("cg.fe", defaultEnable);
                cgEnableType = config.remoteConfig.getInt(config.context, "6aJjG8L", cgEnableType);
                boolean enable = config.isEnabled();
                BatteryLockerManager manager = BatteryLockerManager.getInstance(instance.context);
                // A positive enable type turns the locker on, a negative one turns it off, and 0
                // changes nothing. For example, a local cg.fe of 0 with a remote -1 disables the
                // locker.
                if (cgEnableType > 0) {
                    BatteryLockerManager.setLockerEnabled(instance.context, true);
                } else if (cgEnableType < 0) {
                    BatteryLockerManager.setLockerEnabled(instance.context, false);
                }
            }
        }
    }

    /**
     * Enabled only when cg.e (default 0), after the remote override, is positive.
     */
    public final boolean isEnabled() {
        int defaultEnable = 0;
        int chargeLockerEnabled = getInt("cg.e", defaultEnable);
        chargeLockerEnabled =
                this.remoteConfig.getInt(this.context, "XaXGWNd", chargeLockerEnabled);
        return chargeLockerEnabled > 0;
    }

    /**
     * The type defaults to 2 locally; the remote value replaces it without any range check.
     */
    public final int getLockerType() {
        int defaultType = 2;
        int lockerType = getInt("cg.type", defaultType);
        return this.remoteConfig.getInt(this.context, "VHPBhs2", lockerType);
    }

    /**
     * Gives the direction in which the lock screen opens for a package. A package with no entry
     * gets code 4, which maps to NONE.
     */
    public final SlideDirections.SlideDirection getOpenDirection(String packageName) {
        String defEnableConfig = getString("cg.sli.open.di.enh");
        String remoteConfig =
                this.remoteConfig.getString(this.context, "WPHt4c2", defEnableConfig);
        int direction = parseDirectionCode(remoteConfig, packageName);
        return toSlideDirection(direction);
    }

    /**
     * The config is a comma-separated list of pkg:code entries. For "a:1,b:3" and package b, the
     * entry "b:3" splits and 3 is returned. An entry with no colon or a non-numeric code is
     * skipped by the inner catch and the search goes on. An empty config, an empty package or no
     * match returns 4. Only the whole string is trimmed, so spaces around a single entry stop it
     * from matching.
     */
    private static int parseDirectionCode(String remoteConfig, String packageName) {
        int defaultResult = 4;
        if (!TextUtils.isEmpty(remoteConfig)
                && !TextUtils.isEmpty(packageName)) {
            try {
                String[] array = remoteConfig.trim().split(",");
                if (array.length > 0) {
                    for (String unitStr : array) {
                        try {
                            String[] unitArray = unitStr.split(":");
                            if (packageName.equals(unitArray[0])) {
                                return Integer.parseInt(unitArray[1]);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return defaultResult;
    }

    /**
     * Code 1 maps to RIGHT, 2 to LEFT and 3 to BOTH; 4 and any other code give NONE.
     */
    private static SlideDirections.SlideDirection toSlideDirection(int type) {
        SlideDirections.SlideDirection direction = SlideDirections.SlideDirection.NONE;
        switch (type) {
            case 1:
                direction = SlideDirections.SlideDirection.RIGHT;
                break;
            case 2:
                direction = SlideDirections.SlideDirection.LEFT;
                break;
            case 3:
                direction = SlideDirections.SlideDirection.BOTH;
                break;
            case 4:
                direction = SlideDirections.SlideDirection.NONE;
                break;
            default:
                break;
        }

        return direction;
    }

    public final SlideDirections.SlideDirection getSupportedDirection(String packageName) {
        String defEnableConfig = getString("cg.sli.supt.di.enh");
        String remoteConfig =
                this.remoteConfig.getString(this.context, "BaWYZU6", defEnableConfig);
        // An empty setting becomes "ad:4,", which only names package ad. Every other package also
        // falls through to the default 4, so the result is NONE unless the setting names the
        // package.
        remoteConfig = TextUtils.isEmpty(remoteConfig) ? "ad:4," : remoteConfig;
        int type = parseDirectionCode(remoteConfig, packageName);
        return toSlideDirection(type);
    }
}
