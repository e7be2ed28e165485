package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Call-show switches: the stats sink, the settings screen opened from the window, and the
 * enabled flag, which starts or stops following the phone state and outgoing calls.
 */
public final class CallShowSwitches {
    public static StatsSink statsSink;
    public static Class<?> callShowActivity;
    static PhoneStateMonitor monitor;
    private static final BroadcastReceiver outgoingCall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            monitor.tracker.onCallFinished(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER),
                    TelephonyManager.CALL_STATE_OFFHOOK, String.valueOf(System.currentTimeMillis()));
        }
    };

    public static boolean getFlag(Context context) {
        return SharedPrefsUtil.getBoolean(context, "call_show_enabled", true);
    }

    public static void setFlag(Context context, boolean enabled) {
        SharedPrefsUtil.putBoolean(context, "call_show_enabled", enabled);
        if (monitor == null) monitor = new PhoneStateMonitor(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(monitor, enabled ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
        if (enabled != monitor.isActive) {
            if (enabled) {
                monitor.context.registerReceiver(outgoingCall, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
            } else {
                monitor.context.unregisterReceiver(outgoingCall);
            }
        }
        monitor.isActive = enabled;
    }
}
