// Stands in for org.uma's RemoteImageView (an image view filled from a URL), which no registry
// serves: the picture is set by the app's own loader, and the callback hears when it arrives.
package org.uma.graphics.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import unnamed.GlideLoader;
import unnamed.ImageLoadCallback;
import unnamed.ImageLoader;

public class RemoteImageView extends ImageView {
    private ImageLoadCallback callback;
    private LruCache<String, Bitmap> cache;
    private String url;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemoteImageViewCallback(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (callback != null) {
            callback.onLoadFinished(bitmap != null);
        }
    }

    /** Whether an image cache is set. */
    public boolean a() {
        return cache != null;
    }

    public boolean hasImageCacheManager() {
        return a();
    }

    public void setImageUrl(String url, int placeholder) {
        a(url, placeholder, Bitmap.Config.ARGB_8888, -1, -1);
    }

    public void setImageCacheManager(LruCache<String, Bitmap> cache) {
        this.cache = cache;
    }

    /** Shows the placeholder, then the picture at the url (from the cache when it is there). */
    public void a(final String url, int placeholder, Bitmap.Config config, int width, int height) {
        this.url = url;
        Bitmap cached = cache != null && url != null ? cache.get(url) : null;
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        setImageResource(placeholder);
        if (url == null) {
            return;
        }
        GlideLoader.loadImage(getContext(), url, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                if (cache != null && bitmap != null) {
                    cache.put(url, bitmap);
                }
                if (url.equals(RemoteImageView.this.url)) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, width, height);
    }
}
