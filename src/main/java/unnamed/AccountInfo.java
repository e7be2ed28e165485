package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

/** Voice search through the system's speech recogniser; the result comes back as request 4101. */
public final class AccountInfo {
    static Intent voiceIntent() {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
    }

    public static boolean isVoiceSearchAvailable(Activity activity) {
        return !activity.getPackageManager().queryIntentActivities(voiceIntent(), 0).isEmpty();
    }

    public static void startVoiceSearch(Activity activity) {
        try {
            activity.startActivityForResult(voiceIntent(), 4101);
        } catch (Exception e) {
        }
    }

    /** The name of this app's signed-in account, "" when none. */
    public static String getAccountId(android.content.Context context) {
        android.accounts.Account[] accounts = android.accounts.AccountManager.get(context).getAccountsByType(context.getPackageName());
        return accounts.length > 0 ? accounts[0].name : "";
    }
}
