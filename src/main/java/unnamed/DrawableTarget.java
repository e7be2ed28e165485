/*
 * Glide target that shows a loaded image in the stored view and then makes the view visible. The
 * resource is cast to GlideDrawable, so this suits drawable loads only, not bitmap ones.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.view.View;
import android.widget.ImageView;

public final class DrawableTarget extends SimpleTarget {

    final String url;
    final ImageView view;

    public DrawableTarget(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation transition) {
        GlideDrawable drawable = (GlideDrawable) resource;
        view.setImageDrawable(drawable);
        view.setVisibility(View.VISIBLE);
    }
}
