/*
 * Reads the device's screen brightness limits once and converts between the system brightness
 * setting and a per-window brightness. The constructor detects a light sensor and finds the
 * minimum and maximum brightness. On API 17 and later it uses hidden PowerManager methods; on
 * older releases it uses internal constants, falling back to 35 and 255. Levels given to callers
 * are offsets above the minimum: getBrightnessLevel subtracts it, getBrightnessRange spans from it
 * to the maximum, and setWindowBrightness adds it back before scaling.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class BrightnessController {
    /**
     * Single shared instance, created with the application context on the first getInstance call.
     */
    private static BrightnessController instance;
    public Context context;
    /**
     * True when the SensorManager reports at least one sensor of type 5 (TYPE_LIGHT).
     */
    public boolean hasLightSensor = false;
    public int minBrightness = 0;
    public int maxBrightness = 0;

    public static synchronized BrightnessController getInstance(Context context) {
        BrightnessController brightnessController;
        synchronized (BrightnessController.class) {
            if (instance == null) {
                instance = new BrightnessController(context.getApplicationContext());
            }
            brightnessController = instance;
        }
        return brightnessController;
    }

    private BrightnessController(Context context) {
        boolean hasLightSensor = true;
        this.context = context.getApplicationContext();
        List<Sensor> sensorList = ((SensorManager) ServiceLocator.getSystemService(this.context, "sensor")).getSensorList(5);
        if (sensorList == null || sensorList.size() <= 0) {
            hasLightSensor = false;
        }
        this.hasLightSensor = hasLightSensor;
        if (Build.VERSION.SDK_INT >= 17) {
            PowerManager powerManager = (PowerManager) ServiceLocator.getSystemService(this.context, "power");
            try {
                // getMinimumScreenBrightnessSetting is not public API, so it is looked up by
                // reflection; any failure falls back to 35.
                Method declaredMethod = PowerManager.class.getDeclaredMethod("getMinimumScreenBrightnessSetting", new Class[0]);
                declaredMethod.setAccessible(true);
                this.minBrightness = ((Integer) declaredMethod.invoke(powerManager, new Object[0])).intValue();
            } catch (Exception e) {
                this.minBrightness = 35;
            }
            try {
                Method declaredMethod2 = PowerManager.class.getDeclaredMethod("getMaximumScreenBrightnessSetting", new Class[0]);
                declaredMethod2.setAccessible(true);
                this.maxBrightness = ((Integer) declaredMethod2.invoke(powerManager, new Object[0])).intValue();
                // Returning here skips the pre-17 lookups below, whichever way the maximum lookup
                // ended.
                return;
            } catch (Exception e2) {
                this.maxBrightness = 255;
                return;
            }
        }
        try {
            // Older path: reads the dim level from the internal resource table as seen by the
            // settings package. If this fails, minBrightness stays 0 and the next block supplies
            // it.
            Field declaredField = Class.forName("com.android.internal.R$integer").getDeclaredField("config_screenBrightnessDim");
            declaredField.setAccessible(true);
            this.minBrightness = this.context.createPackageContext("com.android.settings", 0).getResources().getInteger(declaredField.getInt(null));
        } catch (Exception e3) {
        }
        try {
            Class cls = Class.forName("android.os.Power");
            // Fills the minimum only when the resource lookup above left it unset or non-positive.
            if (this.minBrightness <= 0) {
                try {
                    this.minBrightness = cls.getDeclaredField("BRIGHTNESS_DIM").getInt(null);
                } catch (Exception e4) {
                    this.minBrightness = 35;
                }
            }
            try {
                this.maxBrightness = cls.getDeclaredField("BRIGHTNESS_ON").getInt(null);
            } catch (Exception e5) {
                this.maxBrightness = 255;
            }
            this.maxBrightness = 255;
        } catch (ClassNotFoundException e6) {
            this.minBrightness = 35;
            this.maxBrightness = 255;
        }
    }

    public final void setAutoBrightness(Context context, boolean enabled) {
        try {
            // 1 selects automatic brightness mode and 0 manual; writing system settings can fail
            // without the needed permission, and that failure is ignored here.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", enabled ? 1 : 0);
        } catch (Exception e) {
        }
        if (!enabled) {
            getBrightnessLevel();
        }
    }

    public final int getBrightnessLevel() {
        // The default 40 applies when the setting is absent; for example, a stored 120 with a
        // minimum of 35 reports level 85.
        return Settings.System.getInt(this.context.getContentResolver(), "screen_brightness", 40) - this.minBrightness;
    }

    public final int getBrightnessRange() {
        return this.maxBrightness - this.minBrightness;
    }

    public final void setWindowBrightness(Window window, int level) {
        // Example: with minimum 35 and maximum 255, level 85 gives 120, then 120 / 255 ≈ 0.47 for
        // the window. A negative level is clamped to 35, and anything past the range is clamped to
        // 255, which gives 1.0.
        int brightness = level + this.minBrightness;
        if (brightness < this.minBrightness) {
            brightness = this.minBrightness;
        }
        if (brightness > this.maxBrightness) {
            brightness = this.maxBrightness;
        }
        float screenBrightness = ((float) brightness) / ((float) this.maxBrightness);
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // This changes only this window's brightness, not the system-wide setting.
            attributes.screenBrightness = screenBrightness;
            window.setAttributes(attributes);
        } catch (Exception e) {
        }
    }
}
