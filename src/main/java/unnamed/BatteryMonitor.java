/*
 * Follows battery and screen state to split device use into charging and discharging segments held
 * in a BatteryTracker. When a segment ends, it calls report and then reset on the tracker. One
 * receiver handles battery-changed broadcasts and moves the tracker's start and end levels and
 * times. A second receiver handles screen on/off and clock changes. The battery receiver is
 * unregistered five seconds after screen-off unless the device is charging, and registered again
 * three seconds after screen-on. Both receivers and the handler run on the main thread, so they
 * share these flags from one thread.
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

public final class BatteryMonitor {

    Context appContext;
    ReceiverHandler handler;
    /**
     * True while batteryReceiver is registered. The screen receiver reads it to choose which
     * delayed message to post, and the handler checks it again before acting.
     */
    boolean receiverRegistered = false;
    public BatteryTracker tracker = null;
    public ChargeTimeCalculator calculator;
    /**
     * Updated on every battery broadcast, even when tracker is null. The handler keeps the
     * receiver registered while this equals charging.
     */
    int lastStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (!Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                return;
            }
            // These fallbacks apply only when the extra is missing from the intent.
            final int batteryValue = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 45);
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING);
            final int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1);
            lastStatus = status;
            BatteryTracker tracker = BatteryMonitor.this.tracker;
            if (tracker != null) {
                // A tracker status of -1 skips all segment logic; the reading is only stored below
                // and becomes the base for the next broadcast. Every level comparison below is
                // against that previously stored level.
                if (tracker.status != -1) {
                    if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        if (tracker.status != BatteryManager.BATTERY_STATUS_DISCHARGING
                                && tracker.status != BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                            // Still charging: a change of plug type ends the segment and starts a
                            // new one. For example, switching plug type at an unchanged level
                            // reports and resets, and records no new start because the level did
                            // not move.
                            if (tracker.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                                if (tracker.plugged != plugged) {
                                    // 充电方式变化, 结束当前记录并重新开始
                                    if (tracker.level != batteryValue) {
                                        tracker.endLevel = batteryValue;
                                        tracker.endTime = System.currentTimeMillis();
                                    }
                                    tracker.report();
                                    tracker.reset();
                                    if (tracker.level != batteryValue) {
                                        tracker.startLevel = batteryValue;
                                        tracker.startTime = System.currentTimeMillis();
                                    }
                                } else if (tracker.level != batteryValue) {
                                    if (tracker.startLevel == -1) {
                                        tracker.startLevel = batteryValue;
                                        tracker.startTime = System.currentTimeMillis();
                                    } else {
                                        tracker.endLevel = batteryValue;
                                        tracker.endTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        } else {
                            // Moving from discharging to charging closes the discharge segment,
                            // which is reported only if the screen is on. A charge segment then
                            // begins at the new level if the level moved.
                            if (tracker.level != batteryValue) {
                                tracker.endLevel = batteryValue;
                                tracker.endTime = System.currentTimeMillis();
                            }
                            if (tracker.screenOn) {
                                tracker.report();
                            }
                            tracker.reset();
                            if (tracker.level != batteryValue) {
                                tracker.startLevel = batteryValue;
                                tracker.startTime = System.currentTimeMillis();
                            }
                        }
                    } else if (status != BatteryManager.BATTERY_STATUS_DISCHARGING
                            && status != BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                        if (status == BatteryManager.BATTERY_STATUS_FULL
                                && tracker.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            if (tracker.level != batteryValue) {
                                tracker.endLevel = batteryValue;
                                tracker.endTime = System.currentTimeMillis();
                            }
                            tracker.report();
                            tracker.reset();
                        }
                    } else if (tracker.status == BatteryManager.BATTERY_STATUS_FULL) {
                        tracker.startLevel = batteryValue;
                        tracker.startTime = System.currentTimeMillis();
                    } else if (tracker.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        if (tracker.level != batteryValue) {
                            tracker.endLevel = batteryValue;
                            tracker.endTime = System.currentTimeMillis();
                        }
                        tracker.report();
                        tracker.reset();
                        if (tracker.level != batteryValue) {
                            tracker.startLevel = batteryValue;
                            tracker.startTime = System.currentTimeMillis();
                        }
                    } else if ((tracker.status == BatteryManager.BATTERY_STATUS_DISCHARGING
                            || tracker.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING)
                            && tracker.screenOn && tracker.level != batteryValue) {
                        if (tracker.startLevel == -1) {
                            tracker.startLevel = batteryValue;
                            tracker.startTime = System.currentTimeMillis();
                        } else {
                            tracker.endLevel = batteryValue;
                            tracker.endTime = System.currentTimeMillis();
                        }
                    }
                }
                // Stored last so that each comparison above sees the previous reading.
                tracker.status = status;
                tracker.plugged = plugged;
                tracker.level = batteryValue;
            }
        }
    };

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            // Pending messages are removed first, so quick on/off toggles leave at most one
            // scheduled change. Registering again waits 3 s.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (handler != null) {
                    handler.removeMessages(ReceiverHandler.MSG_REGISTER);
                    handler.removeMessages(ReceiverHandler.MSG_UNREGISTER);
                    if (!receiverRegistered) {
                        handler.sendEmptyMessageDelayed(ReceiverHandler.MSG_REGISTER, 3000);
                    }
                }
                BatteryTracker tracker = BatteryMonitor.this.tracker;
                if (tracker != null) {
                    tracker.screenOn = true;
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Unregistering waits 5 s, and the handler still keeps the receiver while
                // charging.
                if (handler != null) {
                    handler.removeMessages(ReceiverHandler.MSG_REGISTER);
                    handler.removeMessages(ReceiverHandler.MSG_UNREGISTER);
                    if (receiverRegistered) {
                        handler.sendEmptyMessageDelayed(ReceiverHandler.MSG_UNREGISTER, 5000);
                    }
                }
                BatteryTracker tracker = BatteryMonitor.this.tracker;
                if (tracker != null) {
                    tracker.screenOn = false;
                    // A screen-on discharge segment ends at screen-off and is reported at once.
                    if (tracker.status == BatteryManager.BATTERY_STATUS_DISCHARGING
                            || tracker.status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                        tracker.report();
                        tracker.reset();
                    }
                }
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
                BatteryTracker tracker = BatteryMonitor.this.tracker;
                if (tracker != null) {
                    // Segment times come from System.currentTimeMillis, so a clock change would
                    // skew them. The open segment is reported if the screen is on or the device is
                    // charging, and it is always reset.
                    if (tracker.screenOn || tracker.status == BatteryManager.BATTERY_STATUS_CHARGING) {
                        tracker.report();
                    }
                    tracker.reset();
                }
            }
        }
    };

    public BatteryMonitor(Context context, Looper looper) {
        this.appContext = context.getApplicationContext();

        // The handler always uses the main looper; the looper passed in goes only to the tracker
        // and the calculator.
        handler = new ReceiverHandler(Looper.getMainLooper());

        tracker = new BatteryTracker(this.appContext, looper);
        calculator = new ChargeTimeCalculator(this.appContext, looper);

        // battery change receiver register
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Battery-changed is a sticky broadcast, so registering also delivers the current state
        // right away and seeds the tracker.
        this.appContext.registerReceiver(batteryReceiver, intent);
        receiverRegistered = true;

        // 屏幕开关及时间变化的receiver
        IntentFilter screenIntent = new IntentFilter();
        screenIntent.addAction(Intent.ACTION_SCREEN_ON);
        screenIntent.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntent.addAction(Intent.ACTION_TIME_CHANGED);

        this.appContext.registerReceiver(screenReceiver, screenIntent);
    }

    final class ReceiverHandler extends Handler {

        final static int MSG_REGISTER = 0;
        final static int MSG_UNREGISTER = 1;

        public ReceiverHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER:
                    // The flag prevents registering the same receiver twice.
                    if (!receiverRegistered) {
                        receiverRegistered = true;
                        IntentFilter intent = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                        appContext.registerReceiver(batteryReceiver, intent);
                    }
                    break;
                case MSG_UNREGISTER:
                    // Skipped while the last status is charging, so charge segments keep updating
                    // with the screen off. The exception thrown when unregistering a receiver that
                    // is not registered is swallowed.
                    if (receiverRegistered && lastStatus != BatteryManager.BATTERY_STATUS_CHARGING) {
                        receiverRegistered = false;
                        try {
                            appContext.unregisterReceiver(batteryReceiver);
                        } catch (Exception ignore) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
