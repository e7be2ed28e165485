/*
 * Reads ad settings for several placements from the cl__charginglocker_ads.prop property store,
 * keyed by type: 0 for the charginglocker keys, 1 for locker, 2 for notification and 3 for clean.
 * Most getters read a raw value and pass it through the Decryptor, with a key that differs per
 * type and setting. They then reset negative results to a default and convert seconds or minutes
 * to milliseconds. String settings fall back to ConfigProvider when the store holds no non-empty
 * value. An unhandled type yields 0, false, an empty string or null, depending on the getter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class ChargingLockerConfig extends PropertyStore {


    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance hands out a fully built object.
     */
    private static volatile ChargingLockerConfig instance;
    /**
     * Shared by every getter; each call passes its own key strings.
     */
    private Decryptor decryptor;

    private ChargingLockerConfig(Context context) {
        super(context, "cl__charginglocker_ads.prop");
        this.context = context;
        decryptor = new Decryptor();
    }

    /**
     * Lazily created with the application context; the inner check stops a thread that waited on
     * the lock from building a second instance.
     */
    public static ChargingLockerConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargingLockerConfig.class) {
                if (instance == null) {
                    instance = new ChargingLockerConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the cached instance unconditionally; earlier references keep the old object.
     */
    public static void resetInstance(Context context) {
        synchronized (ChargingLockerConfig.class) {
            instance = new ChargingLockerConfig(context.getApplicationContext());
        }
    }


    /**
     * Returns the click strategy for types 0, 1 and 3; type 2 and any other type return an empty
     * string without reading anything.
     */
    public final String getClickStrategy(int type) {
        String originStrategy = "";
        switch (type) {
            case 0:
                // A non-empty stored value wins; otherwise the ConfigProvider value for the same
                // key is used. Either way the result goes through decryptString.
                originStrategy = getStringOrDefault("charginglocker.ad.click.strategy.charginglocker", ConfigProvider.getInstance(context).getString("charginglocker.ad.click.strategy.charginglocker"));
                return decryptor.decryptString(context, "vGvyFYk", originStrategy);
            case 3:
                originStrategy = getStringOrDefault("charginglocker.ad.click.strategy.clean", ConfigProvider.getInstance(context).getString("charginglocker.ad.click.strategy.clean"));
                return decryptor.decryptString(context, "wq613a", originStrategy);
            case 1:
                originStrategy = getStringOrDefault("charginglocker.ad.click.strategy.locker", ConfigProvider.getInstance(context).getString("charginglocker.ad.click.strategy.locker"));
                return decryptor.decryptString(context, "1PetlyY", originStrategy);
            default:
                return "";
        }
    }

    /**
     * Returns milliseconds: a stored 45 minutes becomes 45 * 60 * 1000 = 2,700,000. The value is
     * read without the Decryptor, a negative value resets to 45, and type 2 or any unknown type
     * gives 0.
     */
    public final long getFbExpireMinutes(int type) {
        long result = 0;
        switch (type) {
            case 0:
                result = getLong("charginglocker.fb.expire.strategy.charginglocker", 45);
                if (result < 0) {
                    result = 45;
                }
                break;
            case 3:
                result = getLong("charginglocker.fb.expire.strategy.clean", 45);
                if (result < 0) {
                    result = 45;
                }
                break;
            case 1:
                result = getLong("charginglocker.fb.expire.strategy.locker", 45);
                if (result < 0) {
                    result = 45;
                }
                break;
        }
        // result is a long, so the product is computed in long arithmetic and large minute counts
        // do not overflow int.
        result = result * 60 * 1000;
        return result;
    }

    /**
     * Same shape as the Facebook expiry with a 60-minute default, so 60 becomes 3,600,000 ms; type
     * 2 or an unknown type gives 0.
     */
    public final long getAdmobExpireMinutes(int type) {
        long result = 0;
        switch (type) {
            case 0:
                result = getLong("charginglocker.admob.expire.strategy.charginglocker", 60);
                if (result < 0) {
                    result = 60;
                }
                break;
            case 3:
                result = getLong("charginglocker.admob.expire.strategy.clean", 60);
                if (result < 0) {
                    result = 60;
                }
                break;
            case 1:
                result = getLong("charginglocker.admob.expire.strategy.locker", 60);
                if (result < 0) {
                    result = 60;
                }
                break;
        }
        result = result * 60 * 1000;
        return result;
    }

    /**
     * Handles all four types, with 1 passed as the default before decryption. Only an exact
     * decrypted 1 returns true; an unknown type keeps 0 and returns false.
     */
    public final boolean isFbAppCheckEnabled(int type) {
        int hasFbAppCheck = 0;
        switch (type) {
            case 0:
                hasFbAppCheck = getInt("cl.stark.check.fb.app.enable.charginglocker", 1);
                hasFbAppCheck = decryptor.decryptInt(context, "raArFwf", hasFbAppCheck);
                break;
            case 3:
                hasFbAppCheck = getInt("cl.stark.check.fb.app.enable.clean", 1);
                hasFbAppCheck = decryptor.decryptInt(context, "ua34lxf", hasFbAppCheck);
                break;
            case 1:
                hasFbAppCheck = getInt("cl.stark.check.fb.app.enable.locker", 1);
                hasFbAppCheck = decryptor.decryptInt(context, "fGAs6l2", hasFbAppCheck);
                break;
            case 2:
                hasFbAppCheck = getInt("cl.stark.check.fb.app.enable.notification", 1);
                hasFbAppCheck = decryptor.decryptInt(context, "gGJrMbJ", hasFbAppCheck);
                break;
            default:
                break;
        }
        // Anything outside 0..1 is forced to 0, so a decrypted 2 or -1 returns false.
        if (hasFbAppCheck > 1 || hasFbAppCheck < 0) {
            hasFbAppCheck = 0;
        }
        return 1 == hasFbAppCheck;
    }

    /**
     * Converts a seconds setting to milliseconds: the default 5 becomes 5000. A negative decrypted
     * value falls back to 5, and an unknown type gives 0.
     */
    public final long getBestWaitMillis(int type) {
        long result = 0;
        switch (type) {
            case 0:
                result = getLong("charginglocker.ad.bestwaitting.sec.charginglocker", 5);
                result = decryptor.decryptLong(context, "vGV9hJz", result);
                if (result < 0) {
                    result = 5;
                }
                break;
            case 3:
                result = getLong("charginglocker.ad.bestwaitting.sec.clean", 5);
                result = decryptor.decryptLong(context, "Os6l4V", result);
                if (result < 0) {
                    result = 5;
                }
                break;
            case 1:
                result = getLong("charginglocker.ad.bestwaitting.sec.locker", 5);
                result = decryptor.decryptLong(context, "zGgHW0p", result);
                if (result < 0) {
                    result = 5;
                }
                break;
            case 2:
                result = getLong("charginglocker.ad.bestwaitting.sec.notification", 5);
                result = decryptor.decryptLong(context, "YHcnVRX", result);
                if (result < 0) {
                    result = 5;
                }
                break;
        }
        result = result * 1000;
        return result;
    }

    /**
     * True only when the decrypted value is exactly 1. The default passed in is 0, and an unknown
     * type leaves result at 0, so it returns false.
     */
    public final boolean isAdRequestEnabled(int type) {
        int result = 0;
        switch (type) {
            case 0:
                result = getInt("charginglocker.ad.request.type.charginglocker", 0);
                result = decryptor.decryptInt(context, "VHFGAfk", result);
                break;
            case 3:
                result = getInt("charginglocker.ad.request.type.clean", 0);
                result = decryptor.decryptInt(context, "5GMy6QM", result);
                break;
            case 1:
                result = getInt("charginglocker.ad.request.type.locker", 0);
                result = decryptor.decryptInt(context, "IMUiec", result);
                break;
            case 2:
                result = getInt("charginglocker.ad.request.type.notification", 0);
                result = decryptor.decryptInt(context, "vG9W0dY", result);
                break;
        }
        return 1 == result;
    }

    /**
     * Seconds to milliseconds, so the default 20 gives 20000. A negative decrypted value resets to
     * 20, and an unknown type returns 0. The charging and locker managers pass this to AdLoader
     * together with the strategy.
     */
    public final long getTimeoutMillis(int type) {
        long timeout = 0;
        switch (type) {
            case 0:
                timeout = getLong("charginglocker.ad.timeout.sec.charginglocker", 20);
                timeout = decryptor.decryptLong(context, "gaK2fvB", timeout);

                if (timeout < 0) {
                    timeout = 20;
                }
                break;
            case 3:
                timeout = getLong("charginglocker.ad.timeout.sec.clean", 20);
                timeout = decryptor.decryptLong(context, "IHoWkcs", timeout);
                if (timeout < 0) {
                    timeout = 20;
                }
                break;
            case 1:
                timeout = getLong("charginglocker.ad.timeout.sec.locker", 20);
                timeout = decryptor.decryptLong(context, "gGLqnX2", timeout);

                if (timeout < 0) {
                    timeout = 20;
                }
                break;
            case 2:
                timeout = getLong("charginglocker.ad.timeout.sec.notification", 20);
                timeout = decryptor.decryptLong(context, "EHAIKJS", timeout);
                if (timeout < 0) {
                    timeout = 20;
                }
                break;
        }
        return timeout * 1000;
    }

    /**
     * Minimum gap the ad managers keep between requests. The default 0 means no gap, and negative
     * decrypted values become 0. Example: a decrypted 30 seconds returns 30000.
     */
    public final long getIntervalMillis(int type) {
        long interval = 0;
        switch (type) {
            case 0:
                interval = getLong("charginglocker.ad.interval.sec.charginglocker", 0);
                interval = decryptor.decryptLong(context, "cGECi75", interval);
                if (interval < 0) {
                    interval = 0;
                }
                break;
            case 3:
                interval = getLong("charginglocker.ad.interval.sec.clean", 0);
                interval = decryptor.decryptLong(context, "DGRt2jo", interval);
                if (interval < 0) {
                    interval = 0;
                }
                break;
            case 1:
                interval = getLong("charginglocker.ad.interval.sec.locker", 0);
                interval = decryptor.decryptLong(context, "La5R8Vp", interval);
                if (interval < 0) {
                    interval = 0;
                }
                break;
            case 2:
                interval = getLong("charginglocker.ad.interval.sec.notification", 0);
                interval = decryptor.decryptLong(context, "YaoIR97", interval);
                if (interval < 0) {
                    interval = 0;
                }
                break;
            default:
                break;
        }
        return interval * 1000;
    }

    /**
     * 获取广告策略
     */
    public final String getAdStrategy(int type) {
        // Types 0, 1 and 3 resolve the raw strategy through StrategyHelper, with the
        // ConfigProvider value as fallback, and decrypt it with two keys. Type 2 uses the local
        // non-empty-or-fallback lookup and a single key. Any other type returns null.
        String original = null;
        switch (type) {
            case 0:
                original = StrategyHelper.getStrategy(this, "charginglocker.ad.strategy.charginglocker", ConfigProvider.getInstance(context).getString("charginglocker.ad.strategy.charginglocker"));
                return decryptor.decryptString(context, "9nEYHc", "WPkznTZ", original);
            case 3:
                original = StrategyHelper.getStrategy(this, "charginglocker.ad.strategy.clean", ConfigProvider.getInstance(context).getString("charginglocker.ad.strategy.clean"));
                return decryptor.decryptString(context, "oHXSI3j", "maMqW90", original);
            case 1:
                original = StrategyHelper.getStrategy(this, "charginglocker.ad.strategy.locker", ConfigProvider.getInstance(context).getString("charginglocker.ad.strategy.locker"));
                return decryptor.decryptString(context, "mP2wcR1", "4lSyNn", original);
            case 2:
                original = getStringOrDefault("charginglocker.ad.strategy.notification", ConfigProvider.getInstance(context).getString("charginglocker.ad.strategy.notification"));
                return decryptor.decryptString(context, "GP1Li4g", original);
            default:
                break;
        }
        // Reached only for unhandled types, where original is still null.
        return original;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a blank stored value falls back to def.
     */
    private String getStringOrDefault(String key, String def) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return def;
    }
}
