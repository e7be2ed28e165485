/*
 * Builds the privacy menu popup with three items: change password, delete and set security
 * question. Each item is styled for day or night, and a tap is passed to the MenuListener before
 * the popup closes. The security question item is hidden once a saved answer exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.privacy.ui.activity.PrivacyHomeActivity;

public final class PrivacyMenuPopup extends BasePopup implements View.OnClickListener {
    private View contentView;

    private boolean whiteTheme;

    public PrivacyHomeActivity.MenuListener listener;

    public PrivacyMenuPopup(Context context) {
        super(context, 2);
        // whiteTheme holds the night-mode setting; when it is true, setupItemStyle uses the _black
        // background drawable and the night text colour.
        whiteTheme = BrowserSettings.getInstance(context).nightMode;
    }

    @Override
    public final View createContentView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.privacy_popupwindow, null);
        return contentView;
    }

    @Override
    public final void setupContent() {
        setupItemStyle(R.id.change_password);
        setupItemStyle(R.id.delete);
        setupItemStyle(R.id.set_security_question);
        // A non-empty stored answer means a question has been set, so the item is hidden; after
        // resetPrivacy stores an empty answer, the item shows again.
        if (!TextUtils.isEmpty(PrivacyPrefs.getInstance().getPrivacyAnswer())) {
            contentView.findViewById(R.id.set_security_question).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password:
                if (listener != null) {
                    listener.onChangePassword();
                }
                break;
            case R.id.delete:
                if (listener != null) {
                    listener.onDelete();
                }
                break;
            case R.id.set_security_question:
                if (listener != null) {
                    listener.onSetSecurityQuestion();
                }
                break;
        }
        // Dismisses after any click, including ids not handled above and taps made when no
        // listener is set.
        dismiss();
    }

    /**
     * Wires the item to this popup's onClick and styles it; each call also sets the popup
     * background, always to the same drawable for the current theme.
     */
    private void setupItemStyle(int resId) {
        TextView view = contentView.findViewById(resId);
        view.setOnClickListener(this);
        if (!whiteTheme) {
            contentView.setBackgroundResource(R.drawable.circle_corner_bg_white);
            view.setTextColor(0xff444444);
            view.setBackgroundResource(R.drawable.selector_bg);
        } else {
            contentView.setBackgroundResource(R.drawable.circle_corner_bg_black);
            view.setTextColor(0xff919ea9);
            view.setBackgroundResource(R.drawable.selector_bg_white);
        }
    }
}
