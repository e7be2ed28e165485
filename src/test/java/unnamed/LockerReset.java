package unnamed;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.galvalor.sdk.activity.DismissActivity;

/** Drops the locker's process-wide singletons left from earlier tests' applications. */
public final class LockerReset {

    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{LockerController.class, BatteryLockerManager.class, BatteryLockerConfig.class,
                ChargeMonitor.class, CoexistPrefs.class, CoexistWhitelist.class, PermissionGuideLauncher.class,
                ChargingLockerConfig.class, AcsConfig.class, AtheneConfig.class, LockerParamConfig.class,
                LockerAdManager.class, ChargingAdManager.class, AtheneAdManager.class, PowerInfo.class,
                WallpaperBitmapLoader.class, GuideHandlerManager.class, DismissActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    if (!ofThisApp(f.get(null))) {
                        f.set(null, null);
                    }
                }
            }
        }
        OverlayWindowHelper.lockerView = null;
        OverlayWindowHelper.windowManager = null;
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

    /** Runs what the locker's worker thread and then the main thread have pending (1 s of it). */
    public static void idle(Context context) {
        Shadows.shadowOf(ChargeMonitor.getInstance(context).workHandler.calculator.handler.getLooper()).idle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
