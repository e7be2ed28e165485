/*
 * Shows a two-field credential dialog with a title, a subtitle, labels, edit fields, and
 * Cancel/action buttons. The caller fills in the labels with setUsernameLabel and
 * setPasswordLabel, attaches the listeners, and reads the entered values as plain strings through
 * getUsername and getPassword. The theme is chosen once in the public constructor and decides
 * text, background and divider colours. The window is made full width but, unlike
 * AlertDialogBuilder, it is not given bottom gravity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class LoginDialog extends Dialog {
    
	private Context context;
	
	protected View dialogLayout;

	protected TextView titleView;
	
	protected TextView subtitleView;

	protected TextView leftButton = null;

	protected TextView rightButton;
	
	protected EditText firstEdit;
	
	protected EditText secondEdit;
	
	protected TextView firstLabel;
	
	protected TextView secondLabel;

	private boolean darkTheme = false;
    
	/**
	 * No gravity is set, so the window position comes from the dialog style; the width is
	 * MATCH_PARENT and the height is WRAP_CONTENT.
	 */
	private LoginDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.common_dialog2);
		this.context=context;
		dialogLayout=(View) findViewById(R.id.dialog_layout);
		titleView=((TextView) findViewById(R.id.dialog_title));
		subtitleView=((TextView) findViewById(R.id.dialog_subtitle));
		firstLabel=(TextView) findViewById(R.id.first_label);
		firstEdit=(EditText) findViewById(R.id.first_edit);
		secondLabel=(TextView) findViewById(R.id.second_label);
		secondEdit=(EditText) findViewById(R.id.second_edit);
		rightButton=((TextView) findViewById(R.id.btn_right));
		leftButton=((TextView) findViewById(R.id.btn_left));
		setCancelable(true);
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_translate_anim);
		window.setLayout(-1, -2);

	}

	/**
	 * Both edit fields are recoloured with the labels, but the left button's text colour is left
	 * for updateButtonColors.
	 */
	public LoginDialog(Context paramContext, boolean isDark) {
		this(paramContext);
		this.darkTheme = isDark;
		if (darkTheme) {
		    dialogLayout.setBackgroundColor(-16777216);
			titleView.setTextColor(-7233879);
			subtitleView.setTextColor(-7233879);
			firstLabel.setTextColor(-7233879);
			secondLabel.setTextColor(-7233879);
			findViewById(R.id.divider).setBackgroundColor(
					452984831);
			leftButton.setBackgroundResource(R.drawable.selector_bg_white);
			rightButton.setBackgroundResource(R.drawable.selector_bg_white);
			rightButton.setTextColor(-7233879);
			
			firstEdit.setTextColor(-7233879);
			secondEdit.setTextColor(-7233879);
		} else {
		    dialogLayout.setBackgroundColor(-1);
			titleView.setTextColor(-12303292);
            subtitleView.setTextColor(-12303292);
            firstLabel.setTextColor(-12303292);
            secondLabel.setTextColor(-12303292);
			findViewById(R.id.divider).setBackgroundColor(
					436207616);
			leftButton.setBackgroundResource(R.drawable.selector_bg);
			rightButton.setBackgroundResource(R.drawable.selector_bg);
			rightButton.setTextColor(-12303292);
			firstEdit.setTextColor(-12303292);
			secondEdit.setTextColor(-12303292);
		}

	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
	
	public final void setSubtitle(CharSequence subtitle){
	    subtitleView.setText(subtitle);
	}
	
	public final void setUsernameLabel(){
	    firstLabel.setText(R.string.username);
	}
	
	/**
	 * Editable.toString gives an empty string, not null, for an empty field; getPassword behaves
	 * the same way.
	 */
	public final String getUsername() {
		return firstEdit.getText().toString();
	}
	
	public final boolean requestUsernameFocus() {
		return firstLabel.requestFocus();
	}

	public final String getPassword() {
		return secondEdit.getText().toString();
	}
	
	public final void setPasswordLabel(){
	    secondLabel.setText(R.string.password);
	}

	public final void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	public final void setTitle(int textResId) {
		this.titleView.setText(textResId);
	}

	/**
	 * The right button is always labelled with R.string.action; the listener must dismiss the
	 * dialog itself.
	 */
	public final void setRightListener(View.OnClickListener paramOnClickListener) {
	    rightButton.setText(R.string.action);
		this.rightButton.setOnClickListener(paramOnClickListener);
	}

	public final void setLeftListener(View.OnClickListener paramOnClickListener) {
		leftButton.setText(R.string.cancel);
		leftButton.setOnClickListener(paramOnClickListener);
	}

	private void setLeftTextColor(int color) {
		this.leftButton.setTextColor(color);
	}

	/**
	 * The left text follows the theme and the right is always blue, which overrides the
	 * right-button colour set in the constructor, so call this after construction.
	 */
	public final void updateButtonColors() {
		if (darkTheme) {
			setLeftTextColor(-7233879);
		} else {
			setLeftTextColor(-12303292);
		}
		final int rightColor = context.getResources().getColor(R.color.blue);
		rightButton.setTextColor(rightColor);
	}
}
