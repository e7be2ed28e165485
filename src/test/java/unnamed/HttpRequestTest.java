package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    @Test
    public void aPostSendsItsPayloadAndGetsTheDecryptedAnswer() throws Exception {
        final String[] sent = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", ex -> {
            sent[0] = ex.getRequestMethod();
            sent[1] = new String(ex.getRequestBody().readAllBytes());
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(AesCipher.encrypt("{\"se\":1}").getBytes());
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, zipped.size());
            ex.getResponseBody().write(zipped.toByteArray());
            ex.close();
        });
        server.createContext("/fail", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            PostRequest request = new PostRequest() {
                @Override
                public String buildPayload() {
                    return "q=1";
                }
            };
            request.url = base + "/ok";
            assertEquals("{\"se\":1}", request.request());
            assertEquals("POST", sent[0]);
            assertEquals("q=1", sent[1]);
            request.url = base + "/fail";
            assertNull(request.request());
            request.url = null;
            assertNull(request.request());

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            assertTrue(HttpRequestHelper.request(base + "/ok", null, out, null, "GET"));
            assertEquals("GET", sent[0]);
            assertFalse(HttpRequestHelper.request(base + "/fail", null, new ByteArrayOutputStream(), null, "GET"));
            assertFalse(HttpRequestHelper.request(base + "/ok", null, new ByteArrayOutputStream(), null, "PUT"));
        } finally {
            server.stop(0);
        }
    }
}
