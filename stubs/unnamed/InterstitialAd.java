package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ad SDK's interstitial ad: a placeholder that, shown, puts up a plain note
 * saying it is a stand-in ad, once; it has no network parts of its own.
 */
public class InterstitialAd {
    private final Context context;
    private final long expireAt = System.currentTimeMillis() + 3600000L;
    public InterstitialAd primaryAd;
    public InterstitialAd fallbackAd;
    public Object listener;
    private boolean shown;

    InterstitialAd(Context context) {
        this.context = context;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireAt;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isReady() {
        return !shown && !isExpired();
    }

    public void show() {
        if (isReady()) {
            shown = true;
            Toast.makeText(context, new AdInfo().title, Toast.LENGTH_SHORT).show();
        }
    }
}
