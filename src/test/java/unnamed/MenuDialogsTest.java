package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void feedbackPostsToTheSetServerAndOpensThePageItNames() throws Exception {
        final AtomicInteger code = new AtomicInteger(0);
        final int[] bodyLength = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String form = "http://127.0.0.1:" + server.getAddress().getPort() + "/form";
        server.createContext("/fb", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                body.write(b);
            }
            bodyLength[0] = Base64.decode(body.toString(), Base64.NO_WRAP).length;
            byte[] answer = ("{\"error_code\":" + code.get() + ",\"data\":{\"url\":\"" + form + "\",\"title\":\""
                    + Base64.encodeToString("Survey".getBytes(), Base64.NO_WRAP) + "\"}}").getBytes();
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.setProperty("feedback.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/fb");
        try {
            RateDialog dialog = RateDialog.create(host, 0x1001, false);
            dialog.show();
            dialog.findViewById(R.id.feedback).performClick();
            assertFalse(dialog.isShowing());
            Intent intent = awaitStarted();
            assertEquals(form, intent.getDataString());
            assertTrue(bodyLength[0] > 0 && bodyLength[0] % 8 == 0);
            // the server refuses: nothing opens, a toast says so
            code.set(1);
            Thread.sleep(300);
            FeedbackLauncher.openFeedback(host);
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(host.getString(R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(host).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fiveStarsOpenTheStoreAndStopThePrompt() {
        DefaultPrefs.putBoolean(host, "sp_key_go_to_website", true);
        RateDialog dialog = RateDialog.create(host, 0x1001, false);
        dialog.show();
        dialog.findViewById(R.id.five_star).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(host).getNextStartedActivity().getDataString().startsWith("market://details?id=" + host.getPackageName()));
        assertTrue(DefaultPrefs.getBoolean(host, "sp_key_click_rate_btn", false));
        assertFalse(DefaultPrefs.getBoolean(BrowserSettings.getInstance(host).context, "sp_key_go_to_website", true));
    }

    @Test
    public void setDefaultPromptCountsItselfAndOpensTheDefaultScreen() {
        int before = BrowserSettings.getInstance(host).setDefaultBrowserCount;
        SetDefaultDialog dialog = new SetDefaultDialog(host);
        assertEquals(before + 1, BrowserSettings.getInstance(host).setDefaultBrowserCount);
        dialog.show();
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SetDefaultBrowserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
