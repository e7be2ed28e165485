package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import bolts.Continuation;
import bolts.Task;

/**
 * The update module's own image loader: fetches an image over HTTP in the background, keeps it
 * in memory until cleared and answers on the main thread.
 */
public class DefaultImageLoader extends ImageLoader {
    private final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    @Override
    public void load(Context ctx, final String url, final LoadCallback callback, final int width, final int height) {
        Task.callInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return fetch(url, width, height);
            }
        }).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) {
                if (callback != null) {
                    if (task.isFaulted()) {
                        callback.onFailed(String.valueOf(task.getError()));
                    } else {
                        callback.onLoaded(task.getResult());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void load(Context ctx, String url, LoadCallback callback) {
        load(ctx, url, callback, -1, -1);
    }

    @Override
    public void load(Context ctx, String photoUrl) {
        load(ctx, photoUrl, null, -1, -1);
    }

    @Override
    public void load(Context ctx, String photoUrl, int width, int height) {
        load(ctx, photoUrl, null, width, height);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView) {
        loadTo(context, url, imageView, -1, -1);
    }

    @Override
    public void loadTo(Context context, String url, final ImageView imageView, int width, int height) {
        load(context, url, new LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, width, height);
    }

    @Override
    public void clear(Context context) {
        cache.clear();
    }

    private Bitmap fetch(String url, int width, int height) throws IOException {
        Bitmap bitmap = cache.get(url);
        if (bitmap == null) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            cache.put(url, bitmap);
        }
        return width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }
}
