package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.galvalor.sdk.activity.DismissActivity;
import org.galvalor.sdk.batterylocker.ChargingCoreService;

/**
 * Drops process-wide singletons (and kept contexts) that the app's classes keep from earlier tests'
 * applications, so that each test's code runs with its own application.
 */
public final class LockerReset {

    /** The locker's singletons, but those made for this test's application during its start. */
    public static void reset() throws Exception {
        drop(false, LockerController.class, BatteryLockerManager.class, BatteryLockerConfig.class,
                ChargeMonitor.class, CoexistPrefs.class, CoexistWhitelist.class, PermissionGuideLauncher.class,
                ChargingLockerConfig.class, AcsConfig.class, AtheneConfig.class, LockerParamConfig.class,
                LockerAdManager.class, ChargingAdManager.class, AtheneAdManager.class, PowerInfo.class,
                WallpaperBitmapLoader.class, GuideHandlerManager.class, DismissActivity.class);
        OverlayWindowHelper.lockerView = null;
        OverlayWindowHelper.windowManager = null;
    }

    /** These classes' singletons and kept contexts: the next call builds them for this test's application. */
    public static void drop(Class<?>... classes) throws Exception {
        drop(true, classes);
    }

    /** The file provider's folders, kept per authority from an earlier test's application. */
    public static void dropFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static void drop(boolean all, Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == c || all && Context.class.isAssignableFrom(f.getType()))) {
                    f.setAccessible(true);
                    if (all || !ofThisApp(f.get(null))) {
                        f.set(null, null);
                    }
                }
            }
        }
    }

    /** Whether the singleton was made for this test's application (during its start). */
    private static boolean ofThisApp(Object o) throws Exception {
        for (Field f : o == null ? new Field[0] : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (!Modifier.isStatic(f.getModifiers()) && f.get(o) == RuntimeEnvironment.getApplication()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app has started the locker's service since the last call (other services are skipped). */
    public static boolean lockerStarted(Application app) {
        Intent intent;
        while ((intent = Shadows.shadowOf(app).getNextStartedService()) != null) {
            if (ChargingCoreService.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Runs what the locker's worker thread and then the main thread have pending (1 s of it). */
    public static void idle(Context context) {
        Shadows.shadowOf(ChargeMonitor.getInstance(context).workHandler.calculator.handler.getLooper()).idle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
