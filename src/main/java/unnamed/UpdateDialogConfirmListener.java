/*
 * Click handler for the update dialog's confirm button: it records a counter stat, closes the
 * dialog, starts the update and sends an analytics event.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

final class UpdateDialogConfirmListener implements View.OnClickListener {
    final UpdateDialog dialog;
    final Context context;
    final UpdateInfo updateInfo;

    UpdateDialogConfirmListener(Context context, UpdateDialog dialog, UpdateInfo updateInfo) {
        this.context = context;
        this.dialog = dialog;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onClick(View view) {
        FeatureStats.reportCounterStat(context, 11708, 1);
        DensityUtils.dismissDialog(dialog);
        // The update starts only when external storage is mounted; either way, the dialog is
        // already closed and the event below is still sent.
        if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            NotificationHelper.startUpdate(context, updateInfo);
        }

        Bundle bundle = new Bundle();
        bundle.putString("name_s", "update");
        bundle.putString("from_source_s", "dialog_show");
        EventTracker.sendEvent(67262581, bundle);
    }
}
