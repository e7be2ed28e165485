package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.azck.AzckActivityWrapper;
import com.azck.CoreModule;
import com.goldeness.browser.R;
import com.selvivo.browser.service.CoreService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UpdateModuleTest {
    private static final byte[] APK = "the new browser".getBytes();
    private HttpServer server;
    private String base;
    private Application app;
    private volatile int status = 200;
    private volatile int action = 0;
    private volatile String md5 = Digests.digest(APK);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LockerReset.drop(AppGraph.class); // the updater of an earlier test's app
        LockerReset.dropFileProviderRoots();
        final byte[] icon = read(app.getResources().openRawResource(R.drawable.logo));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/update", ex -> send(ex, status, ("{\"updates\":[{\"package\":\"" + app.getPackageName()
                + "\",\"version_code\":5,\"action\":" + action + ",\"title\":\"Browser 5\",\"description\":\"Faster pages\",\"flags\":49,"
                + "\"url\":\"" + base + "/app.apk\",\"md5\":\"" + md5 + "\",\"icon\":\"" + base + "/icon.png\"}]}").getBytes()));
        server.createContext("/app.apk", ex -> send(ex, 200, APK));
        server.createContext("/icon.png", ex -> send(ex, 200, icon));
        server.start();
        System.setProperty("browser.update.url", base + "/update");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("browser.update.url");
    }

    @Test
    public void startUpInitialisesTheModule() {
        AbstractConfig config = (AbstractConfig) UpdateManager.getInstance().updateChecker;
        assertEquals("/apusapps/browser/cache", config.cacheDir);
        assertTrue(config.autoCheckEnabled);
        assertTrue(config.getImageLoader() instanceof DefaultImageLoader);
    }

    @Test
    public void newerVersionOnTheServerIsNotifiedAndPrompted() throws Exception {
        Intent prompt = checkAtStart();
        assertEquals("Browser 5", shownUpdate().extras.getString(Notification.EXTRA_TITLE));
        AzckActivityWrapper dialog = Robolectric.buildActivity(AzckActivityWrapper.class, prompt).setup().get();
        assertEquals("Faster pages", ((TextView) dialog.findViewById(R.id.nox_dialog_content)).getText().toString());
        assertEquals(1, PromptRecords.getPromptCount(app, UpdateManager.findInfo(app, app.getPackageName())));
    }

    @Test
    public void confirmingDownloadsInstallsAndCleansUp() throws Exception {
        AzckActivityWrapper dialog = Robolectric.buildActivity(AzckActivityWrapper.class, checkAtStart()).setup().get();
        dialog.findViewById(R.id.nox_dialog_pos_button).performClick();
        Intent install = await(() -> shadowOf(app).getNextStartedActivity(), Intent.ACTION_INSTALL_PACKAGE);
        assertEquals("content", install.getData().getScheme());
        assertArrayEquals(APK, app.getContentResolver().openInputStream(install.getData()).readAllBytes());
        File apk = ApkFiles.getApkFile(UpdateManager.findInfo(app, app.getPackageName()));
        assertTrue(apk.isFile());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        await(() -> apk.exists() ? null : "gone", "gone");
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void downloadNotMatchingTheOfferIsDroppedNotInstalled() throws Exception {
        md5 = Digests.digest("another build".getBytes());
        AzckActivityWrapper dialog = Robolectric.buildActivity(AzckActivityWrapper.class, checkAtStart()).setup().get();
        dialog.findViewById(R.id.nox_dialog_pos_button).performClick();
        await(ShadowToast::getTextOfLatestToast, "The download failed");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ApkFiles.getApkFile(UpdateManager.findInfo(app, app.getPackageName())).exists());
    }

    @Test
    public void aSystemAppInstallsTheUpdateOnceItIsDownloaded() throws Exception {
        shadowOf(app).grantPermissions("android.permission.INSTALL_PACKAGES");
        CoreModule.init(app);
        Intent install = await(() -> shadowOf(app).getNextStartedActivity(), Intent.ACTION_INSTALL_PACKAGE);
        assertArrayEquals(APK, app.getContentResolver().openInputStream(install.getData()).readAllBytes());
    }

    @Test
    public void manualCheckTellsNoUpdateOrFailure() throws Exception {
        status = 204;
        AppBootstrap.launchUpdateCheck(app);
        await(ShadowToast::getTextOfLatestToast, "No update available");
        status = 500;
        AppBootstrap.launchUpdateCheck(app);
        await(ShadowToast::getTextOfLatestToast, "Checking for updates failed");
    }

    @Test
    public void serviceStartCheckShowsTheDialogWhoseConfirmInstalls() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        UpdateDialog dialog = (UpdateDialog) await(ShadowDialog::getLatestDialog, UpdateDialog.class.getName());
        assertEquals("Browser 5", ((TextView) dialog.findViewById(R.id.update_dialog_title_tv)).getText().toString());
        dialog.rightButton.performClick();
        assertFalse(dialog.isShowing());
        service.withIntent(await(() -> shadowOf(app).getNextStartedService(), "com.selvivo.browser.action.check_update"))
                .startCommand(0, 1);
        Intent install = await(() -> shadowOf(app).getNextStartedActivity(), Intent.ACTION_INSTALL_PACKAGE);
        assertEquals(Digests.digest(APK), Digests.digest(app.getContentResolver().openInputStream(install.getData()).readAllBytes()));
        service.destroy();
    }

    @Test
    public void forcedUpdateIsNotifiedWhenTheBrowserIsNotInFront() throws Exception {
        action = 1;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        await(() -> shadowOf(notifications()).getNotification(UpdateNotificationManager.ID) != null ? "shown" : null, "shown");
        Notification shown = shadowOf(notifications()).getNotification(UpdateNotificationManager.ID);
        assertEquals("Update your browser", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("action_broadcast_upd_dld", shadowOf(shown.contentIntent).getSavedIntent().getAction());
        assertNull(ShadowDialog.getLatestDialog());
        service.destroy();
    }

    private Intent checkAtStart() throws Exception {
        CoreModule.init(app);
        await(() -> shadowOf(notifications()).size() == 1 ? "shown" : null, "shown");
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(AzckActivityWrapper.class.getName(), prompt.getComponent().getClassName());
        return prompt;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification shownUpdate() {
        return shadowOf(notifications()).getAllNotifications().get(0);
    }

    /** Runs the main looper until value gives the expected result (an intent's action or a text). */
    private static <T> T await(Callable<T> value, String expected) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            Object got = v instanceof Intent ? ((Intent) v).getAction() : v instanceof Dialog ? v.getClass().getName() : v;
            if (expected.equals(String.valueOf(got))) {
                return v;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never got " + expected);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        boolean empty = code != 200;
        exchange.sendResponseHeaders(code, empty ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!empty) {
                out.write(body);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
