/*
 * Process-wide hub for charging state. On creation it reads the sticky battery broadcast into a
 * ChargingMonitor and registers that monitor with a ChargeEventDispatcher. It also builds a worker
 * handler on a shared background thread and a main-thread handler. Static helpers start
 * ChargingCoreService when the locker is enabled, at most once per 30 minutes. Level and status
 * changes are debounced by posting message 257 or 258 to the dispatcher 500 ms later, and each
 * post cancels the other pending one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import org.galvalor.sdk.batterylocker.ChargingCoreService;

public class ChargeMonitor {

    public Context context;
    public ChargeStats chargeStats;
    public ChargeEventDispatcher messageHub;
    public ChargingMonitor batteryState;
    /**
     * 使用 getInstance 单例保持
     */
    private static ChargeMonitor instance;
    private static HandlerThread workerThread;
    BatteryMonitor workHandler;
    private Handler mainHandler;
    /**
     * Time of the last service start in milliseconds. It starts at 0, so the first throttle check
     * passes.
     */
    private static long lastServiceStartTime = 0;

    /**
     * 进程内的单例实例
     */
    private ChargeMonitor(Context context) {
        this.context = context.getApplicationContext();
        this.chargeStats = new ChargeStats();

        /**
         * 创建消息中心
         */
        this.messageHub = new ChargeEventDispatcher(this.context);
        this.batteryState = new ChargingMonitor(this.context);
        IntentFilter iFilter =
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
            // subscribing. If that intent is null, getIntExtra throws and the catch leaves the
            // battery state unset.
            Intent batteryStatus = this.context.registerReceiver(null, iFilter);
            int status = batteryStatus.getIntExtra(
                    BatteryManager.EXTRA_STATUS,
                    -1
            );
            int level =
                    batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int plugged =
                    batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            this.batteryState.state.level = level;
            this.batteryState.state.status = status;
            this.batteryState.state.plugged = plugged;
            if (this.batteryState.state.isCharging()) {
                ChargingMonitor stateTracker = this.batteryState;
                long time = System.currentTimeMillis();
                // The charging start time is recorded only if none is recorded yet.
                if (stateTracker.startMillis == 0) {
                    stateTracker.startMillis = time;
                }
            }
        } catch (Exception ignore) {
        }
        ChargeEventDispatcher c = this.messageHub;
        ChargingMonitor monitor = this.batteryState;
        if (monitor != null) {
            // Removing before adding keeps the monitor in the listener collection once, even if it
            // was added before.
            c.listeners.remove(monitor);
            c.listeners.add(monitor);
        }

        if (this.workHandler == null) {
            Context context2 = this.context;
            // The worker thread is static and started only once, so any later instance shares its
            // looper.
            if (workerThread == null) {
                workerThread = new HandlerThread("lk_light-work");
                workerThread.start();
            }
            Looper workLooper = workerThread.getLooper();
            this.workHandler = new BatteryMonitor(context2, workLooper);
        }
        Looper looper = Looper.getMainLooper();
        this.mainHandler = new Handler(looper);
    }

    public static ChargeMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ChargeMonitor.class) {
                if (instance == null) {
                    instance = new ChargeMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Waits 3 seconds on the main thread, then checks the locker flag and tries a throttled
     * service start.
     */
    public static void startDelayed(final Context context) {
        final Context ctx = context.getApplicationContext();
        ChargeMonitor.getInstance(ctx);
        ChargeMonitor instance = ChargeMonitor.getInstance(ctx);
        long delayTime = 3000;
        instance.mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        BatteryLockerManager manager =
                                BatteryLockerManager.getInstance(ctx);
                        if (manager.isLockerEnabled()) {
                            ChargeMonitor.startServiceIfNeeded(ctx);
                        }
                    }
                },
                delayTime
        );
    }

    /**
     * Starts the service only when the locker is enabled and at least 1,800,000 ms (30 min) have
     * passed since the last start. A clock set back below the last start also lets it through. For
     * example, a last start at 1,000,000 and now at 1,500,000 gives a gap of 500,000 ms, so
     * nothing happens.
     */
    public static void startServiceIfNeeded(Context context) {
        BatteryLockerManager manager =
                BatteryLockerManager.getInstance(context);
        boolean lockerEnable = manager.isLockerEnabled();
        if (lockerEnable) {
            long now = System.currentTimeMillis();
            long interval_millis = now - lastServiceStartTime;
            if (now < lastServiceStartTime || interval_millis >= 30 * 60 * 1000) {
                Context ctx = context.getApplicationContext();
                ChargingCoreService.start(ctx);
                lastServiceStartTime = now;
            }
        }
    }

    /**
     * Lets callers move the throttle point. Setting 0 lets the next startServiceIfNeeded call
     * start the service.
     */
    public static void setLastServiceStartTime(long value) {
        lastServiceStartTime = value;
    }

    /**
     * Cancels any pending 257 or 258 and schedules 257 in 500 ms, so a burst of level changes
     * yields one message. A status update made within that window replaces it with 258.
     */
    public final void postLevelUpdate() {
        if (this.batteryState == null) {
            return;
        }
        ChargeEventDispatcher messageHub = this.messageHub;
        messageHub.dispatchHandler.removeMessages(
                257
        );
        messageHub.dispatchHandler.removeMessages(
                258
        );
        int delay_millis = 500;
        messageHub.dispatchHandler.sendEmptyMessageDelayed(
                257,
                delay_millis
        );
    }

    public final void postStatusUpdate() {
        ChargingMonitor batteryState = this.batteryState;
        if (batteryState != null) {
            ChargeEventDispatcher messageHub = this.messageHub;
            messageHub.dispatchHandler.removeMessages(
                    258
            );
            messageHub.dispatchHandler.removeMessages(
                    257
            );
            messageHub.dispatchHandler.sendEmptyMessageDelayed(
                    258,
                        500
            );
            // Pending work in the monitor is also cancelled once 258 is scheduled.
            batteryState.cancelPending();
        }
    }

    /**
     * Active turns on timed checking and marks a request as pending. Inactive only turns timed
     * checking off and leaves pendingRequest as it is.
     */
    public final void setActive(boolean active) {
        if (active) {
            batteryState.useTimedCheck = true;
            batteryState.pendingRequest = true;
        } else {
            batteryState.useTimedCheck = false;
        }
    }
}
