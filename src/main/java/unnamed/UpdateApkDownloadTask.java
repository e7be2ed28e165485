package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

/**
 * Downloads the kept offer's APK (run in the background) and then installs it; a failure is told
 * to the user. Either way a later request may start the download again.
 */
public final class UpdateApkDownloadTask implements Runnable {
    final UpdateController controller;

    public UpdateApkDownloadTask(UpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final UpdateInfo info = controller.updateInfo;
        final Context context = controller.context;
        boolean done;
        try {
            UpdateDownloader.fetch(info.info.d, ApkFiles.getApkFile(info.info));
            done = true;
        } catch (IOException e) {
            done = false;
        }
        final boolean downloaded = done;
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                controller.downloadStarted = false;
                if (downloaded) {
                    UpdateInstaller.install(context, info);
                } else {
                    Toast.makeText(context, info.config.values.networkErrorTextRes, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
