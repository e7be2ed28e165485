/*
 * Loads an image by URL through Glide. With no callback it only fetches into Glide's cache;
 * otherwise it decodes a bitmap and passes it to an ImageLoader.LoadCallback.
 */
package unnamed;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class GlideLoader {

    public static void loadImage(Context context, String url, ImageLoader.LoadCallback callback) {
        // -1 for both sizes means no override.
        loadImage(context, url, callback, -1, -1);
    }

    public static void loadImage(Context context, final String url, final ImageLoader.LoadCallback callback, int width, int height) {
        DrawableTypeRequest<String> loader = Glide.with(context).load(url);
        if (callback == null) {
            // Without a callback the image is only fetched into Glide's cache and nothing is
            // delivered.
            loader.preload();
        } else {
            BitmapTypeRequest<String> sizer = loader.asBitmap();
            // only resize when both width and height are non-negative.
            if (width >= 0 && height >= 0) {
                sizer.override(width, height);
            }
            sizer.into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    callback.onLoaded(bitmap);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {
                    // The parent handler runs first. A null exception still reaches the callback,
                    // with a fixed message.
                    super.onLoadFailed(e, drawable);
                    String errorMsg;
                    if (e != null) {
                        errorMsg = e.getMessage();
                    } else {
                        errorMsg = "unknown error";
                    }
                    callback.onFailed(errorMsg);
                }
            });
        }
    }
}
