package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Asks to switch the locker on; each button reports its id to the listener.
 */
public final class EnableLockerDialog extends Dialog implements View.OnClickListener {
    public interface EnableDialogListener {
        void onAction(int id);
    }

    public EnableDialogListener listener;

    public EnableLockerDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.sl_enable_locker_dialog);
        findViewById(AppResources.Id.btn_ok).setOnClickListener(this);
        findViewById(AppResources.Id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction(v.getId());
        }
    }
}
