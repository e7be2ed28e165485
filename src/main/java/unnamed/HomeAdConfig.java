package unnamed;

import android.content.Context;

public class HomeAdConfig extends AdConfig {

    private static volatile HomeAdConfig instance;

    public static HomeAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (HomeAdConfig.class) {
                if (instance == null) {
                    instance = new HomeAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private HomeAdConfig(Context context) {
        // 首页广告配置
        super(context, "home_app_ad.prop");
    }
}
