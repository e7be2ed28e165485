/*
 * Singleton over the cl__locker_param.prop store that returns two image URLs, one per guide key.
 * Each getter reads a stored string with a built-in fallback and passes it through the Decryptor.
 * If the result is empty, it returns the same built-in URL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LockerParamConfig extends PropertyStore {

    private static volatile LockerParamConfig instance;
    public                  Context           context;
    public                  Decryptor         decryptor;

    private LockerParamConfig(Context context) {
        super(context, "cl__locker_param.prop");
        this.context = context;
        this.decryptor = new Decryptor();
    }

    /**
     * Double-checked locking on the volatile field; only the application context is stored.
     */
    public static LockerParamConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (LockerParamConfig.class) {
                if (instance == null) {
                    instance = new LockerParamConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the cached instance; earlier references keep the old object.
     */
    public static void resetInstance(Context context) {
        synchronized (LockerParamConfig.class) {
            instance = new LockerParamConfig(context.getApplicationContext());
        }
    }

    public final String getCameraGuideUrl() {
        // The fallback URL is given both to getString and again after decryption, so an empty
        // decrypted result still yields a usable URL.
        String defaultUrl = getString("locker.camera.guide.url", "http://static.assets.example/promo/lock_promote_bg.jpg");
        String cameraGuideUrl = decryptor.decryptString(context, "wG6Xzfq", defaultUrl);
        if (TextUtils.isEmpty(cameraGuideUrl)) {
            cameraGuideUrl = "http://static.assets.example/promo/lock_promote_bg.jpg";
        }
        return cameraGuideUrl;
    }

    public final String getMsgGuideImageUrl() {
        // Same two-level fallback as the camera guide URL, with its own property key and Decryptor
        // key.
        String defaultUrl = getString("locker.msg.guide.image.url", "http://static.msgcenter.example/launcher/locker_dl_msc.jpg");
        String guidImageUrl = decryptor.decryptString(context, "yaOQKSw", defaultUrl);
        if (TextUtils.isEmpty(guidImageUrl)) {
            guidImageUrl = "http://static.msgcenter.example/launcher/locker_dl_msc.jpg";
        }
        return guidImageUrl;
    }
}
