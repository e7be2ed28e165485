package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebsiteAdsStoreTest {
    private static WebsiteAdsInfo info(String host, int count) {
        WebsiteAdsInfo i = new WebsiteAdsInfo();
        i.urlHost = host;
        i.urlHostHash = host.hashCode();
        i.adsCount = count;
        return i;
    }

    @Test
    public void countsAddUpPerHostAndTheBusiestSiteComesFirst() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        assertTrue(WebsiteAdsStore.saveAds(cr, info("a.example", 3)));
        assertTrue(WebsiteAdsStore.saveAds(cr, info("b.example", 5)));
        assertTrue(WebsiteAdsStore.saveAds(cr, info("a.example", 4)));
        List<WebsiteAdsInfo> all = WebsiteAdsStore.getAllAds(cr);
        assertEquals(2, all.size());
        assertEquals("a.example", all.get(0).urlHost);
        assertEquals(7, all.get(0).adsCount);
        assertEquals(5, all.get(1).adsCount);

        assertTrue(WebsiteAdsStore.deleteAllAds(cr));
        assertTrue(WebsiteAdsStore.getAllAds(cr).isEmpty());
        assertNull(WebsiteAdsStore.getAllAds(null));
    }
}
