/*
 * Turns the raw sequence of call states (idle, ringing, off-hook) into UI events and call records
 * for the monitor's listener. The first non-idle state carrying a number starts a contact lookup
 * on the background executor. That state is processed only when the lookup finishes on the UI
 * thread, and the result marks later records as contacts. Ringing shows the UI; ringing-to-idle
 * gives a missed-call record and off-hook-to-idle a record with duration. Both records clear the
 * per-call number, lookup result and start time; lastState holds the previous state so each check
 * reacts to a transition.
 */
package unnamed;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

/**
 * 电话状态监听
 */
final class StateTracker implements PhoneStateCallback {
    /**
     * Supplies the listener and the context used for the contact lookup.
     */
    final PhoneStateMonitor mPhoneStateMonitor;
    private int lastState; // 上一次的电话状态
    private String phoneNumber; // 有效的电话
    private long startTime; // 通话开始时间
    ResultInfo lastResult;

    StateTracker(PhoneStateMonitor phoneStateMonitor) {
        this.mPhoneStateMonitor = phoneStateMonitor;
        this.lastState = TelephonyManager.CALL_STATE_IDLE;
        this.phoneNumber = null;
        this.startTime = 0L;
    }

    @Override
    public final void onCallStarted(String phoneNumber, final int state, final String time) {
        // Only the first state with a number in a call triggers the lookup, because phoneNumber
        // stays set until a record resets it. Later states, and states with no number, are handled
        // at once.
        if (state != TelephonyManager.CALL_STATE_IDLE && !TextUtils.isEmpty(phoneNumber) && this.phoneNumber == null) {
            this.phoneNumber = phoneNumber;
            queryRecord(this.phoneNumber, new PhoneStateMonitor.StateCallback() {
                @Override
                public final void onReady() {
                    handleState(state, time);
                }
            });
        } else {
            handleState(state, time);
        }
    }

    void handleState(int state, String time) {
        // The start time is taken at the first off-hook state only, so repeated off-hook reports
        // do not shorten the duration.
        if (state == TelephonyManager.CALL_STATE_OFFHOOK && this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }

        // 来电响铃
        if (lastState != TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_RINGING && null != mPhoneStateMonitor.listener) {
            // Reached only on the edge into ringing, so repeated ringing reports do not repeat
            // these callbacks.
            mPhoneStateMonitor.listener.onShow();
            mPhoneStateMonitor.listener.onHide();
        }

        // 来电未接
        if (lastState == TelephonyManager.CALL_STATE_RINGING && state == TelephonyManager.CALL_STATE_IDLE) {
            // The record is built before phoneNumber and lastResult are cleared below, because
            // buildRecord reads both.
            if (null != mPhoneStateMonitor.listener) {
                mPhoneStateMonitor.listener.onHideRecord(buildRecord(time));
            }
            this.phoneNumber = null;
            this.lastResult = null;
            this.startTime = 0L;
        }

        // 通话事件
        if (lastState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {
            CallInfo callInfo = buildRecord(time);
            // Duration in whole seconds: with startTime 1000000 ms and a current time of 1065000
            // ms it is "65".
            callInfo.duration = String.valueOf((int) (System.currentTimeMillis() - startTime) / 1000);
            if (null != this.mPhoneStateMonitor.listener)
                this.mPhoneStateMonitor.listener
                        .onShowRecord(callInfo);
            this.phoneNumber = null;
            this.lastResult = null;
            this.startTime = 0L;
        }
        // Stored last, so the checks above compare the previous state with the new one.
        this.lastState = state;
    }

    /**
     * A non-null lookup result marks the record as a contact and supplies name, id and lookup
     * type. The number comes from the tracker, and detail is the time string passed in.
     */
    private CallInfo buildRecord(String time) {
        CallInfo record = new CallInfo();
        boolean isContact = false;
        if (null != lastResult) {
            isContact = true;
            record.name = lastResult.contactName;
            record.contactId = lastResult.contactId;
            record.lookupType = lastResult.lookupType;
        }
        record.isContact = isContact;
        record.number = phoneNumber;
        record.detail = time;
        return record;
    }

    /**
     * The lookup runs on the background executor. The continuation runs on the UI thread, stores
     * the result (null means no contact) and then calls the callback, so deferred state handling
     * also runs on the UI thread.
     */
    private void queryRecord(final String query, PhoneStateMonitor.StateCallback callback) {
        final PhoneStateMonitor.StateCallback callback1 = callback;
        Task.call(new Callable<Object>() {
            @Override
            public final Object call() throws Exception {
                return ContactLookup.lookup(query, mPhoneStateMonitor.context);
            }
        }, Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<Object, Object>() {
                    @Override
                    public final Object then(Task task) throws Exception {
                        if (null != task) {
                            ResultInfo queryResult = (ResultInfo) task.getResult();
                            lastResult = queryResult;
                        }
                        if (null != callback1) callback1.onReady();
                        return Boolean.valueOf(true);
                    }
                }, Task.UI_THREAD_EXECUTOR).makeVoid();
    }

    @Override
    public final void onCallFinished(String phoneNumber, final int state, final String time) {
        // Off-hook with a number stores it, starts the clock if needed and waits for the lookup
        // before hiding the UI and handling the state. Off-hook with no number hides at once, and
        // any other state goes straight to handleStateEnd.
        if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                this.phoneNumber = phoneNumber;
                if (this.startTime <= 0) {
                    this.startTime = System.currentTimeMillis();
                }
                queryRecord(this.phoneNumber, new PhoneStateMonitor.StateCallback() {
                    @Override
                    public final void onReady() {
                        if (null != mPhoneStateMonitor.listener) {
                            mPhoneStateMonitor.listener.onHide();
                        }
                        handleStateEnd(state, time);
                    }
                });
                return;
            } else {
                if (null != mPhoneStateMonitor.listener) {
                    mPhoneStateMonitor.listener.onHide();
                }
                handleStateEnd(state, time);
            }
        } else handleStateEnd(state, time);
    }

    void handleStateEnd(int state, String time) {
        // Mirrors the off-hook-to-idle branch of handleState: it builds the record inline with the
        // duration in seconds, reports it and resets per-call state. Any other transition only
        // updates lastState.
        if (this.lastState == TelephonyManager.CALL_STATE_OFFHOOK && state == TelephonyManager.CALL_STATE_IDLE) {
            boolean isContact = false;
            CallInfo callInfo = new CallInfo();
            if (null != lastResult) {
                isContact = true;
                callInfo.name = lastResult.contactName;
                callInfo.contactId = lastResult.contactId;
                callInfo.lookupType = lastResult.lookupType;
            }
            callInfo.isContact = isContact;
            callInfo.number = phoneNumber;
            callInfo.detail = time;
            callInfo.duration = String.valueOf((int) (System.currentTimeMillis() - startTime) / 1000);
            if (null != mPhoneStateMonitor.listener) mPhoneStateMonitor.listener.onShowRecord(
                    callInfo);
            this.phoneNumber = null;
            this.lastResult = null;
            this.startTime = 0L;
        }
        this.lastState = state;
    }
}
