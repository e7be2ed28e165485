/*
 * Performs a single blocking HTTP POST or GET and copies the response body into the caller's
 * stream. A fresh client wrapper with timeouts is made for each call and shut down afterwards. The
 * result is true only when a 2xx response body was copied without an exception. Other statuses, an
 * unknown method, a missing body and any exception or error all give false.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public final class HttpRequestHelper {
    public static boolean request(String url, byte[] body, OutputStream outputStream, String contentType, String method) {
        // Shut down in the finally block on every path, including the early returns.
        HttpClientWrapper client = new HttpClientWrapper();
        client.setTimeouts(5000, 30000);
        // Kept so that its content can be consumed in finally, whether the call succeeded or
        // failed.
        HttpEntity entity = null;
        boolean success = false;
        try {
            HttpResponse response = null;
            // Method names are matched case-sensitively; anything other than POST or GET leaves
            // response null and returns false.
            if ("POST".equals(method)) {
                HttpPost post = new HttpPost(url);
                ByteArrayEntity entityRequest = new ByteArrayEntity(body);
                entityRequest.setContentType(contentType);
                post.setEntity(entityRequest);

                // Ask the server for a gzip-compressed response
                post.setHeader("Accept-Encoding", "gzip");

                response = client.execute(post);
            } else if ("GET".equals(method)) {
                HttpGet get = new HttpGet(url);
                response = client.execute(get);
            }

            if (response != null) {
                StatusLine status = response.getStatusLine();
                if (status != null) {
                    int code = status.getStatusCode();
                    if (code >= 200 && code < 300) {
                        entity = response.getEntity();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }

            // Automatically handle Gzip content encoding
            HttpEntity responseEntity = response.getEntity();
            InputStream inputStream = null;
            if (responseEntity != null) {
                // Content-Encoding is checked on the response for both methods; a missing header
                // counts as not compressed.
                boolean isGzip = "gzip".equalsIgnoreCase(
                    responseEntity.getContentEncoding() != null ? responseEntity.getContentEncoding().getValue() : ""
                );
                if (isGzip) {
                    inputStream = new GZIPInputStream(responseEntity.getContent());
                } else {
                    inputStream = responseEntity.getContent();
                }
            }
            if (inputStream != null) {
                AssetUtil.copyStream(inputStream, outputStream);
                // Set only after the copy returns, so a failure partway through copying still
                // yields false.
                success = true;
                CryptoUtil.closeQuietly(inputStream);
            } else {
                success = false;
            }
        } catch (Exception e2) {
        } catch (Error e3) {
        } finally {
            client.shutdown();
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (Exception e4) {
                }
            }
        }

        return success;
    }
}
