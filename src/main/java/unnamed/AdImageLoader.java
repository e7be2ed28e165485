package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an ad's icon or banner image from its url into a view.
 */
public final class AdImageLoader {

    public static void load(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void load(AdImage image, ImageView view) {
        load(image.url, view);
    }
}
