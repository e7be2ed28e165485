package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * Load target that, once a resource arrives, sets a boolean preference to record that it was
 * shown.
 */
public final class PrefSettingTarget
implements ts {
    private String key;
    private Context context;

    @Override
    public final void a(Object o, td animation) {
        // An empty or null key skips the write, so no blank preference entry is created.
        if (!TextUtils.isEmpty((CharSequence)this.key)) {
            PrefsHelper2.putBoolean(this.context, this.key, true);
        }
    }

    @Override
    public final void c(Drawable placeholder) {
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void b(Drawable placeholder) {
    }

    /**
     * Both sizes as Integer.MIN_VALUE are passed to the size callback unchanged.
     */
    @Override
    public final void a(tq cb) {
        cb.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void a(sw r) {
    }

    /**
     * No request is kept, so the loader cannot track or cancel one through this target.
     */
    @Override
    public final sw e() {
        return null;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a_() {
    }

    public PrefSettingTarget(Context context, String key) {
        this.key = key;
        this.context = context;
    }
}
