/*
 * Glide target that records a successful load by setting a boolean preference. When the resource
 * is ready and key is non-empty, it writes true under key through LockerPrefsHelper and drops the
 * resource. It keeps no request and ignores lifecycle and failure callbacks, so a failed load
 * leaves the preference untouched.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class PrefSettingTarget
implements Target {
    private String key;
    private Context context;

    @Override
    public final void onResourceReady(Object o, GlideAnimation animation) {
        if (!TextUtils.isEmpty((CharSequence)this.key)) {
            LockerPrefsHelper.putBoolean(this.context, this.key, true);
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Integer.MIN_VALUE for both sides is Glide's original-size value, which asks for the
        // resource at its own dimensions.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void setRequest(Request r) {
    }

    @Override
    public final Request getRequest() {
        // setRequest discards its argument, so this always returns null.
        return null;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * The key may be null or empty, in which case a ready resource writes nothing.
     */
    public PrefSettingTarget(Context context, String key) {
        this.key = key;
        this.context = context;
    }
}
