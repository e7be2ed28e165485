package unnamed;

import android.content.Context;
import android.util.Pair;

import bolts.Task;

import com.nox.data.NoxInfo;

public final class FindUpdateCallback extends ResultTask {

    final UpdateManager owner;
    final ResultTask handler;
    final NoxInfo info;
    final ResultTask failed;

    final InstallTask task;
    final String packageName;

    public FindUpdateCallback(UpdateManager owner, Context who, NoxInfo info, InstallTask task,
            String packageName, ResultTask failed) {
        super(who);
        this.owner = owner;
        this.handler = null;
        this.info = info;
        this.task = task;
        this.packageName = packageName;
        this.failed = failed;
    }

    protected final void onResult(Context who, Object ret) {
        Pair<Integer, UpdateManifest> result = (Pair<Integer, UpdateManifest>) ret;

        // A missing manifest or nonzero status is a failure; -1 shows a toast, other codes run the
        // failure task.
        if (result.second == null || (result.first.intValue() != 0)) {
            // 失败则执行失败回调
            if ((result.first.intValue() != -1)) {
                failed.execute(who);

            } else {
                // Application context so the toast outlives the caller.
                who = who.getApplicationContext();
                Task.call(new ShowFailToast(FindUpdateCallback.this,who),
                        Task.UI_THREAD_EXECUTOR);
            }

            return;
        }

        if (handler != null) {
            try {
                this.handler.execute(result.second.copy());

            } catch (CloneNotSupportedException e) {
            }
        }

        // An empty manifest means no update; otherwise info is rebuilt from the stored data and
        // handled.
        if (result.second.entries == null || result.second.entries.isEmpty()) {
            InstallRecorder.record(who, info);

        } else {
            NoxInfo remoteInfo = NoxInfoFactory.buildNoxInfo(who, packageName);

            this.task.handleInfo(remoteInfo);
        }
    }
}
