package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Opens the feedback page that the feedback server names; a failed request shows a toast, and a
 * request made while another runs does nothing.
 */
public final class FeedbackLauncher {
    public static void openFeedback(final Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        FeedbackSubmitter.fetchFeedbackInfo(context, new FeedbackSubmitter.ResultCallback() {
            @Override
            public void onResult(final FeedbackSubmitter.FeedbackResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            return;
                        }
                        if (result.success) {
                            DialogManager.openUrl(context, result.url);
                        } else {
                            DensityUtils.showToast(context, context.getString(com.goldeness.browser.R.string.feedback_failed));
                        }
                    }
                });
            }
        });
    }
}
