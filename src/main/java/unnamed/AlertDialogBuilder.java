/*
 * Shows a themed dialog anchored to the bottom of the screen, with a title, a message, up to three
 * text buttons and an optional tappable checkbox row, plus static helpers that build ready-made
 * SSL-error, form-resubmit, JavaScript confirm, JavaScript yes/no and Flash-warning prompts. The
 * public constructor looks up every view first and then applies the theme through setDarkTheme.
 * That method records darkTheme, which applyDefaultButtonColors and updateCheckbox later read to
 * pick matching colours. Button listeners do not close the dialog on their own, so the JavaScript
 * helpers dismiss through DialogManager before they resolve the JsResult. Callers read the
 * checkbox choice from the public checkboxChecked flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class AlertDialogBuilder extends Dialog {

	/**
	 * Kept so colour resources such as blue and black_text can be resolved whenever buttons or the
	 * checkbox icon are recoloured.
	 */
	private Context context;

	private LinearLayout checkboxLayout;

	protected View dialogLayout;

	/**
	 * Assigned only in setDarkTheme; applyDefaultButtonColors and the unchecked branch of
	 * updateCheckbox read it to choose their tint.
	 */
	private boolean darkTheme;

	private ImageView checkboxIcon;

	/**
	 * Flipped on each tap of the checkbox row and public so a caller can read the user's choice
	 * from a button listener; it starts false, so the first redraw shows an empty box.
	 */
	public boolean checkboxChecked = false;

	private TextView checkboxText;

	protected TextView leftButton = null;

	protected TextView messageView;

	protected TextView middleButton;

	protected TextView rightButton;

	protected TextView titleView;

	/**
	 * Every findViewById call must come after setContentView, or the lookups return null; the
	 * window is then sized to full width (MATCH_PARENT) and content height (WRAP_CONTENT), pinned
	 * to the bottom and given a slide animation.
	 */
	private AlertDialogBuilder(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.common_dialog);
		this.context = context;
		this.dialogLayout = findViewById(R.id.dialog_layout);
		this.titleView = findViewById(R.id.dialog_title);
		this.messageView = findViewById(R.id.dialog_message);
		this.rightButton = ((TextView) findViewById(R.id.btn_right));
		this.middleButton = ((TextView) findViewById(R.id.btn_middle));
		this.leftButton = ((TextView) findViewById(R.id.btn_left));
		this.checkboxLayout = ((LinearLayout) findViewById(R.id.checkbox_layout));
		this.checkboxIcon = ((ImageView) findViewById(com.facebook.ads.R.id.checkbox));
		this.checkboxText = ((TextView) findViewById(R.id.checkbox_text));
		// Toggling the flag and then redrawing keeps the icon in step with checkboxChecked; a
		// second tap restores the previous state.
		this.checkboxLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				checkboxChecked = !checkboxChecked;
				updateCheckbox();
			}
		});
		setCancelable(true);
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_translate_anim);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(-1, -2);
	}

	/**
	 * The theme is applied only after the private constructor has cached the views, because
	 * setDarkTheme writes to nearly all of them.
	 */
	public AlertDialogBuilder(Context context, boolean isNightMode) {
		this(context);
		setDarkTheme(isNightMode);
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final void setMessage(CharSequence msg) {
		this.messageView.setText(msg);
	}

	public final void setMessage(int resId) {
		this.messageView.setText(resId);
	}

	public final void setMessageCentered() {
		this.messageView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/** Leaves the right button alone. */
	public final void setSingleButton() {
		hideLeftButton();
		setMiddleButtonVisibility(View.GONE);
	}

	public final void setIconVisibility(int visibility) {
		findViewById(R.id.dialog_icon).setVisibility(visibility);
	}

	/**
	 * A null or empty title hides the title row so no blank gap is left; setTitle(int) below never
	 * touches visibility, so a row hidden here stays hidden.
	 */
	public final void setTitle(CharSequence title) {
		if (TextUtils.isEmpty(title)) {
			this.titleView.setVisibility(View.GONE);
		} else {
			this.titleView.setVisibility(View.VISIBLE);
			this.titleView.setText(title);
		}
	}

	public final void setTitle(int resId) {
		this.titleView.setText(resId);
	}

	/**
	 * The listener is responsible for dismissing the dialog, as the static helpers below do
	 * through DialogManager.
	 */
	public final void setRightButton(int resId, View.OnClickListener listener) {
		this.rightButton.setText(resId);
		this.rightButton.setOnClickListener(listener);
	}

	private void setMiddleButton(int resId, View.OnClickListener listener) {
		this.middleButton.setText(resId);
		this.middleButton.setOnClickListener(listener);
	}

	public final void setLeftButton(int resId, View.OnClickListener listener) {
		this.leftButton.setText(resId);
		this.leftButton.setOnClickListener(listener);
	}

	public final void hideRightButton() {
		this.rightButton.setVisibility(View.GONE);
	}

	public final void setMiddleButtonVisibility(int visibility) {
		this.middleButton.setVisibility(visibility);
	}

	public final void hideLeftButton() {
		this.leftButton.setVisibility(View.GONE);
	}

	public final void setLeftButtonTextColor(int color) {
		this.leftButton.setTextColor(color);
	}

	private void setMiddleButtonTextColor(int color) {
		this.middleButton.setTextColor(color);
	}

	private void setRightButtonTextColor(int color) {
		this.rightButton.setTextColor(color);
	}

	/**
	 * Left and middle text follow the theme, while the right button is always blue; this overrides
	 * the theme colour setDarkTheme gave the right button, so calling setDarkTheme afterwards
	 * would undo it.
	 */
	public final void applyDefaultButtonColors() {
		if (darkTheme) {
			setLeftButtonTextColor(-7233879);
			setMiddleButtonTextColor(-7233879);
		} else {
			setLeftButtonTextColor(-12303292);
			setMiddleButtonTextColor(-12303292);
		}
		setRightButtonTextColor(this.context.getResources().getColor(
				R.color.blue));
	}

	/**
	 * Ignores darkTheme entirely: left becomes blue, middle and right become black_text.
	 */
	public final void applyAltButtonColors() {
		setLeftButtonTextColor(this.context.getResources().getColor(
				R.color.blue));
		setMiddleButtonTextColor(this.context.getResources().getColor(
				R.color.black_text));
		setRightButtonTextColor(this.context.getResources().getColor(
				R.color.black_text));
	}

	/**
	 * The checkbox row takes the place of the message, which is hidden.
	 */
	public final void showCheckbox() {
		this.messageView.setVisibility(View.GONE);
		this.checkboxLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Checked draws checkbox_on tinted blue with MULTIPLY; unchecked draws the outline image
	 * tinted with the theme text colour and sets the theme's selector background. The checked
	 * branch sets no background, so it keeps whichever one was last applied.
	 */
	private void updateCheckbox() {
		if (checkboxChecked) {
			checkboxIcon.setImageResource(R.drawable.checkbox_on);
			checkboxIcon.setColorFilter(context.getResources().getColor(
					R.color.blue), PorterDuff.Mode.MULTIPLY);
		} else {
			checkboxIcon.setImageResource(R.drawable.checkbox_uncheck_bg_white);
			if (darkTheme) {
				checkboxIcon.setColorFilter(-7233879);
				checkboxIcon.setBackgroundResource(R.drawable.selector_bg_white);
			} else {
				checkboxIcon.setColorFilter(-12303292);
				checkboxIcon.setBackgroundResource(R.drawable.selector_bg);
			}
		}
	}

	/**
	 * One theme colour is used for title, message, right-button and checkbox text; all three
	 * buttons get the theme's selector background, and the icon is redrawn last so its tint
	 * matches the new flag. Left and middle text colours are not changed here.
	 */
	public final void setDarkTheme(boolean isDarkTheme) {
		this.darkTheme = isDarkTheme;
		this.dialogLayout.setBackgroundColor(isDarkTheme ? -16777216
				: -1);
		int color = isDarkTheme ? -7233879
				: -12303292;
		this.titleView.setTextColor(color);
		this.messageView.setTextColor(color);
		this.rightButton.setTextColor(color);
		this.checkboxText.setTextColor(color);
		findViewById(R.id.divider).setBackgroundColor(
				isDarkTheme ? 452984831
						: 436207616);
		int drawableId = isDarkTheme ? R.drawable.selector_bg_white
				: R.drawable.selector_bg;
		this.leftButton.setBackgroundResource(drawableId);
		this.middleButton.setBackgroundResource(drawableId);
		this.rightButton.setBackgroundResource(drawableId);
		updateCheckbox();
	}

	/**
	 * OK sits on the left and Cancel on the right, and no default colours are applied, so the
	 * right button keeps the theme text colour. The supplied listeners must dismiss the dialog
	 * themselves.
	 */
	public static final AlertDialogBuilder createSslErrorDialog(Context context,
			boolean isNightMode, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(context, isNightMode);
		dialog.setTitle(context.getString(R.string.ssl_dialog_error_title));
		dialog.setMessage(context.getString(R.string.ssl_dialog_error_message));
		dialog.setRightButton(R.string.cancel, cancelListener);
		dialog.setLeftButton(R.string.ok, okListener);
		return dialog;
	}

	/**
	 * Unlike the SSL dialog, OK is on the right and Cancel on the left, with the default colours
	 * that make the right button blue.
	 */
	public static final AlertDialogBuilder createResubmitDialog(Context context,
			boolean isNightMode, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		AlertDialogBuilder dialog = new AlertDialogBuilder(context, isNightMode);
		dialog.setTitle(R.string.form_resubmit_title);
		dialog.setMessage(R.string.form_resubmit_message);
		dialog.applyDefaultButtonColors();
		dialog.setRightButton(R.string.ok, okListener);
		dialog.setLeftButton(R.string.cancel, cancelListener);
		return dialog;
	}
	
	/**
	 * Each button dismisses first and then resolves the JsResult. Because the dialog is made
	 * non-cancelable, back presses and outside taps cannot close it, so it only closes through one
	 * of these two buttons.
	 */
	public static final void showJsConfirm(Context context,
			boolean isNightMode, String title, String message,
			final JsResult result) {
		final AlertDialogBuilder dialog = new AlertDialogBuilder(context,
				isNightMode);
		// An empty title is not passed on, so the title view keeps whatever text and visibility
		// the layout gives it.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		dialog.setMessage(message);
		dialog.setRightButton(R.string.ok, new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				DialogManager.dismiss(dialog);
				result.confirm();
			}
		});
		dialog.setLeftButton(R.string.cancel, new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				DialogManager.dismiss(dialog);
				result.cancel();
			}
		});
		dialog.applyDefaultButtonColors();
		dialog.setCancelable(false);
		DialogManager.show(dialog);
	}
	
	/**
	 * Yes confirms the JsResult, while both No and Cancel call cancel, so the page receives the
	 * same answer from either of those two buttons.
	 */
	public static final void showJsYesNo(Context context,
			boolean isNightMode, String title, String message,
			final JsResult result) {
		final AlertDialogBuilder dialog = new AlertDialogBuilder(context,
				isNightMode);
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		// The middle button has to be made visible before it is used.
		dialog.setMiddleButtonVisibility(View.VISIBLE);
		dialog.setMessage(message);
		dialog.setRightButton(R.string.common_yes,
				new View.OnClickListener() {
					public final void onClick(View view) {
						DialogManager.dismiss(dialog);
						result.confirm();
					}
				});
		dialog.setMiddleButton(R.string.common_no,
				new View.OnClickListener() {
					public final void onClick(View view) {
						DialogManager.dismiss(dialog);
						result.cancel();
					}
				});
		dialog.setLeftButton(R.string.cancel,
				new View.OnClickListener() {
					public final void onClick(View view) {
						DialogManager.dismiss(dialog);
						result.cancel();
					}
				});
		dialog.applyDefaultButtonColors();
		dialog.setCancelable(false);
		DialogManager.show(dialog);
	}

	/**
	 * Night mode is read from BrowserSettings, so callers pass only a context. Only the middle OK
	 * button is left visible, and the dialog stays cancelable from the constructor, so a back
	 * press also closes it.
	 */
	public static void showFlashWarning(Context context) {
		final AlertDialogBuilder dialog = new AlertDialogBuilder(context,
				BrowserSettings.getInstance(context.getApplicationContext()).nightMode);
		dialog.setTitle(R.string.common_warning);
		dialog.setMessage(R.string.flash_not_install_tip);
		dialog.hideLeftButton();
		dialog.hideRightButton();
		dialog.setMiddleButtonVisibility(View.VISIBLE);
		dialog.setMiddleButton(R.string.ok, new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				DialogManager.dismiss(dialog);
			}

		});
		DialogManager.show(dialog);
	}
}
