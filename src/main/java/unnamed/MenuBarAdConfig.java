/*
 * A lazily created singleton AdConfig tied to the menu bar ad property file. It is built from the
 * application context, using double-checked locking on a volatile field.
 */
package unnamed;

import android.content.Context;

public class MenuBarAdConfig extends AdConfig {

    private static volatile MenuBarAdConfig instance;

    public Context context;

    public static MenuBarAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (MenuBarAdConfig.class) {
                if (instance == null) {
                    instance = new MenuBarAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private MenuBarAdConfig(Context context) {
        // 菜单栏配置
        super(context, "menu_bar_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }
}
