package unnamed;

import java.security.MessageDigest;

/**
 * Digests used to identify apps and devices.
 */
public final class DeviceInfoProvider {

    /** MD5 of the bytes as lowercase hex, or null when the digest is unavailable. */
    public static String digestBytes(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String digestString(String text) {
        return digestBytes(text.getBytes());
    }

    /** A stored secret (the privacy space's answer and password): its digest, never the text. */
    public static String encode(String text) {
        return digestString(text);
    }

    /** The key that news requests are encoded with: the digest of this device's build. */
    public static String get() {
        return digestString(android.os.Build.FINGERPRINT);
    }
}
