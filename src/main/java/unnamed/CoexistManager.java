/*
 * Decides which installed app offering the same charging-locker service should run its locker. It
 * finds services answering a fixed action, asks each other package's coexist provider for its
 * enabled flag and priority, and may add this app as a candidate. Every candidate at the highest
 * priority is told to run, through a provider update with control 1 or by starting its own
 * service. The rest are told to stop, with control 0 or by stopping its own service. With no
 * enabled peers, this app simply starts its own service.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.galvalor.sdk.batterylocker.ChargingCoreService;
import org.galvalor.sdk.coexist.LockerCoexistProvider;

public final class CoexistManager {

    public static void arbitrate(final Context context) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.battery.c.model.ACTION_CHARGING"), 0);
        // No other app answers the action, so this app runs alone.
        if (null == services || services.isEmpty()) {
            /**
             * 不存在其他锁屏服务，直接启动后台服务
             */
            startChargingService(context);
            ChargeMonitor monitor = ChargeMonitor.getInstance(context);
            monitor.postLevelUpdate();
            
            return;
        }
        
        final ArrayList<CoexistStatus> statuses = new ArrayList<CoexistStatus>();
        
        int count = services.size();
        for (int i = 0; i < count; i++) {
            ResolveInfo info = services.get(i);
            if (null == info) {
                continue;
            }
            
            final String packageName = info.serviceInfo.packageName;
            // This app's own service also matches the action, so it is skipped here and added
            // separately below.
            if (TextUtils.equals(context.getPackageName(), packageName)) {
                // 跳过自身
                continue;
            }
            
            // A null result, from a missing provider, a failed query or an empty cursor, drops
            // that package.
            CoexistStatus status = CoexistStatusReader.queryCoexistStatus(context, packageName);
            if (null != status && status.enabled) {
                statuses.add(status);
            }
        }

        if (statuses.isEmpty()) {
            // 不存在可启动的锁屏服务
            startChargingService(context);
            ChargeMonitor monitor = ChargeMonitor.getInstance(context);
            monitor.postLevelUpdate();
            
            return;
        }
        
        final boolean isLocalON = CoexistPrefs.getInstance(context).isEnabled();
        final boolean isLockerRunning = BatteryLockerManager.getInstance(context).isLockerEnabled();
        int localPriority = CoexistPrefs.getInstance(context).getPriority();
        // This app becomes a candidate only when its coexist flag is off and its locker is
        // enabled. When it is not added, its own service is left as it is.
        if (!isLocalON && isLockerRunning) {
            // 自身可启动
            CoexistStatus item = new CoexistStatus();
            item.enabled = true;
            item.packageName = context.getPackageName();
            item.priority = localPriority;

            statuses.add(item);
        }
        
        // 按优先级降序排序
        Collections.sort(statuses, new Comparator<CoexistStatus>() {

            @Override
            public int compare(CoexistStatus lhs, CoexistStatus rhs) {
                // Comparing rhs to lhs sorts by descending priority; 1, 3, 3 becomes 3, 3, 1.
                return ((Integer) rhs.priority).compareTo(lhs.priority);
            }
        });
        
        /** 最高优先级 */
        int maxPriority = statuses.get(0).priority;
        /** 通知控制锁屏的可用性 */
        count = statuses.size();
        for (int i = 0; i < count; i++) {
            final CoexistStatus item = statuses.get(i);
            // Ties at the top are all enabled, so several packages can be told to run at once.
            if (item.priority == maxPriority) {
                if (TextUtils.equals(context.getPackageName(), item.packageName)) {
                    startChargingService(context);
                    
                    ChargeMonitor monitor = ChargeMonitor.getInstance(context);
                    monitor.postLevelUpdate();
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("control", Integer.valueOf(1));
                        context.getContentResolver().update(
                                Uri.parse("content://" + LockerCoexistProvider.getAuthority(item.packageName) + "/upt"),
                                values, null, null);
                    } catch (Exception e) {
                    }
                }
            } else {
                if (TextUtils.equals(context.getPackageName(), item.packageName)) {
                    stopChargingService(context);
                    
                    ChargeMonitor monitor = ChargeMonitor.getInstance(context);
                    monitor.postStatusUpdate();
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("control", Integer.valueOf(0));
                        context.getContentResolver().update(
                                Uri.parse("content://" + LockerCoexistProvider.getAuthority(item.packageName) + "/upt"),
                                values, null, null);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
    
    /**
     * When the coexist flag is on, no arbitration is run and the services are left unchanged.
     */
    public static void ensureServiceState(final Context context) {
        /**
         * 共存未启用时执行一次仲裁逻辑
         */
        if (!CoexistPrefs.getInstance(context).isEnabled()) {
            arbitrate(context);
        }
    }
    
    public static void startChargingService(final Context context) {
        // The service starts only when the locker is enabled. A start that throws is swallowed and
        // leaves the start time unrecorded.
        if (BatteryLockerManager.getInstance(context).isLockerEnabled()) {
            try {
                context.startService(new Intent(context, ChargingCoreService.class));
                
                ChargeMonitor.setLastServiceStartTime(System.currentTimeMillis());
            } catch (Exception e) {
            }
        }
    }

    public static void stopChargingService(final Context context) {
        try {
            context.stopService(new Intent(context, ChargingCoreService.class));
        } catch (Exception e) {
        }
    }
}
