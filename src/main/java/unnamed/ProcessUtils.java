package unnamed;

import android.app.Application;

import java.io.Closeable;

/**
 * Process helpers: the name of the running process, closing a stream without throwing.
 */
public final class ProcessUtils {

    public static String getProcessName() {
        return Application.getProcessName();
    }

    /** The text's UTF-8 bytes, each XORed with the key's bytes in turn. */
    public static byte[] encodeWith(String text, String key) {
        byte[] data = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] k = key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= k[i % k.length];
        }
        return data;
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
