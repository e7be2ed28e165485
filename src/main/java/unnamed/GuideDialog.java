/*
 * A guide dialog that inflates its layout, exposes its views as public fields for callers to fill,
 * and colors the container, the two texts and the confirm button for a dark or light theme. The
 * close icon dismisses the dialog through DensityUtils.dismissSafely and reports a counter.
 * Touches outside the dialog do not cancel it, while the back key still can because cancelable
 * keeps the Dialog default.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class GuideDialog extends Dialog {
    private boolean darkTheme;
    public TextView titleView;
    public TextView contentView;
    public Button confirmButton;
    public ImageView headerImage;
    public LinearLayout mainContainer;
    public ImageView closeImage;
    public boolean autoDismiss = false;

    private GuideDialog(Context context, boolean darkTheme, byte b) {
        super(context, R.style.dialog);
        this.darkTheme = darkTheme;
        setContentView(R.layout.guide_dialog);
        this.titleView = findViewById(R.id.title_textview);
        this.contentView = findViewById(R.id.content_textview);
        this.confirmButton = findViewById(R.id.confirm_button);
        this.mainContainer = findViewById(R.id.dialog_main);
        this.headerImage = findViewById(R.id.header_img);
        this.closeImage = findViewById(R.id.dialog_close);
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DensityUtils.dismissSafely(GuideDialog.this);
                FeatureStats.reportCounterStat(GuideDialog.this.getContext(), 11545, 1);
            }
        });
        // One darkTheme flag picks the background, a single shared text color and the button
        // selector, so the title and content text always match.
        this.mainContainer.setBackgroundColor(this.darkTheme ? -16777216 : -1);
        int textColor = this.darkTheme ? -7233879 : -12303292;
        this.titleView.setTextColor(textColor);
        this.contentView.setTextColor(textColor);
        int buttonSelector = this.darkTheme ? R.drawable.selector_bg_white : R.drawable.selector_bg;
        this.confirmButton.setBackgroundResource(buttonSelector);
        setCanceledOnTouchOutside(false);
    }

    public GuideDialog(Context context, boolean darkTheme) {
        this(context, darkTheme, (byte) 0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
