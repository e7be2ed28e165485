package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Identity of this device for the statistics.
 */
public final class DeviceInfo {

    /** The Android id, or fallback when there is none. */
    public static String getDeviceId(Context context, String fallback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? fallback : id;
    }

    /** The install channel that the referrer named, or "" before one is known. */
    public static String getChannel(Context context) {
        return DefaultPrefs.getString(context, "channel_id", "");
    }

    public static String getChannel(Context context, String fallback) {
        String channel = getChannel(context);
        return TextUtils.isEmpty(channel) ? fallback : channel;
    }

    /** This install's id: the digest of the device id. */
    public static String getClientId(Context context) {
        return DeviceInfoProvider.digestString(getDeviceId(context, ""));
    }

    /** This machine's id for the search servers: its Android id. */
    public static String getMachineId(Context context) {
        return getDeviceId(context, "");
    }

    public static String getRegion(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toLowerCase(Locale.US);
    }
}
