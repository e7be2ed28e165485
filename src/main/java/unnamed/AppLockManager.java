/*
 * Keeps one process-wide manager holding a Context, the guide popup currently stored in
 * guidePopup, and a page host. It answers whether a package is installed through PackageHelper,
 * and dismissGuide does nothing until a popup has been stored.
 */
package unnamed;

import android.content.Context;

public class AppLockManager {
    public static AppLockManager instance;
    public static boolean enabled = false;
    public static String weatherLockerPackage = "com.weather.locker";
    public static String browserPackage = "com.orionlike.fast.browser";

    public Context context;
    public WeatherGuidePopup guidePopup;
    public WebViewHost promotionListener;

    private AppLockManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is kept; a Context passed on any later call is ignored.
     */
    public static AppLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean isPackageInstalled(String packageName) {
        return PackageHelper.isInstalled(context, packageName);
    }

    public final void dismissGuide() {
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
    }
}
