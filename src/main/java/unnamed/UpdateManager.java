package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.nox.data.NoxInfo;

public final class UpdateManager {

    private static UpdateManager instance = new UpdateManager();
    public UpdateClient client;
    public AppConfig updateChecker;
    public TaskGroup loader;
    private ClientModule.Builder factory;

    private UpdateManager() {
        factory = new ClientModule.Builder(new ClientModule.Settings());

        // The single update client is built once, when the class loads.
        client = new ClientModule(factory, (byte) 0).component.provider.get();
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    public static boolean checkAndHandle(Context who, String packageName,
                                         InstallTask handler) {
        NoxInfo info = NoxInfoFactory.buildNoxInfo(who, packageName);
        // The handler is called only when an update exists; the return value tells the caller
        // whether it was.
        boolean checked = info != null && info.hasUpdate();
        if (checked) {
            handler.handleInfo(info);
        }

        return checked;
    }

    public static NoxInfo findInfo(Context who, String packageName) {
        return NoxInfoFactory.buildNoxInfo(who, packageName);
    }

    public static boolean installUpdate(Context who, NoxInfo info) {
        boolean ret = false;
        // Tries the primary installer, then the fallback only if the first returns false.
        if (info.isInstallable()) {
            ret = new InstallMethods.Primary().install(who, info, info.apkDigest);
            if (!ret) {
                ret = new InstallMethods.Fallback().install(who, info, info.apkDigest);
            }
        }

        return ret;
    }

    public static final class NoUpdateHandler extends ResultTask {

        public NoUpdateHandler(Context who) {
            super(who);
        }


        @Override
        protected final void onResult(Context who, Object ret) {
            Toast.makeText(who.getApplicationContext(),
                    who.getString(Resources2.Strings.app_update_manual_check_no_update_toast),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
