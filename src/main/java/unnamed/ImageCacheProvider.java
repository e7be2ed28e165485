package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The memory cache of loaded pictures that the remote image views share (4 MB). */
public final class ImageCacheProvider {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static LruCache<String, Bitmap> getImageCacheManager() {
        return CACHE;
    }
}
