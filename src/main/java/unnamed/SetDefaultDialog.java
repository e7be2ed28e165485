/*
 * A prompt asking the user to make this browser the default, which opens the settings screen for
 * that. Building the dialog records state: the constructor saves the current time as the last time
 * shown and raises the shown count in both BrowserSettings and preferences. This happens for every
 * constructed instance, whether or not it is shown. setSource tags where the prompt came from and
 * reports a counter right away, and the same source picks a second counter when OK is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.settings.SetDefaultBrowserActivity;

public final class SetDefaultDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView okButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView messageView;
    /**
     * Stays -1 until setSource is called; values outside 1 to 5 report no source counter in either
     * method.
     */
    private int source = -1;

    private SetDefaultDialog(Context context, byte i) {
        super(context, R.style.dialog);
        setContentView(R.layout.set_default_dialog);
        this.context = context;
        this.closeButton = findViewById(R.id.dialog_close);
        this.closeButton.setOnClickListener(this);
        this.okButton = findViewById(R.id.ok_btn);
        this.okButton.setOnClickListener(this);
        this.titleView = findViewById(com.facebook.ads.R.id.title);
        this.messageView = findViewById(R.id.msg);
        DefaultPrefs.putLong(this.context, "sp_key_last_show_set_default_browser_time", System.currentTimeMillis());
        // Example: a stored count of 2 becomes 3, and it is written to the settings field and to
        // the preference key so the two agree.
        int counts = BrowserSettings.getInstance(this.context).setDefaultBrowserCount + 1;
        BrowserSettings settings = BrowserSettings.getInstance(this.context);
        settings.setDefaultBrowserCount = counts;
        DefaultPrefs.putInt(settings.appContext, "sp_key_show_set_default_browser_counts", counts);
    }

    public SetDefaultDialog(Context context) {
        this(context, (byte) 0);
    }

    @Override
    public final void onClick(View view) {
        // A null view is ignored and the dialog stays open.
        if (view != null) {
            switch (view.getId()) {
                case R.id.dialog_close:
                    DensityUtils.dismissSafely(this);
                    FeatureStats.reportCounterStat(this.context, 11331, 1);
                    return;
                case R.id.ok_btn:
                    // The dialog is dismissed before the settings activity starts; the event and
                    // the source counter are sent after that.
                    DensityUtils.dismissSafely(this);
                    this.context.startActivity(new Intent(this.context, SetDefaultBrowserActivity.class));
                    Bundle bundle = new Bundle();
                    bundle.putString("name_s", "set_as_default_browser");
                    bundle.putString("from_source_s", "dialog_show");
                    EventTracker.sendEvent(67262581, bundle);
                    // Each source code maps to a different counter here and in setSource. For
                    // example, source 3 reports 11702 when it is set and 11456 when OK is tapped.
                    switch (this.source) {
                        case 1:
                            FeatureStats.reportCounterStat(this.context, 11458, 1);
                            return;
                        case 2:
                            FeatureStats.reportCounterStat(this.context, 11459, 1);
                            return;
                        case 3:
                            FeatureStats.reportCounterStat(this.context, 11456, 1);
                            return;
                        case 4:
                            FeatureStats.reportCounterStat(this.context, 11457, 1);
                            return;
                        case 5:
                            FeatureStats.reportCounterStat(this.context, 11460, 1);
                            return;
                        default:
                            return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * With no title view found, the text is dropped without error; setMessageText below treats a
     * missing message view the same way.
     */
    public final void setTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    public final void setMessageText(String message) {
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * The source is stored before the counter is reported, so a later OK tap uses the same value.
     */
    public final void setSource(int source) {
        this.source = source;
        switch (source) {
            case 1:
                FeatureStats.reportCounterStat(this.context, 11704, 1);
                return;
            case 2:
                FeatureStats.reportCounterStat(this.context, 11705, 1);
                return;
            case 3:
                FeatureStats.reportCounterStat(this.context, 11702, 1);
                return;
            case 4:
                FeatureStats.reportCounterStat(this.context, 11703, 1);
                return;
            case 5:
                FeatureStats.reportCounterStat(this.context, 11706, 1);
                return;
            default:
                return;
        }
    }
}
