/*
 * A lazily created singleton AdConfig for the web-page top ad property file, which also provides
 * an on/off switch read from that file.
 */
package unnamed;

import android.content.Context;

public class WebTopAdConfig extends AdConfig {

    private static WebTopAdConfig instance;

    public Context context;

    public static WebTopAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (WebTopAdConfig.class) {
                if (instance == null) {
                    instance = new WebTopAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private WebTopAdConfig(Context context) {
        // 网页顶部广告配置
        super(context,"web_top_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }

    public final boolean isEnabled() {
        int enable = getIntValue("web.top.ad.enable", 1);
        // Values outside 0..1 become 1, so a missing key, 2 or -1 all mean enabled; only 0
        // disables the ad.
        enable = enable < 0 || enable > 1 ? 1 : enable;
        return enable == 1;
    }
}
