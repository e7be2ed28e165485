package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();
    private long last;
    private final AdRequestLimiter limiter = new AdRequestLimiter() {
        public long getAdRequestInterval() { return 60000; }
        public void setCurrentRequestAdTime(long time) { last = time; }
        public long getLastRequestAdTime() { return last; }
        public void skipRequest() { events.add("skip"); }
    };
    private NativeAd ad;
    private final AdManager.AdCallback callback = new AdManager.AdCallback() {
        public void onAdFailed() { events.add("failed"); }
        public void onAdShown(AdNetworkType type) { events.add("shown"); }
        public void onAdLoaded(NativeAd nativeAd, boolean fromCache) { ad = nativeAd; events.add("loaded " + fromCache); }
        public void onAdClicked(AdNetworkType type) { events.add("clicked"); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void placementAsksNoMoreOftenThanItsIntervalAndStaysOffWhenConfigSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LockerReset.drop(WebBottomAdConfig.class); // read once, maybe from an earlier test's files
        try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "web_bottom_ad.prop"))) {
            w.write("web.bottom.ad.enable=0\n");
        }
        AdManager manager = new AdManager(app);
        manager.frequencyController = limiter;
        boolean enabled = WebBottomAdConfig.getInstance(app).isEnabled();
        assertFalse(enabled);
        manager.loadAd(new AdManager.AdRequestParams("Gbrowser-Webview-Btm-0004", enabled, ""), callback);
        idle();
        assertTrue(events.isEmpty());
        assertEquals(0, last);

        AdManager.AdRequestParams on = new AdManager.AdRequestParams("Gbrowser-Webview-Btm-0004", true, "");
        manager.loadAd(on, callback);
        idle();
        manager.loadAd(on, callback);
        assertEquals("[loaded false, loaded true]", events.toString());
        assertTrue(last > 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ad.registerViews(new NativeAdViewBinder.ViewBinderBuilder(root).build(), java.util.Collections.singletonList(root));
        idle();
        root.performClick();
        manager.loadAd(on, callback);
        idle();
        assertEquals("[loaded false, loaded true, shown, clicked, skip]", events.toString());

        last -= 60000;
        manager.loadAd(on, callback);
        idle();
        assertEquals("loaded false", events.get(events.size() - 1));
    }
}
