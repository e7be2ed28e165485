/*
 * Receives telephony call-state changes and hands each one to a StateTracker, which reports to the
 * CallShowListener created in the constructor.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;

/**
 * 电话状态监控
 */
public final class PhoneStateMonitor extends PhoneStateListener {

    Context context;
    /**
     * 事件监听器
     */
    CallShowListener listener;

    public PhoneStateMonitor(Context context) {
        this.context = context.getApplicationContext();
        listener = new CallShowPresenter(context);
    }

    /**
     * 状态回调接口
     */
    interface StateCallback {
        void onReady();
    }

    /**
     * 状态监听器
     */
    public PhoneStateCallback tracker = new StateTracker(this);
    /**
     * 是否激活
     */
    public boolean isActive;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Every change goes through onCallStarted with the current time in milliseconds as a
        // string; nothing here calls onCallFinished.
        tracker.onCallStarted(phoneNumber, state, String.valueOf(System.currentTimeMillis()));
    }
}
