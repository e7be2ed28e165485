/*
 * Posts buildPayload() as form-encoded bytes to url, collects the response in memory and returns
 * it after AesCipher.decrypt. Subclasses set url and implement buildPayload. A null or empty url
 * makes request() return null without any network call.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public abstract class PostRequest implements PayloadBuilder {
    public String url = null;

    public final String request() {
        String body = "";
        if (TextUtils.isEmpty(this.url)) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            new HttpRequestUtils();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The send result is not checked, so when nothing arrives the empty buffer is what
            // gets decrypted. Both getBytes and toString use the platform default charset.
            HttpRequestUtils.sendHttpRequest(this.url, buildPayload().getBytes(), byteArrayOutputStream, "application/x-www-form-urlencoded", "POST");
            String encryptedBody = byteArrayOutputStream.toString();
            body = AesCipher.decrypt(encryptedBody);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                    return body;
                } catch (Exception e) {
                    return body;
                }
            }
            return body;
        } catch (Exception e2) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                    return body;
                } catch (Exception e3) {
                    return body;
                }
            }
            return body;
        } catch (Throwable th) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }
}
