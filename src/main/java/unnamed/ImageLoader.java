/*
 * Abstract image-loading API. It offers loads with or without a result callback, loads straight
 * into an ImageView, optional target width and height, and cache clearing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载器
 */
public abstract class ImageLoader {

    public abstract void load(Context ctx, String url, LoadCallback callback, int width, int height);

    public abstract void load(Context ctx, String url, LoadCallback callback);

    public abstract void load(Context ctx, String photoUrl);

    public abstract void load(Context ctx, String photoUrl, int width, int height);

    public abstract void loadTo(Context context, String url, ImageView imageView);

    public abstract void loadTo(Context context, String url, ImageView imageView, int width, int height);

    public abstract void clear(Context context);

    /**
     * Receives the decoded bitmap on success, or an error message on failure.
     */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
        void onFailed(String errorMsg);
    }
}
