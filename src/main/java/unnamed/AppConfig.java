/*
 * Base configuration for the update module. Subclasses may override the enable switch and the
 * cache lifetime, while the image loader is found lazily and then cached.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * 升级模块配置类.
 */
public abstract class AppConfig {

    private ImageLoader imageLoader;

    public boolean isEnabled(Context context) {
        return true;
    }

    // 默认8小时(毫秒)
    public long getCacheTimeMillis() {
        // 8 × 60 × 60 × 1000 = 28,800,000 ms.
        return TimeUnit.HOURS.toMillis(8);
    }

    /** 优先通过反射获取NoxGlide加载器 */
    public final ImageLoader getImageLoader() {
        // Double-checked under this instance's lock: once a non-null loader is stored, later calls
        // skip both the lock and the reflection. If the static getInstance can't be found or
        // called, or returns the wrong type, DefaultImageLoader is used.
        if (imageLoader == null) {
            synchronized (this) {
                if (imageLoader == null) {
                    ImageLoader imageLoader;
                    try {
                        final String clsName = "com.nox.glide.NoxGlide";
                        Method m = Class.forName(clsName).getDeclaredMethod("getInstance");
                        imageLoader = (ImageLoader) m.invoke(null);
                    } catch (Exception e) {
                        //使用默认
                        imageLoader = new DefaultImageLoader();
                    }
                    this.imageLoader = imageLoader;
                }
            }
        }
        return imageLoader;
    }
}
