package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * Device facts the UI adapts to: system animations turned off, low-memory devices, the operator.
 */
public final class DeviceUtils {

    /** True when the user turned animations off in the system settings. */
    public static boolean isAnimationDisabled() {
        Context context = SuperBrowserApplication.appContext;
        return context != null && Settings.Global.getFloat(context.getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f) == 0.0f;
    }

    public static boolean isLowEndDevice() {
        Context context = SuperBrowserApplication.appContext;
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** The mobile country code of the network operator, or null when unknown. */
    public static String getOperatorCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null || op.length() < 3 ? null : op.substring(0, 3);
    }

    public static boolean isNativeAdSupported(Context context) {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }
}
