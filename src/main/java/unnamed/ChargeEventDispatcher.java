/*
 * Converts system power-connected, power-disconnected and battery-changed broadcasts into
 * ChargingListener calls. Both receivers hold the dispatcher through a weak reference and ignore
 * broadcasts once it has been collected. Registering and unregistering run on the main looper
 * through EventHandler messages 257 to 260. Each is guarded by a flag, so a repeated request does
 * nothing. Listeners are copied before every dispatch, so a callback may add or remove listeners
 * without disturbing the loop.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 充电广播事件转发器
 */
public final class ChargeEventDispatcher {
    /** 组件上下文 */
    Context appContext;
    /** 注册/注销广播的消息处理器 */
    public EventHandler dispatchHandler;
    /** 广播回调线程，为 null 时在主线程回调 */
    final Handler mainHandler;

    /**
     * This is a plain ArrayList. With a null scheduler handler, receivers run on the main thread,
     * so changes to it belong on that thread.
     */
    public List<ChargingListener> listeners;
    /** 充插广播接收器 */
    PowerStateReceiver powerReceiver;
    /**
     * Only EventHandler sets or clears this flag, and only EventHandler registers or unregisters
     * powerReceiver.
     */
    boolean powerRegistered = false;

    /** 电量更新广播接收器 */
    BatteryLevelReceiver batteryReceiver;
    boolean batteryRegistered = false;
    /** 为 true 时仅在电量或状态变化时通知 */
    final boolean notifyChangesOnly;

    /**
     * notifyChangesOnly is false here, so every battery broadcast reaches the listeners.
     */
    ChargeEventDispatcher(Context context) {
        appContext = context.getApplicationContext();
        dispatchHandler = new ChargeEventDispatcher.EventHandler(this);
        // Passing a null handler to registerReceiver makes onReceive run on the main thread.
        mainHandler = null;
        powerReceiver = new PowerStateReceiver(this);
        batteryReceiver = new BatteryLevelReceiver(this);
        notifyChangesOnly = false;
        listeners = new ArrayList<ChargingListener>();
    }

    /** 充插广播接收器 */
    static final class PowerStateReceiver extends BroadcastReceiver {
        private final WeakReference<ChargeEventDispatcher> owner;

        private PowerStateReceiver(ChargeEventDispatcher owner) {
            this.owner = new WeakReference<ChargeEventDispatcher>(owner);
        }

        /**
         * 分发系统充电状态
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A collected owner means the dispatcher is gone, so the broadcast is dropped.
            ChargeEventDispatcher c = owner.get();
            if (c == null) {
                return;
            }
            String action = intent.getAction();
            // Any other action is ignored.
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Iterating a copy keeps a listener that unregisters itself during the callback
                // from breaking the iteration.
                List<ChargingListener> listeners = new ArrayList<ChargingListener>(
                        c.listeners);
                Iterator<ChargingListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    ChargingListener listener = iter.next();
                    listener.onPowerConnected();
                }
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                List<ChargingListener> listeners = new ArrayList<ChargingListener>(
                        c.listeners);
                Iterator<ChargingListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    ChargingListener listener = iter.next();
                    listener.onPowerDisconnected();
                }
            }
        }
    }

    /** 电量更新广播接收器 */
    static final class BatteryLevelReceiver extends BroadcastReceiver {
        private final WeakReference<ChargeEventDispatcher> owner;
        private int lastLevel;
        private int lastStatus;

        private BatteryLevelReceiver(ChargeEventDispatcher owner) {
            this.owner = new WeakReference<ChargeEventDispatcher>(owner);
        }

        /**
         * 电量广播信号
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            ChargeEventDispatcher c = owner.get();
            if (c == null) {
                return;
            }
            //电量
            int level = intent.getIntExtra("level", 45);
            //充电状态
            int status = intent.getIntExtra("status",
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING);
            // Missing extras read as level 45 and NOT_CHARGING. lastLevel and lastStatus are
            // always updated on a change, even when the listeners would be notified anyway.
            boolean notify = !c.notifyChangesOnly;
            // After registration lastLevel is -1, so the first broadcast always counts as a
            // change.
            if (lastLevel != level || lastStatus != status) {
                //变化则更新
                lastLevel = level;
                lastStatus = status;
                notify = true;
            }
            if (notify) {
                List<ChargingListener> listeners = new ArrayList<ChargingListener>(
                        c.listeners);
                Iterator<ChargingListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    ChargingListener listener = iter.next();
                    listener.onBatteryChanged(intent, level, status);
                }
            }
        }
    }

    /** 注册/注销广播的消息处理器 */
    public static final class EventHandler extends ObjectHandler {

        public EventHandler(ChargeEventDispatcher owner) {
            super(owner, Looper.getMainLooper());
        }

        /**
         * 消息处理
         */
        @Override
        protected final void dispatchMessage(Object owner, Message msg) {
            ChargeEventDispatcher c = (ChargeEventDispatcher) owner;
            super.dispatchMessage(c, msg);
            switch (msg.what) {
            // Each flag is set before the attempt. A registration that throws still counts as
            // registered until the matching unregister message clears it.
            case 257:
                // 注册充插广播接收器
                if (!c.powerRegistered) {
                    c.powerRegistered = true;
                    IntentFilter filter = new IntentFilter();
                    //插电广播
                    filter.addAction(Intent.ACTION_POWER_CONNECTED);
                    //断电广播
                    filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
                    filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);
                    try {
                        c.appContext.registerReceiver(c.powerReceiver, filter,
                                null, c.mainHandler);
                    } catch (Exception e) {
                    }
                }
                break;
            case 258:
                // 注销充插广播接收器
                if (c.powerRegistered) {
                    c.powerRegistered = false;
                    try {
                        c.appContext.unregisterReceiver(c.powerReceiver);
                    } catch (Exception e) {
                    }
                }
                break;
            case 259:
                // 注册电量更新广播接收器
                if (!c.batteryRegistered) {
                    c.batteryRegistered = true;
                    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the
                    // current battery state almost at once.
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    try {
                        //重置上次记录
                        c.batteryReceiver.lastLevel = -1;
                        c.batteryReceiver.lastStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
                        c.appContext.registerReceiver(c.batteryReceiver, filter,
                                null, c.mainHandler);
                    } catch (Exception e) {
                    }
                }
                break;
            case 260:
                // 注销电量更新广播接收器
                if (c.batteryRegistered) {
                    // Clearing the flag lets a later 259 register again with fresh lastLevel and
                    // lastStatus values.
                    c.batteryRegistered = false;
                    try {
                        c.appContext.unregisterReceiver(c.batteryReceiver);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
            }
        }
    }



}
