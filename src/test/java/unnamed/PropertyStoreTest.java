package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertyStoreTest {

    @Test
    public void valuesComeFromTheShippedFileElseTheCodesDefault() {
        Context app = RuntimeEnvironment.getApplication();
        GlobalPrefs prefs = GlobalPrefs.getInstance(app);
        assertEquals(24L, prefs.getLong("search_protocol.se_suc.expire", 0L));
        assertEquals(7L, prefs.getLong("search_protocol.missing", 7L));
        assertNull(prefs.getString("search_protocol_url1"));
        assertEquals(12, MahaloConfig.getInstance(app).getWeatherEffectDelayTime());
        assertEquals("", OrionLikeConfig.getInstance(app).getString("orion_like_browser_apk_url", ""));
    }

    @Test
    public void anUpdatedFileReloadsItsConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlexPreferences.resetInstance();
        assertTrue(new EventTracker.DefaultStatsConfig().getUploadUrl().endsWith("/v3/r/w"));
        new PropertyUpdateHandler(app).update(app, "alex.prop", "alex.stat.url.path=/v9\nbad.int=x\n".getBytes());
        assertEquals("/v9", AlexPreferences.getInstance().getProperty("alex.stat.url.path"));
        assertEquals(5, AlexPreferences.getInstance().getInt("bad.int", 5));
        assertTrue(new EventTracker.DefaultStatsConfig().getUploadUrl().endsWith("/v9"));
    }
}
