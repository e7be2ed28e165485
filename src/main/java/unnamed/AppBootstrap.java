/*
 * Sets up and drives the update feature. initialize runs one-time setup, and startUpdate and
 * launchUpdateCheck hand a package's update info to an InstallTask. State is shared through the
 * UpdateManager singleton and the static callback slot in UpdateCallbackHolder. launchUpdateCheck
 * uses the locally stored info when it is valid, and sends a network request when it is not.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.nox.data.NoxInfo;

import org.neptune.extention.PlanetNeptune;

/**
 * 升级功能入口.
 *
 */
public class AppBootstrap {

    /**
     * Set under the class lock before any setup runs, so a second call returns at once even if the
     * first call threw.
     */
    private static boolean initialized;

    private AppBootstrap() {}

    /**
     * 初始化升级功能, 不需要时传入null
     */
    public static void initialize(Application application, AppConfig appConfig) {
        synchronized (AppBootstrap.class) {
            if (initialized) return;
            initialized = true;
        }
        UpdateManager updateManager = UpdateManager.getInstance();

        // With a null application only the flag is set. Otherwise appConfig must be non-null and
        // must yield an image loader, or the call throws.
        if (application != null) {
            if (appConfig.getImageLoader() == null) {
                throw new IllegalArgumentException("image loader is not init");
            }
            updateManager.updateChecker = appConfig;

            ActivityTracker.register(application);

            if (PlanetNeptune.getInstance().config.isExtraModuleEnabled()) {
                com.azck.ExtraModule.init(application);
            }
            com.azck.CoreModule.init(application);
        }
    }

    /**
     * 检查指定包的更新并交给task处理
     */
    public static boolean startUpdate(Context context, String packageName, InstallTask task) {
        UpdateManager.getInstance();
        // Returns whatever checkAndHandle reports for the package; the getInstance result above is
        // not kept.
        return UpdateManager.checkAndHandle(context, packageName, task);
    }

    /**
     * UI上手动点击检查更新时调用
     */
    public static void launchUpdateCheck(Context context) {
        // 当前的包名
        String current = context.getPackageName();
        final InstallTask task = new ManualUpdateTask(context);
        // 没有更新的回调
        UpdateManager.NoUpdateHandler callback = new UpdateManager.NoUpdateHandler(context);
        UpdateManager mgr = UpdateManager.getInstance();
        // Assigned statically, so it replaces the handler from any earlier manual check.
        UpdateCallbackHolder.callback = callback;
        // Null when the stored entry or the package lookup throws. An invalid result also
        // schedules a background recheck in ten minutes.
        final NoxInfo info = NoxInfoFactory.buildNoxInfo(context, current);
        if (info == null || !info.isValid()) {
            //本地没有可用的更新信息时，手动发起检查
            FindUpdateCallback checkTask = new FindUpdateCallback(mgr, context.getApplicationContext(), info, task, current, callback);
            Context appContext = context.getApplicationContext();
            BackgroundRunner.execute(new InstallRecorderTask(appContext));
            // The request is tagged manual, and its result goes to checkTask through
            // UpdateResultCallback.
            mgr.client.requestUpdate("manual", new UpdateResultCallback(mgr, checkTask));
        } else {
            //本地信息可用，直接处理
            UpdateManifest manifest = new UpdateManifest("from_local");
            UpdateManifest.ManifestEntry entry = new UpdateManifest.ManifestEntry(info.packageName, info.d,
                    info.versionCode, info.i, info.v, info.f, info.h, info.e, info.n, info.l, info.p, info.o,
                    info.j, info.q, info.k, info.r, info.s, info.m, info.g, info.u);

            manifest.entries.add(entry);

            // Valid local info goes straight to ManualUpdateTask without any network request.
            task.handleInfo(info);
        }
    }
}
