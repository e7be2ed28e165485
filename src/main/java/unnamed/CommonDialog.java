/*
 * A themed prompt dialog with a title, a message, an editable input and up to three buttons, built
 * from one content layout and shown centered across the full window width. The public constructor
 * first runs the private one, which inflates the layout and caches the views, and then colors
 * backgrounds and text for night or day mode. Callers then set texts and attach listeners. Each
 * set...ClickListener call also sets that button's label, so a button has its label only once its
 * listener is given. applyTheme later recolors the left and middle button texts from the stored
 * mode and gives the right button the blue resource color.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class CommonDialog extends Dialog {
    /**
     * Stored by the public constructor so applyTheme can choose the same palette later; it stays
     * false while only the private constructor has run.
     */
    private boolean nightMode = false;
    private Context context;
    protected View rootLayout;
    protected TextView titleView;
    protected TextView messageView;
    protected EditText inputView;
    protected TextView rightButton;
    protected TextView middleButton;
    protected TextView leftButton = null;

    /**
     * Must run before any theming because it sets the content view, and every findViewById here
     * and in the public constructor depends on it. The window layout -1, -2 means MATCH_PARENT
     * width and WRAP_CONTENT height.
     */
    private CommonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.common_dialog3);
        this.context = context;
        this.rootLayout = findViewById(R.id.dialog_layout);
        this.titleView = findViewById(R.id.dialog_title);
        this.messageView = findViewById(R.id.dialog_message);
        this.inputView = findViewById(R.id.dialog_message_value);
        this.rightButton = findViewById(R.id.btn_right);
        this.middleButton = findViewById(R.id.btn_middle);
        this.leftButton = findViewById(R.id.btn_left);
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_translate_anim);
        window.setGravity(Gravity.CENTER);
        window.setLayout(-1, -2);
    }

    /**
     * Both branches color the same set of views. The night branch returns early, so the day block
     * below runs only when nightMode is false.
     */
    public CommonDialog(Context context, boolean nightMode) {
        this(context);
        this.nightMode = nightMode;
        if (nightMode) {
            this.rootLayout.setBackgroundColor(-16777216);
            this.titleView.setTextColor(-7233879);
            this.messageView.setTextColor(-7233879);
            this.inputView.setTextColor(-7233879);
            // The divider is not cached in a field; only these theme lines use it.
            findViewById(R.id.divider).setBackgroundColor(452984831);
            this.leftButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.middleButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.rightButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.rightButton.setTextColor(-7233879);
            return;
        }
        this.rootLayout.setBackgroundColor(-1);
        this.titleView.setTextColor(-12303292);
        this.messageView.setTextColor(-12303292);
        this.inputView.setTextColor(-12303292);
        findViewById(R.id.divider).setBackgroundColor(436207616);
        this.leftButton.setBackgroundResource(R.drawable.selector_bg);
        this.middleButton.setBackgroundResource(R.drawable.selector_bg);
        this.rightButton.setBackgroundResource(R.drawable.selector_bg);
        this.rightButton.setTextColor(-12303292);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    public final void setInputText(CharSequence text) {
        this.inputView.setText(text);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    @Override
    public final void setTitle(int resId) {
        this.titleView.setText(resId);
    }

    /**
     * Sets the right button's label to the yes string as well as its listener, so the button shows
     * that text only after this call.
     */
    public final void setYesClickListener(View.OnClickListener listener) {
        this.rightButton.setText(R.string.common_yes);
        this.rightButton.setOnClickListener(listener);
    }

    public final void setNoClickListener(View.OnClickListener listener) {
        this.middleButton.setText(R.string.common_no);
        this.middleButton.setOnClickListener(listener);
    }

    public final void setCancelClickListener(View.OnClickListener listener) {
        this.leftButton.setText(R.string.cancel);
        this.leftButton.setOnClickListener(listener);
    }

    /**
     * Only ever makes the middle button visible; nothing here hides it, so its starting visibility
     * comes from the layout.
     */
    public final void showMiddleButton() {
        this.middleButton.setVisibility(View.VISIBLE);
    }

    private void setLeftTextColor(int color) {
        this.leftButton.setTextColor(color);
    }

    private void setMiddleTextColor(int color) {
        this.middleButton.setTextColor(color);
    }

    /**
     * Returns the field's current text, including any edits the user made after setInputText.
     */
    public final String getInputText() {
        return this.inputView.getText().toString();
    }

    /**
     * Left and middle get the same text color the constructor gave the title for that mode. The
     * right button's mode color from the constructor is replaced by the blue resource color in
     * both modes.
     */
    public final void applyTheme() {
        if (this.nightMode) {
            setLeftTextColor(-7233879);
            setMiddleTextColor(-7233879);
        } else {
            setLeftTextColor(-12303292);
            setMiddleTextColor(-12303292);
        }
        int color = this.context.getResources().getColor(R.color.blue);
        this.rightButton.setTextColor(color);
    }
}
