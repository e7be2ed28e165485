/*
 * A Glide target that ignores the loaded image itself and only notifies a callback once a resource
 * is ready; failures, clearing and lifecycle events do nothing and no request is kept.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

public final class ImageLoadTarget implements Target {

    public interface LoadedCallback{
        void onLoaded();
    }

    private LoadedCallback callback;

    public ImageLoadTarget(LoadedCallback callback){
        this.callback = callback;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // A null callback is allowed; the ready resource is then dropped without any notification.
        if(callback != null){
            callback.onLoaded();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Integer.MIN_VALUE for both sides is Glide's Target.SIZE_ORIGINAL, asking for the image
        // at its own size rather than scaled to a view.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public Request getRequest() {
        // setRequest stores nothing, so this target never hands a request back to Glide.
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
