/*
 * Keeps privacy-area state in LogicPrefs under three keys through the application Context: the
 * encoded security answer, a first-open flag and a lock-state flag. Every accessor is static, so
 * the object from getInstance carries no state. resetPrivacy clears the saved pattern in
 * WeatherCache, marks privacy as not yet opened and stores an empty answer.
 */
package unnamed;

import com.selvivo.browser.app.SuperBrowserApplication;

public class PrivacyPrefs {
    private static final String KEY_SAVED_PRIVACY_ANSWER = "sp_key_saved_privacy_answer";
    private static final String KEY_IS_FIRST_OPEN_PRIVACY = "sp_key_is_first_open_privacy";
    private static final String KEY_SHOULD_LOCK_STATE = "sp_key_should_lock_state";

    private static volatile PrivacyPrefs instance = null;

    private PrivacyPrefs() {
    }

    public static PrivacyPrefs getInstance() {
        if (instance == null) {
            synchronized (PrivacyPrefs.class) {
                instance = new PrivacyPrefs();
            }
        }
        return instance;
    }

    public static void resetPrivacy() {
        WeatherCache.getInstance(SuperBrowserApplication.appContext).setSavedPattern("");
        LogicPrefs.putBoolean(SuperBrowserApplication.appContext, KEY_IS_FIRST_OPEN_PRIVACY, true);
        LogicPrefs.putString(SuperBrowserApplication.appContext, KEY_SAVED_PRIVACY_ANSWER, "");
    }


    public static void savePrivacyAnswer(String answer) {
        // The answer is stored as encoded by DeviceInfoProvider.encode, and getPrivacyAnswer
        // returns that stored form, not the text passed in.
        LogicPrefs.putString(SuperBrowserApplication.appContext, KEY_SAVED_PRIVACY_ANSWER, DeviceInfoProvider.encode(answer));
    }

    public static String getPrivacyAnswer() {
        return LogicPrefs.getString(SuperBrowserApplication.appContext, KEY_SAVED_PRIVACY_ANSWER, "");
    }

    public static void markPrivacyOpened() {
        LogicPrefs.putBoolean(SuperBrowserApplication.appContext, KEY_IS_FIRST_OPEN_PRIVACY, false);
    }

    public static boolean isFirstOpenPrivacy() {
        return LogicPrefs.getBoolean(SuperBrowserApplication.appContext, KEY_IS_FIRST_OPEN_PRIVACY, true);
    }

    public static void setShouldLockState(boolean value) {
        LogicPrefs.putBoolean(SuperBrowserApplication.appContext, KEY_SHOULD_LOCK_STATE, value);
    }

    /**
     * Returns true when nothing has been stored yet, as isFirstOpenPrivacy also does.
     */
    public static boolean shouldLockState() {
        return LogicPrefs.getBoolean(SuperBrowserApplication.appContext, KEY_SHOULD_LOCK_STATE, true);
    }
}
