package unnamed;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogHubTest {

    private static boolean logged(int type, String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == type && tag.equals(item.tag) && item.msg.startsWith(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMessageGoesToTheLogUnderItsOutsideCallersName() throws Exception {
        ShadowLog.clear();
        Thread thread = new Thread(() -> {
            CallerTagLogger logger = new CallerTagLogger();
            logger.info("loaded %d items", 3);
            logger.error((String) null);
            logger.error(new IllegalStateException("broken"));
        });
        thread.start();
        thread.join();
        assertTrue(logged(Log.INFO, "Thread", "loaded 3 items"));
        assertTrue(logged(Log.ERROR, "Thread", "empty message"));
        assertTrue(logged(Log.ERROR, "Thread", "broken\njava.lang.IllegalStateException"));
    }
}
