/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes ciphertext
 * around as Base64 text. On every call, each direction builds a fresh 16-byte key from the static
 * key string and a fresh Cipher, so no cipher state is shared between calls. Crypto exceptions are
 * printed and swallowed instead of being thrown to the caller.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * createKey reads this on every call; the static initializer assigns it before any method of
     * the class can run.
     */
    private static String secretKey = "";

    static {
        secretKey = "AES_KEY_PLACEHOLDER";
    }

    /**
     * Returns null for null or empty input. getBytes uses the platform default charset, and
     * decrypt's new String uses the same default, so a round trip on one device gives back the
     * original text.
     */
    public static String encrypt(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        byte[] byteContent = null;
        SecretKeySpec key = createKey();
        try {
            Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byteContent = cipher.doFinal(content.getBytes());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(byteContent, Base64.DEFAULT);
    }

    /**
     * Expects Base64 text produced by encrypt. Returns null for empty input, and also when
     * decryption fails: a wrong key or corrupt data is caught and content2 stays null.
     */
    public static String decrypt(String content) {
        if (content == null || content.length() == 0) {
            return null;
        }

        byte[] content2 = null;
        SecretKeySpec key = createKey();

        try {
            Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, key);
            content2 = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        if (content2 != null) {
            return new String(content2);
        }
        return null;
    }

    private static Cipher getCipher() {
        // ECB takes no IV, so init in both directions needs only the key, and the output depends
        // only on the key and the input.
        final String cipherName = "AES/ECB/PKCS5Padding";

        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance(cipherName);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return cipher;
    }

    private static SecretKeySpec createKey() {
        byte[] data = secretKey.getBytes();
        // padKey always returns 16 bytes, so the spec is an AES-128 key whatever the string's
        // length. For example, a 5-byte string gives those 5 bytes plus 11 zeros.
        return new SecretKeySpec(padKey(data), "AES");
    }

    // Copies the key bytes into a zero-filled 16-byte array, truncating longer keys
    private static byte[] padKey(byte[] sKey) {
        byte[] keys = new byte[16];
        for (int i = 0; i < sKey.length && i < keys.length; i++) {
            keys[i] = sKey[i];
        }
        return keys;
    }


}
