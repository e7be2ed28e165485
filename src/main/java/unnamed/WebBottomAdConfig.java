/*
 * A lazily created singleton AdConfig for the web-page bottom ad property file, which also
 * provides an on/off switch read from that file.
 */
package unnamed;

import android.content.Context;

public class WebBottomAdConfig extends AdConfig {

    private static WebBottomAdConfig instance;

    public Context context;

    public static WebBottomAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WebBottomAdConfig.class) {
                if (instance == null) {
                    instance = new WebBottomAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private WebBottomAdConfig(Context context) {
        // 网页底部广告配置
        super(context, "web_bottom_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }

    public final boolean isEnabled() {
        int enable = getIntValue("web.bottom.ad.enable", 1);
        // Values outside 0..1 become 1, so a missing key, 2 or -1 all mean enabled; only 0
        // disables the ad.
        enable = enable < 0 || enable > 1 ? 1 : enable;
        return enable == 1;
    }
}
