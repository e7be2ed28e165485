/*
 * A singleton AdConfig for the tab-manager ad property file. getInstance locks on every call and
 * keeps the context it is first given as is, not its application context.
 */
package unnamed;

import android.content.Context;

public class TabManagerAdConfig extends AdConfig {

    private static TabManagerAdConfig instance;

    public static TabManagerAdConfig getInstance(Context context) {
        synchronized (TabManagerAdConfig.class) {
            if (instance == null) {
                instance = new TabManagerAdConfig(context);
            }
        }
        return instance;
    }

    private TabManagerAdConfig(Context context) {
        super(context, "tab_mgr_ad.prop");
    }
}
