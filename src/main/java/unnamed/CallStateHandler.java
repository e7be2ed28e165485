/*
 * Main-thread handler that shows DismissActivity when message 259 arrives, but only while the
 * phone has no ringing or active call. ChargingMonitor posts 259 with a delay after power is
 * connected, and any other message code does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import org.galvalor.sdk.activity.DismissActivity;

/**
 * 异步消息处理
 */
public final class CallStateHandler extends Handler {

    public CallStateHandler() {
        super(Looper.getMainLooper());
    }

    private TelephonyManager telephonyManager;

    @Override
    public final void handleMessage(Message msg) {
        // The context is read from the ChargeMonitor singleton on each message. The telephony
        // service is looked up only once, on the first 259, and reused after that.
        Context context = ChargeMonitor.getInstance(null).context;
        switch (msg.what) {
            case 259: {
                //初始化电话管理
                if (telephonyManager == null) {
                    telephonyManager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                }
                // CALL_STATE_IDLE means no call is ringing or off-hook, so the activity is never
                // pushed over a call in progress.
                if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                    //未在通话中才启动
                    DismissActivity.start(context);
                }
            }
            break;
            default:
                break;
        }
    }

}
