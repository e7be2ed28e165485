/*
 * Shows a bottom-anchored, full-width dialog offering two bookmark import choices. The choice
 * views are public and no listeners are set here, so the caller attaches the click handling.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class BookmarkImportDialog extends Dialog {

	public TextView importChrome;

	public TextView importBrowser;

	private BookmarkImportDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_bookmark_import_select);
		importChrome = findViewById(R.id.import_chrome);
		importBrowser = findViewById(R.id.import_browser);
		setCancelable(true);
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_translate_anim);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(-1, -2);
	}

	/**
	 * Each branch sets the same five properties, text and background for both choices plus the
	 * root and divider colours, so neither theme relies on layout defaults.
	 */
	public BookmarkImportDialog(Context context, boolean isNightMode) {
		this(context);
		if (isNightMode) {
			importChrome.setTextColor(-7233879);
			importChrome.setBackgroundResource(R.drawable.selector_bg_white);
			importBrowser.setTextColor(-7233879);
			importBrowser.setBackgroundResource(R.drawable.selector_bg_white);
			findViewById(R.id.root_view)
					.setBackgroundColor(-16777216);
			findViewById(R.id.divider).setBackgroundColor(
					452984831);
		} else {
			importChrome.setTextColor(-12303292);
			importChrome.setBackgroundResource(R.drawable.selector_bg);
			importBrowser.setTextColor(-12303292);
			importBrowser.setBackgroundResource(R.drawable.selector_bg);
			findViewById(R.id.root_view)
					.setBackgroundColor(-1);
			findViewById(R.id.divider).setBackgroundColor(
					436207616);
		}
	}
}
