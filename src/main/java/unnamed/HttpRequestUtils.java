/*
 * Sends one blocking HTTP POST or GET through HttpClientWrapper. A 2xx response body is copied
 * into the caller's OutputStream, and it is gunzipped first when the server reports gzip. The
 * boolean result says whether a body was copied, and it is the only way failures are reported.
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

/**
 * HTTP请求发送类
 *
 */
public final class HttpRequestUtils {
    /**
     * 发送HTTP请求
     *
     * @param requestUrl  请求URL地址
     * @param data        待发送请求正文数据
     * @param output      服务器响应输出流
     * @param contentType 请求正文类型
     * @param method      请求方法
     * @return 请求结果
     */
    public static boolean sendHttpRequest(String requestUrl, byte[] data, OutputStream output, String contentType, String method) {
        // A new wrapper is made for each call, with timeouts of 5000 and 30000 ms, and it is
        // released in the finally block.
        HttpClientWrapper clienWrapper = new HttpClientWrapper();
        clienWrapper.setTimeouts(5000, 30000);
        InputStream contentStream = null;
        boolean isSuccess = false;
        try {
            HttpResponse httpResponse = null;
            // The method string is compared case-sensitively, and any value other than "POST" or
            // "GET" sends nothing and returns false.
            if ("POST".equals(method)) {
                HttpPost httpPost = new HttpPost(requestUrl);
                ByteArrayEntity taskEntity = new ByteArrayEntity(data);
                taskEntity.setContentType(contentType);
                httpPost.setEntity(taskEntity);
                // Only POST asks for gzip, which is why the response may need the GZIPInputStream
                // branch below.
                httpPost.setHeader("Accept-Encoding", "gzip");
                httpResponse = clienWrapper.execute(httpPost);
            } else if ("GET".equals(method)) {
                httpResponse = clienWrapper.execute(new HttpGet(requestUrl));
            }
            if (httpResponse != null) {
                StatusLine statusLine = httpResponse.getStatusLine();
                if (statusLine != null) {
                    int statusCode = statusLine.getStatusCode();
                    // Only 2xx statuses are read; a 304 or a 500, for example, leaves isSuccess
                    // false and writes nothing to output.
                    if (statusCode >= 200 && statusCode < 300) {
                        HttpEntity httpEntity = httpResponse.getEntity();
                        if (httpEntity != null) {
                            // A missing Content-Encoding header is compared as "", so the plain
                            // stream is used.
                            if ("gzip".equalsIgnoreCase(httpEntity.getContentEncoding() != null ? httpEntity.getContentEncoding().getValue() : "")) {
                                contentStream = new GZIPInputStream(httpEntity.getContent());
                            } else {
                               contentStream = httpEntity.getContent();
                            }
                        }
                        if (contentStream != null) {
                            AssetUtil.copy(contentStream, output);
                            // The flag is set only after the copy returns, so a copy that throws
                            // gives false, though output may already hold part of the body.
                            isSuccess = true;
                            CryptoUtil.closeQuietly(contentStream);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e) {
        } finally {
            clienWrapper.release();
            // Returning from finally means every Exception or Error caught above ends as the
            // current isSuccess value.
            return isSuccess;
        }
    }
}
