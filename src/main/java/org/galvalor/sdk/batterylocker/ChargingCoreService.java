package org.galvalor.sdk.batterylocker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ChargeMonitor;
import unnamed.CoexistManager;
import unnamed.CoexistPrefs;

/**
 * Keeps the locker's charging receivers alive. Other lockers find it by the action
 * "com.battery.c.model.ACTION_CHARGING".
 */
public class ChargingCoreService extends Service {

    /**
     * Starts the service through the arbitration between the installed lockers, unless this app
     * leaves that to the others (coexist on), which then control it through its provider.
     */
    public static void start(Context context) {
        if (CoexistPrefs.getInstance(context).isEnabled()) {
            CoexistManager.startChargingService(context);
        } else {
            CoexistManager.arbitrate(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChargeMonitor.getInstance(this).postLevelUpdate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
