/*
 * Reacts to update-check results. onUpdateChecked records in the service-process preferences
 * whether a new version exists and whether to show the update tip. onShowUpdate shows a
 * system-alert dialog when this app's package is in front; otherwise, for a forced update, it
 * posts a notification. Each branch stores a time stamp of when it was shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.goldeness.browser.R;

import java.io.File;

public final class UpdateResultHandler implements UpdateListener {
    private Context appContext;

    public UpdateResultHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onUpdateChecked(UpdateInfo result) {
        // With a new version, any current dialog is dismissed unless the update is forced, and
        // both flags become true; preference write failures are swallowed.
        if (result.hasNewVersion()) {
            if (!result.isForceUpdate()) {
                UpdateDialogManager.dismissDialog();
            }

            try {
                PrefsUtils.putBoolean(appContext, "service_process_sp", "sp_key_has_new_version", true);
                PrefsUtils.putBoolean(appContext, "service_process_sp", "sp_key_show_update_tip", true);
            } catch (Exception ignored) { }
        } else {
            // With no new version, the dialog is always dismissed and both flags become false.
            UpdateDialogManager.dismissDialog();

            try {
                PrefsUtils.putBoolean(appContext, "service_process_sp", "sp_key_has_new_version", false);
                PrefsUtils.putBoolean(appContext, "service_process_sp", "sp_key_show_update_tip", false);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onShowUpdate(UpdateInfo result) {
        // A null top package name, or any other package in front, skips the dialog and leaves only
        // the forced-update notification path.
        String topPackage = PackageUtils.getTopPackageName(appContext);
        if (topPackage != null && topPackage.equals(appContext.getPackageName())) {
            // Show an update dialog
            Context context = this.appContext;
            UpdateDialog dialog = new UpdateDialog(context);
            EventLogger.reportCounterStat(context, 11707, 1);
            String description = result.description;
            dialog.messageView.setText(description);
            String title = result.title;
            // An empty title falls back to the default update dialog title.
            dialog.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.update_dialog_title) : title);
            // The image pane is shown only when the path names an existing file; the close button
            // then gets top and right padding.
            if (!TextUtils.isEmpty(result.imagePath)) {
                File file = new File(result.imagePath);
                if (file.isFile() && file.exists()) {
                    dialog.bitmap = BitmapFactory.decodeFile(result.imagePath);
                    dialog.findViewById(R.id.update_dialog_imageview_pare).setVisibility(View.VISIBLE);
                    dialog.imageView.setImageBitmap(dialog.bitmap);
                    int padding = dialog.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.dialog_close_btn_padding);
                    dialog.closeViewButton.setPadding(0, padding, padding, 0);
                }
            }
            // The download button gets a confirm listener that holds this result; close, key and
            // dismiss listeners are attached next.
            UpdateDialogConfirmListener downloadListener = new UpdateDialogConfirmListener(context, dialog, result);
            dialog.rightButton.setText(R.string.update_dialog_download);
            dialog.rightButton.setOnClickListener(downloadListener);
            UpdateDialogCancelListener closeListener = new UpdateDialogCancelListener(dialog);
            dialog.closeButton.setOnClickListener(closeListener);
            dialog.setOnKeyListener(new UpdateDialogKeyListener());
            dialog.setOnDismissListener(new UpdateDialogDismissListener(dialog));
            // A system-alert window type is needed because the dialog is built on the application
            // context rather than an activity.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // Only one update dialog is tracked, so a previous one is dismissed before the new one
            // replaces it.
            if (UpdateDialogManager.dialog != null) {
                DialogManager.dismiss(UpdateDialogManager.dialog);
            }
            UpdateDialogManager.dialog = dialog;
            dialog.show();
            BrowserPrefs.setLong(context, "sp_key_last_show_u_d_tmps", System.currentTimeMillis());
        } else if (result.isForceUpdate()) {
            // Show a notification
            Context context = this.appContext;
            // The notification uses the update info stored on the update controller, not the
            // result passed in.
            UpdateInfo info = AppGraph.get().guruLib.updateController.updateInfo;
            UpdateNotificationManager.showNewVersionNotification(context.getApplicationContext(), info, -1L, true);
            BrowserPrefs.setLong(context, "sp_key_last_show_u_n_tmps", System.currentTimeMillis());
        }
    }
}
