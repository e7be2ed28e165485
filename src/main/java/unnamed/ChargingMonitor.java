/*
 * Tracks charging as a ChargingListener. It records charge start and stop times, keeps a
 * BatteryInfo snapshot, and posts ChargeEvent records to ChargeMonitor's chargeStats: 3000001 on
 * connect, 3000003 on a change and 3000002 on disconnect. On connect, if the locker manager and
 * config allow it, message 259 is scheduled on a CallStateHandler after a configured, capped
 * delay, which later shows DismissActivity outside calls. pendingRequest makes the next battery
 * broadcast emit a change event even when nothing changed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 充电监听
 */
public final class ChargingMonitor implements ChargingListener {
    protected  CallStateHandler handler;
    public BatteryInfo state;
    public boolean pendingRequest = false;
    private long lastEventMillis = 0L;
    private long stopMillis = 0L;
    /**
     * A value of 0 means no charge is in progress. onPowerDisconnected needs it to be positive
     * before it acts.
     */
    public long startMillis = 0L;//充电开始时间
    public boolean useTimedCheck = false;
    private Context context;

    public ChargingMonitor(Context context) {
        this.context = context;
        state = new BatteryInfo();
        handler = new CallStateHandler();
    }

    @Override
    public void onPowerConnected() {
        //开始充电时间记录
        startMillis = System.currentTimeMillis();
        //保存事件记录
        lastEventMillis = startMillis;
        //保存状态
        state.status = BatteryManager.BATTERY_STATUS_CHARGING;
        //获取充电配置
        BatteryLockerConfig config = BatteryLockerConfig.getInstance(context);
        //获取充电锁屏管理器
        BatteryLockerManager manager = BatteryLockerManager.getInstance(context);
        manager.enabled = true;
        // The connect event and any scheduling happen only when the locker is enabled and the
        // locker type is positive.
        if (manager.isLockerEnabled() && config.getLockerType() > 0) {
            if (useTimedCheck) {
                // Timed path: the configured interval, default 1000 ms, goes through the
                // remote-config decrypt. A negative result falls back to 1000, and the result is
                // capped at intervalMs; 5000 with intervalMs 3000 gives 3000.
                long interval = config.getLong("cg.pt", 1_000L);
                long time = config.remoteConfig.decrypt(config.context, "cH6KLcj", interval);
                time = time >= 0 ? time : 1_000L;
                if (time > config.intervalMs) {
                    //不超过配置的最大时间
                    time = Math.min(time, config.intervalMs);
                }
                if (time >= 0) {
                    pendingRequest = true;
                    scheduleDelayed(time);
                }
            } else {
                // Untimed path: scheduling happens only if the decrypted support value is positive
                // or the keyguard is locked. The delay defaults to 0, is clamped at 0 and is
                // capped at intervalMs.
                int supported = config.getInt("cg.uk.pc.se", 1);
                boolean support = config.remoteConfig.decrypt(config.context, "XPnSkTw", supported) > 0;
                if (support || KeyguardUtils.isKeyguardLocked(context)) {
                    pendingRequest = true;
                    config = BatteryLockerConfig.getInstance(context);
                    long delay = config.getLong("cg.sd", 0L);
                    delay = config.remoteConfig.decrypt(config.context, "QdEaE3", delay);
                    if (delay < 0) {
                        //最小时间
                        delay = 0L;
                    }
                    if (delay > config.intervalMs) {
                        //不超过配置的最大时间
                        delay = Math.min(delay, config.intervalMs);
                    }
                    scheduleDelayed(delay);
                }
            }
            //充电插入事件
            sendEvent(3000001, state);
        }
    }

    @Override
    public void onBatteryChanged(Intent intent, int level, int status) {
        //上次电量
        int oldLevel = state.level;
        int oldStatus = state.status;
        int oldPlugged = state.plugged;
        int plugged = oldPlugged;
        if (intent != null) {
            // A missing plugged extra reads as 0.
            plugged = intent.getIntExtra("plugged", 0);
            state.plugged = plugged;
        }
        long diffMillis = System.currentTimeMillis() - lastEventMillis;
        if (diffMillis > 0 && diffMillis < 5000L) {
            lastEventMillis = 0L;
        }
        lastEventMillis = 0L;
        state.level = level;
        state.status = status;
        // pendingRequest forces one event after a connect. Clearing it means only that first
        // broadcast is forced.
        if (pendingRequest || oldLevel != level || oldStatus != status
                || plugged != oldPlugged) {
            pendingRequest = false;
            //充电状态变化事件
            sendEvent(3000003, state);
        }
    }

    @Override
    public void onPowerDisconnected() {
        //停止充电时间记录
        stopMillis = System.currentTimeMillis();
        //保存事件记录
        lastEventMillis = stopMillis;
        // Both times are reset to 0, so a second disconnect without a new connect does nothing.
        if (startMillis > 0 && stopMillis > 0) {
            startMillis = stopMillis = 0L;
            BatteryLockerManager.getInstance(context).enabled = false;
            state.status = BatteryManager.BATTERY_STATUS_NOT_CHARGING;
            if (useTimedCheck) {
                //充电断开事件
                sendEvent(3000002, state);
            }
        }
    }

    private void scheduleDelayed(long delay) {
        // Removing the pending 259 first means repeated connects leave only the latest schedule.
        handler.removeMessages(259);
        handler.sendEmptyMessageDelayed(259,
                delay);
    }

    private void sendEvent(int event, BatteryInfo state) {
        ChargeMonitor.getInstance(context).chargeStats.post(
                new ChargeEvent(event, state));
    }

    /**
     * 取消所有待处理消息
     */
    public void cancelPending() {
        // This also drops a scheduled 259 that has not yet fired.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
