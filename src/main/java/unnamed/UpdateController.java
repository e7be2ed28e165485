package unnamed;

import android.content.Context;

import com.nox.data.NoxInfo;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.neptune.extention.PlanetNeptune;

/**
 * The browser's own updater: each registered listener (the core service's, as it starts) starts
 * a check of the update server; the result goes to every listener, and an offer of a newer
 * version is kept for the service to download and install.
 */
public final class UpdateController implements UpdateClient.ResultListener {
    public final Context context;
    final AbstractServiceConfig config;
    public UpdateInfo updateInfo;
    public boolean downloadStarted;
    private final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

    public UpdateController(Context context, AbstractServiceConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public void register(UpdateListener listener) {
        listeners.add(listener);
        UpdateManager.getInstance().client.requestUpdate("browser", this);
    }

    public void unregister(UpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onResult(int status, Object manifest) {
        NoxInfo info = status == -1 ? null : UpdateManager.findInfo(context, context.getPackageName());
        if (info == null) {
            return;
        }
        UpdateInfo result = new UpdateInfo(info, config);
        updateInfo = result.hasNewVersion() ? result : null;
        File banner = new File(result.imagePath);
        if (updateInfo != null && info.i != null && !banner.isFile()) {
            PlanetNeptune.getInstance().core.getDownloadManager().enqueue(info.i, banner, null);
        }
        for (UpdateListener listener : listeners) {
            listener.onUpdateChecked(result);
            if (result.hasNewVersion()) {
                listener.onShowUpdate(result);
            }
        }
    }
}
