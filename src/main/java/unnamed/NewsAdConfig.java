/*
 * A lazily created singleton AdConfig tied to the news-list ad property file. NewsAdInserter's
 * static initializer reads its insert count, ad spacing and default position.
 */
package unnamed;

import android.content.Context;

public class NewsAdConfig extends AdConfig {

    private static volatile NewsAdConfig instance;

    public Context context;

    public static NewsAdConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsAdConfig.class) {
                if (instance == null) {
                    instance = new NewsAdConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private NewsAdConfig(Context context) {
        // 新闻列表配置
        super(context, "home_news_ad.prop");
        // Holds the application context that getInstance passes in.
        this.context = context;
    }
}
