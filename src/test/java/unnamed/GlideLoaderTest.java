package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class GlideLoaderTest {

    /** Serves a 40x20 PNG at the path on a local port; the caller stops the server. */
    static HttpServer servePicture(String path) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        return server;
    }

    @Test
    public void anImageIsLoadedAtTheAskedSizeOrItsFailureReported() throws Exception {
        HttpServer server = servePicture("/icon.png");
        final Object[] result = new Object[2];
        ImageLoader.LoadCallback callback = new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onFailed(String errorMsg) {
                result[1] = errorMsg;
            }
        };
        try {
            Context app = RuntimeEnvironment.getApplication();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            GlideLoader.loadImage(app, base + "/icon.png", callback, 20, 10);
            GlideLoader.loadImage(app, base + "/missing.png", callback, 20, 10);
            for (int i = 0; i < 100 && (result[0] == null || result[1] == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(20, ((Bitmap) result[0]).getWidth());
            assertNotNull(result[1]);
        } finally {
            server.stop(0);
        }
    }
}
