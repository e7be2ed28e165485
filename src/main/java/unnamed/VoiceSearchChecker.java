package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.selvivo.browser.app.SuperBrowserApplication;

/**
 * Voice search through the system's speech recogniser; its result comes back to the main
 * activity under request code 4101.
 */
public final class VoiceSearchChecker {

    public static boolean isSupported(Context context) {
        return !context.getPackageManager().queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    public static boolean isVoiceSearchEnabled(Context context) {
        return isSupported(context);
    }

    public static void startVoiceSearch(Activity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        try {
            activity.startActivityForResult(intent, 4101);
        } catch (ActivityNotFoundException e) {
        }
    }

    /** Where the engine of that key stands among the address bar's engines. */
    public static int getSearchEngineIndex(String engineKey) {
        return SearchEngineManager.getInstance(SuperBrowserApplication.appContext).indexOf(engineKey);
    }
}
