/*
 * A rating prompt with a five-star action, a dislike option, a feedback link and a close icon, all
 * handled by onClick. create builds and themes it and stores a dialog type. The show listener
 * reports a general counter and then an extra one for types 4097 and 4098. Each tap on these
 * controls reports an event naming the control and then dismisses the dialog. The five-star tap
 * also opens the app's store page and records the rating in settings and in preferences.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class RateDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Zero by default. Only 4097 and 4098 map to an extra show counter; any other value reports
     * only the general one.
     */
    private int dialogType = 0;
    private TextView feedbackButton;
    private ImageView closeButton;

    private RateDialog(Context context, boolean nightMode) {
        super(context, R.style.dialog);
        this.context = context;
        setContentView(R.layout.rate_dialog);
        findViewById(R.id.five_star).setOnClickListener(this);
        findViewById(R.id.no_like_layout).setOnClickListener(this);
        this.closeButton = findViewById(R.id.dialog_close);
        this.feedbackButton = findViewById(R.id.feedback);
        this.feedbackButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialog) {
                FeatureStats.reportCounterStat(RateDialog.this.context, 11064, 1);
                // Stays -1 when the type matches no case, and the eventCode > 0 check then skips
                // the second report.
                int eventCode = -1;
                switch (RateDialog.this.dialogType) {
                    case 4097:
                        eventCode = 11067;
                        break;
                    case 4098:
                        eventCode = 11068;
                        break;
                }
                if (eventCode > 0) {
                    FeatureStats.reportCounterStat(RateDialog.this.context, eventCode, 1);
                }
            }
        });
        if (nightMode) {
            findViewById(R.id.popup_cd_rootview).setBackgroundColor(-16777216);
            ((TextView) findViewById(R.id.if_like_textview)).setTextColor(-7233879);
            ((TextView) findViewById(R.id.donnot_like_textview)).setTextColor(-7233879);
            ((TextView) findViewById(R.id.five_start_textview)).setTextColor(-7233879);
            this.feedbackButton.setTextColor(-7233879);
        } else {
            findViewById(R.id.popup_cd_rootview).setBackgroundColor(-1);
            ((TextView) findViewById(R.id.if_like_textview)).setTextColor(-12303292);
            ((TextView) findViewById(R.id.donnot_like_textview)).setTextColor(-12303292);
            ((TextView) findViewById(R.id.five_start_textview)).setTextColor(-12303292);
            // In day mode the feedback text gets its own color rather than the shared day text
            // color used above.
            this.feedbackButton.setTextColor(-5461588);
        }
        // Outside touches do not close it, but it stays cancelable because cancelable keeps the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The type is set after construction but before any show, so the show listener, which reads it
     * at display time, sees the given value.
     */
    public static RateDialog create(Context context, int dialogType, boolean nightMode) {
        RateDialog dialog = new RateDialog(context, nightMode);
        dialog.dialogType = dialogType;
        dialog.getContext();
        return dialog;
    }

    @Override
    public final void onClick(View v) {
        String eventName = null;
        Context context = getContext();
        switch (v.getId()) {
            case R.id.dialog_close:
                eventName = "close";
                break;
            case R.id.no_like_layout:
                FeatureStats.reportCounterStat(this.context, 11379, 1);
                eventName = "do_not_like";
                break;
            case R.id.five_star:
                FeatureStats.reportCounterStat(this.context, 11380, 1);
                AppStoreLauncher.openInMarket(context, context.getPackageName(), null);
                BrowserSettings.getInstance(this.context).markRated();
                DefaultPrefs.putBoolean(context, "sp_key_click_rate_btn", true);
                eventName = "5-star_rating";
                break;
            case R.id.feedback:
                FeatureStats.reportCounterStat(this.context, 11066, 1);
                FeedbackLauncher.openFeedback(this.context);
                eventName = "feedback";
                break;
        }
        // eventName stays null only for an id not listed above; the dialog is dismissed in that
        // case too.
        if (eventName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("name_s", eventName);
            bundle.putString("container_s", "5-star_rating_dialog");
            EventTracker.sendEvent(67262581, bundle);
        }
        DensityUtils.dismissSafely(this);
    }
}
