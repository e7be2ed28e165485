/*
 * Shows a themed dialog with a title, a message, OK/Cancel buttons and two checkboxes tracked
 * separately. The checked states live in the public firstChecked and secondChecked flags, and the
 * containers are public with no click handling here. A caller therefore flips a flag itself and
 * calls updateCheckbox with 0 or 1 to redraw that icon. The constructor applies the theme and then
 * draws both icons. Unlike AlertDialogBuilder, the window is neither moved to the bottom nor
 * resized.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class CheckboxDialog extends Dialog {
	
	private Context context;
	
	protected View dialogLayout;

	protected TextView titleView;

	protected TextView messageView;

	protected TextView rightButton;

	protected TextView middleButton;

	protected TextView leftButton = null;

	private ImageView firstCheckboxIcon;
	
	private ImageView secondCheckboxIcon;

	public FrameLayout firstCheckContainer;
	
	public FrameLayout secondCheckContainer;

	public TextView firstCheckboxText;
	
	public TextView secondCheckboxText;

	/**
	 * No code in this class changes these two flags; updateCheckbox only reads them.
	 */
	public boolean firstChecked = false;
	
	public boolean secondChecked = false;

	/**
	 * Fixed once in the public constructor and read by updateCheckbox to choose the unchecked
	 * tint.
	 */
	private boolean darkTheme = false;

	private CheckboxDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.checkbox_dialog);
		this.context = context;
		this.dialogLayout = findViewById(R.id.dialog_layout);
		this.titleView = findViewById(R.id.dialog_title);
		this.messageView = findViewById(R.id.dialog_message);
		this.rightButton = ((TextView) findViewById(R.id.btn_right));
		this.middleButton = ((TextView) findViewById(R.id.btn_middle));
		this.leftButton = ((TextView) findViewById(R.id.btn_left));
		this.firstCheckboxIcon = findViewById(R.id.first_checkbox_icon);
		this.firstCheckboxText = findViewById(R.id.first_checkbox_text);
		this.firstCheckContainer = findViewById(R.id.first_check_container);
		this.secondCheckboxIcon = findViewById(R.id.second_checkbox_icon);
		this.secondCheckboxText = findViewById(R.id.second_checkbox_text);
		this.secondCheckContainer = findViewById(R.id.second_check_container);
		setCancelable(true);
	}

	
	/**
	 * The title's text colour is not set in either branch, so it keeps the layout's colour in both
	 * themes.
	 */
	public CheckboxDialog(Context paramContext, boolean isDark) {
		this(paramContext);
		this.darkTheme = isDark;
		if (darkTheme) {
			this.dialogLayout
					.setBackgroundColor(-16777216);
			this.messageView.setTextColor(-7233879);
			this.firstCheckboxText.setTextColor(-7233879);
			this.secondCheckboxText.setTextColor(-7233879);
			findViewById(R.id.divider).setBackgroundColor(
					452984831);
			this.leftButton.setBackgroundResource(R.drawable.selector_bg_white);
			this.middleButton
					.setBackgroundResource(R.drawable.selector_bg_white);
			this.rightButton.setBackgroundResource(R.drawable.selector_bg_white);
			this.rightButton.setTextColor(-7233879);
		} else {
			this.dialogLayout.setBackgroundColor(-1);
			this.messageView.setTextColor(-12303292);
			this.firstCheckboxText.setTextColor(-12303292);
			this.secondCheckboxText.setTextColor(-12303292);
			findViewById(R.id.divider).setBackgroundColor(
					436207616);
			this.leftButton.setBackgroundResource(R.drawable.selector_bg);
			this.middleButton.setBackgroundResource(R.drawable.selector_bg);
			this.rightButton.setBackgroundResource(R.drawable.selector_bg);
			this.rightButton.setTextColor(-12303292);
		}
		// Both icons are drawn only after darkTheme is assigned, because updateCheckbox reads it
		// for the unchecked tint.
		updateCheckbox(0);
		updateCheckbox(1);
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Both setTitle overloads make the title visible, even for empty text.
	 */
	public final void setTitle(CharSequence title) {
		this.titleView.setText(title);
		this.titleView.setVisibility(View.VISIBLE);
	}

	public final void setTitle(int textResId) {
		this.titleView.setText(textResId);
		this.titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * The label is always set to OK, so the caller supplies only the behaviour, including
	 * dismissing the dialog.
	 */
	public final void setRightListener(View.OnClickListener paramOnClickListener) {
		rightButton.setText(R.string.ok);
		rightButton.setOnClickListener(paramOnClickListener);
	}

	public final void setLeftListener(View.OnClickListener paramOnClickListener) {
		leftButton.setText(R.string.cancel);
		leftButton.setOnClickListener(paramOnClickListener);
	}

	/**
	 * Ignores the theme: left and middle become black_text and right becomes blue, which overrides
	 * the right-button colour set in the constructor.
	 */
	public final void applyButtonColors() {
		final int leftColor = context.getResources().getColor(R.color.black_text);
		leftButton.setTextColor(leftColor);
		final int middleColor = context.getResources().getColor(R.color.black_text);
		middleButton.setTextColor(middleColor);
		final int rightColor = context.getResources().getColor(R.color.blue);
		rightButton.setTextColor(rightColor);
	}

	/**
	 * Position 0 selects the first checkbox, and any other value, including negatives, selects the
	 * second. When unchecked, both themes use the same image and only the tint differs.
	 */
	public final void updateCheckbox(int position) {
		ImageView imageView;
		final boolean checked;
		if (position == 0) {
			imageView = this.firstCheckboxIcon;
			checked = this.firstChecked;
		} else {
			imageView = this.secondCheckboxIcon;
			checked = this.secondChecked;
		}
		
		if (checked) {
			imageView.setImageResource(R.drawable.checkbox_on);
			imageView.setColorFilter(context.getResources().getColor(
					R.color.blue), PorterDuff.Mode.MULTIPLY);
		} else if (darkTheme) {
			imageView.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
			imageView.setColorFilter(-7233879);
		} else {
			imageView.setImageResource(R.drawable.checkbox_uncheck_bg_dark);
			imageView.setColorFilter(-12303292);
		}
	}
}
