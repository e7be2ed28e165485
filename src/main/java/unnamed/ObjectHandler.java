package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly and hands each message to dispatchMessage with the owner;
 * messages that arrive after the owner is gone are dropped.
 */
public class ObjectHandler extends Handler {
    private final WeakReference<Object> owner;

    public ObjectHandler(Object owner, Looper looper) {
        super(looper);
        this.owner = new WeakReference<Object>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object o = owner.get();
        if (o != null) {
            dispatchMessage(o, msg);
        }
    }

    protected void dispatchMessage(Object owner, Message msg) {
    }
}
