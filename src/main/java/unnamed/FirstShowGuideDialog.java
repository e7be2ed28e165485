package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * First presentation of the locker: open it or close the guide; each button reports its id to the
 * listener.
 */
public final class FirstShowGuideDialog extends Dialog implements View.OnClickListener {
    public interface GuideDialogListener {
        void onAction(int id);
    }

    public GuideDialogListener listener;

    public FirstShowGuideDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.first_show_guide_dialog);
        findViewById(AppResources.Id.open_locker).setOnClickListener(this);
        findViewById(AppResources.Id.close_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction(v.getId());
        }
    }
}
