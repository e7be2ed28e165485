package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowserDataManagerTest {
    final BrowserDataManager manager = BrowserDataManager.getInstance();

    /** The database helper keeps an earlier test's database open: start from this test's own, empty one. */
    @Before
    public void ownDatabase() throws Exception {
        Shadows.shadowOf(manager.worker.getLooper()).idle();
        LockerReset.drop(BrowserDatabase.class);
    }

    void send(int what, Object obj) {
        manager.worker.sendMessage(manager.worker.obtainMessage(what, obj));
    }

    ArrayList<ArrayList<HistoryEntry>> loadHistory(ArrayList<String> titles) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final ArrayList<ArrayList<HistoryEntry>> out = new ArrayList<>();
        manager.loadHistory((t, groups) -> {
            titles.addAll(t);
            out.addAll(groups);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return out;
    }

    @Test
    public void visitsAreListedUnderTodayAndBookmarksSurviveClearingHistory() throws Exception {
        send(1, new String[]{"http://a.example/", "A"});
        send(1, new String[]{"http://b.example/", "B"});
        manager.updateBookmark("http://b.example/", true);
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<ArrayList<HistoryEntry>> groups = loadHistory(titles);
        assertEquals("Today", titles.get(0));
        assertEquals(2, groups.get(0).size());
        HistoryEntry b = groups.get(0).get(0).url.equals("http://b.example/") ? groups.get(0).get(0) : groups.get(0).get(1);
        assertTrue(b.starred);

        manager.clearHistory();
        titles.clear();
        assertTrue(loadHistory(titles).isEmpty());
        assertEquals(1, manager.getBookmarkCount());
    }

    @Test
    public void blankAddressIsNeverBookmarkedAndAnswersAtOnce() throws Exception {
        final boolean[] answer = {true};
        manager.checkBookmark(" ", (url, result) -> answer[0] = result);
        assertFalse(answer[0]);

        manager.updateBookmark("http://c.example/", true);
        final CountDownLatch done = new CountDownLatch(1);
        manager.checkBookmark("http://c.example/", (url, result) -> {
            answer[0] = result;
            done.countDown();
        });
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answer[0]);
    }
}
