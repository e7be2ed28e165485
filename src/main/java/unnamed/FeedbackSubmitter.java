/*
 * Fetches a feedback entry, a title and a URL, from a remote endpoint on a background task and
 * hands it to a caller-supplied callback. fetchFeedbackInfo builds a JSON description of the app
 * and device with buildParams, encrypts it with DES through encryptDes, Base64-encodes it and
 * posts it with postForBytes; the JSON reply is parsed into a FeedbackResult. A static running
 * flag allows one request at a time: it is set before the task is queued and cleared in the task's
 * finally block. The callback is invoked from inside the queued task, not on the caller's thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackSubmitter {
    private static final String PASSWORD = "DES_KEY_PLACEHOLDER";
    private static final String REQUEST_URL_COMMENT = "http://feedback.example/v2/fb/ginfo";
    /**
     * Shared across all calls; true from the moment a request is queued until its task finishes,
     * whichever path the task leaves by.
     */
    private static boolean running = false;

    /**
     * Encrypts the platform-default bytes of source with a DES key built from the platform-default
     * bytes of key, and returns the cipher bytes. Any failure, including a key shorter than the
     * eight bytes DESKeySpec needs, is swallowed and yields null.
     */
    public static byte[] encryptDes(String source, String key) {
        byte[] encryptByte = null;
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            encryptByte = cipher.doFinal(source.getBytes());
        } catch (Throwable ignore) {
        }
        return encryptByte;
    }

    /**
     * Callers that arrive while a request is in flight get onResult(null) at once, so a null
     * result means busy rather than failed. Every other path delivers a non-null FeedbackResult,
     * at most once, when a callback is given.
     */
    public static void fetchFeedbackInfo(final Context context, final ResultCallback callback) {
        if (running) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        running = true;
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    boolean parseSuccess = false;
                    FeedbackResult result = new FeedbackResult();
                    // An empty or null params string, which buildParams returns when no client id
                    // is available, ends the request with hasError set and "invalid params" before
                    // any network work.
                    final String params = buildParams(context);
                    if (TextUtils.isEmpty(params)) {
                        result.errorMessage = "invalid params";
                        result.hasError = true;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        return;
                    }
                    String des = Base64.encodeToString(encryptDes(params, PASSWORD),
                            Base64.NO_WRAP);
                    // The endpoint can be replaced by setting the feedback.url system property;
                    // otherwise the built-in address is used.
                    final String url = System.getProperty("feedback.url", REQUEST_URL_COMMENT);
                    byte[] response = postForBytes(context, url, des.getBytes());

                    if (response != null) {
                        try {
                            JSONObject json = new JSONObject(new String(response));
                            // Only error_code 0 is treated as a usable reply; any other code, a
                            // missing field or malformed JSON leaves parseSuccess false.
                            if (json.getInt("error_code") == 0) {
                                result.url = json.getJSONObject("data").getString(
                                        "url");
                                result.title = json.getJSONObject("data").getString(
                                        "title");
                                // The server sends the title Base64-encoded; it is decoded and
                                // read as UTF-8 before the emptiness check below.
                                result.title = new String(Base64.decode(result.title,
                                        Base64.NO_WRAP), "utf-8");
                                Uri.parse(result.url);
                                // success is set only when both url and title have text, yet
                                // parseSuccess is set either way, so a well-formed reply with an
                                // empty field reaches the callback with success false and hasError
                                // false.
                                if (!TextUtils.isEmpty(result.url)
                                        && !TextUtils.isEmpty(result.title)) {
                                    result.success = true;
                                }
                                parseSuccess = true;
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    if (!parseSuccess) {
                        result.errorMessage = "repsone is invalid";
                        result.hasError = true;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } finally {
                    // Clearing the flag in finally reopens the gate after the early returns and
                    // after any exception thrown inside the task.
                    running = false;
                }
            }
        });
    }

    /**
     * Posts body to url and returns the full response bytes, or null on a non-200 status or any
     * exception along the way.
     */
    private static byte[] postForBytes(Context context, String url, byte[] body) {
        ByteArrayOutputStream responseBuffer = null;
        OutputStream requestStream = null;
        InputStream responseStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Fixed-length streaming sends the body with a known Content-Length instead of
            // buffering; both timeouts are 20 seconds.
            connection.setFixedLengthStreamingMode(body.length);
            connection.setReadTimeout(20000);
            connection.setConnectTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            requestStream = connection.getOutputStream();
            requestStream.write(body);
            requestStream.flush();
            requestStream.close();
            int responseCode = connection.getResponseCode();
            // This preference flag is set once a status code has been read, whether or not that
            // code is 200.
            DefaultPrefs.putBoolean(context, "show_questionnaire_before", true);
            if (responseCode != 200) {
                return null;
            }
            responseBuffer = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            responseStream = connection.getInputStream();
            // Reads in 1 KB chunks until end of stream, appending only chunks that carried bytes.
            while (true) {
                int read = responseStream.read(buffer);
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    responseBuffer.write(buffer, 0, read);
                }
            }
            return responseBuffer.toByteArray();
        } catch (Throwable ignore) {
            return null;
        } finally {
            // All three streams are closed quietly on every path; the request stream was already
            // closed above, so this second close covers only the failure case.
            CryptoUtil.closeQuietly(requestStream);
            CryptoUtil.closeQuietly(responseBuffer);
            CryptoUtil.closeQuietly(responseStream);
        }
    }

    /**
     * Collects app and device facts into a JSON string, or returns null when no client id is
     * available or JSON building fails; nothing is sent without a client id.
     */
    private static String buildParams(Context context) {
        String params = null;
        // Falls back to the default channel when none is stored, and encodes the channel with
        // CryptoUtil only when one was found.
        String channel = AppUtil.getChannelId(context);
        if (TextUtils.isEmpty(channel)) {
            channel = AppUtil.getDefaultChannel(context);
        }
        if (!TextUtils.isEmpty(channel)) {
            channel = CryptoUtil.encode(channel);
        }
        String client_id = AppUtil.getClientId(context, null);
        String pname = context.getPackageName();

        String lang = getLanguage();
        String country = getCountry();
        String language;
        // Builds a lowercase language tag: language "en" with country "US" becomes "en_us",
        // language alone gives "en", and no language omits the field.
        if (TextUtils.isEmpty(lang)) {
            language = null;
        } else {
            if (!TextUtils.isEmpty(country)) {
                country = country.toLowerCase();
            }
            language = lang.toLowerCase();
            if (!TextUtils.isEmpty(country)) {
                language = language + "_" + country;
            }
        }
        // Stays null if the package lookup fails, and the vc field is then left out.
        String versionCode = null;
        try {
            versionCode = String.valueOf(context.getPackageManager()
                    .getPackageInfo(pname, 0).versionCode);
        } catch (Exception ignore) {
        }
        String mcc = LocaleUtils.getMcc(context);
        // Total memory divided by 1000 and truncated, so a reading of 3999999 becomes 3999.
        long memoryTotal = (long) (MemoryStats.getTotalMemory() / 1000.0F);
        int screenWidth;
        WindowManager wd = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels; 0 when no window manager is available, and the
        // field is then skipped.
        if (wd != null) {
            Point displaySize = new Point();
            wd.getDefaultDisplay().getSize(displaySize);
            screenWidth = displaySize.x;
        } else {
            screenWidth = 0;
        }
        String[] zoneInfo = TimeZoneUtils.getZoneInfo();
        try {
            JSONObject json = new JSONObject();
            // Optional values are added only when present; pname, pid, os, memory_total,
            // local_zone and time are always sent once a client id exists.
            if (!TextUtils.isEmpty(client_id)) {
                json.put("client_id", client_id);
                if (!TextUtils.isEmpty(channel)) {
                    json.put("channel", channel);
                }
                if (!TextUtils.isEmpty(versionCode)) {
                    json.put("vc", versionCode);
                }
                if (!TextUtils.isEmpty(language)) {
                    json.put("lang", language);
                }
                json.put("pname", pname);
                json.put("pid", 590);
                json.put("os", Build.VERSION.SDK_INT);
                if (!TextUtils.isEmpty(mcc)) {
                    json.put("mccode", mcc);
                }
                if (screenWidth != 0) {
                    json.put("screen_width", screenWidth);
                }
                json.put("memory_total", memoryTotal);
                if (Build.MANUFACTURER != null) {
                    json.put("manu_facturer", Build.MANUFACTURER);
                }
                if (Build.MODEL != null) {
                    json.put("model", Build.MODEL);
                }
                // Only the first element of the time zone info is sent.
                json.put("local_zone", zoneInfo[0]);
                json.put("time", System.currentTimeMillis());
                params = json.toString();
            }
        } catch (JSONException ignore) {
        }
        return params;
    }

    /**
     * Default locale's language code, or null if reading it throws.
     */
    private static String getLanguage() {
        try {
            String s = Locale.getDefault().getLanguage();
            return s;
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Default locale's country code, or null if reading it throws.
     */
    private static String getCountry() {
        try {
            String s = Locale.getDefault().getCountry();
            return s;
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Receives null when a request was already running, otherwise a FeedbackResult.
     */
    public interface ResultCallback {
        void onResult(FeedbackResult result);
    }

    /**
     * Filled by the background task: url and title on a parsed reply, hasError and errorMessage on
     * a failure path.
     */
    public static final class FeedbackResult {
        String title;
        String url;
        boolean success;
        boolean hasError = false;
        String errorMessage = null;
    }
}
