/*
 * A bottom-anchored download dialog that shows the file name, a second detail row and the target
 * save folder, and opens separate activities to edit the name or pick a folder. The private
 * constructor inflates the layout, caches the views, routes taps on the first and third row
 * containers to onClick, sets tinted edit icons and fills the rows through refreshSavePath. The
 * public constructor then applies night or day colors. Values come back through preferences.
 * refreshSavePath reads and clears a temporary file-name key and re-checks whether the save folder
 * is usable, so calling it again picks up a stored name and the current folder state.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.browser.download_v2.location.EditDownloadFileNameActivity;
import com.selvivo.browser.download_v2.location.FileExplorerActivity;

public final class DownloadNameDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    public LinearLayout secondRowLayout;
    public TextView firstRowNameView;
    public TextView firstRowValueView;
    public TextView secondRowNameView;
    public TextView secondRowValueView;
    private TextView savePathView;
    private TextView savePathNameView;
    private TextView errorView;
    public TextView rightButton;
    public TextView middleButton;
    public TextView leftButton;
    public Context context;
    /**
     * Set by refreshSavePath when the download path is marked external but the SD card check
     * reports it unmounted. It is reset to false at the start of each refresh, and it is public so
     * callers can read it.
     */
    public boolean sdcardUnmounted = false;
    private LinearLayout firstRowContainer;
    private LinearLayout thirdRowContainer;
    /**
     * Assigned only by the public constructor, after the private constructor has finished.
     */
    public boolean nightMode;
    private ImageView editFileNameIcon;
    private ImageView editDownloadPathIcon;

    private DownloadNameDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.common_dialog4);
        this.context = context;
        this.titleView = findViewById(R.id.dialog_title);
        this.secondRowLayout = findViewById(R.id.second_row_message);
        this.firstRowNameView = findViewById(R.id.first_row_message_name);
        this.firstRowValueView = findViewById(R.id.first_row_message_value);
        this.secondRowNameView = findViewById(R.id.second_row_message_name);
        this.secondRowValueView = findViewById(R.id.second_row_message_value);
        this.errorView = findViewById(R.id.error_message);
        this.savePathNameView = findViewById(R.id.save_path_name);
        // The label is built once here as the string resource followed by a colon and a space;
        // refreshSavePath fills the path value beside it.
        this.savePathNameView.setText(this.context.getResources().getString(R.string.download_save_in) + ": ");
        this.rightButton = findViewById(R.id.btn_right);
        this.middleButton = findViewById(R.id.btn_middle);
        this.leftButton = findViewById(R.id.btn_left);
        this.firstRowContainer = findViewById(R.id.first_row_message_value_container);
        // Both row containers send taps to this dialog's onClick, which tells them apart by view
        // id.
        this.firstRowContainer.setOnClickListener(this);
        this.thirdRowContainer = findViewById(R.id.third_row_message_value_container);
        this.thirdRowContainer.setOnClickListener(this);
        this.savePathView = findViewById(R.id.save_path);
        this.editFileNameIcon = findViewById(R.id.edit_file_name);
        this.editDownloadPathIcon = findViewById(R.id.edit_download_path);
        TintedDrawable editIcon;
        TintedDrawable switchPathIcon;
        if (this.nightMode) {
            editIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.bookmark_edit_icon), -7233879, this.context.getResources().getColor(R.color.blue));
            switchPathIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.download_file_switch_path), -7233879, this.context.getResources().getColor(-1973131924));
        } else {
            editIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.bookmark_edit_icon), -12303292, this.context.getResources().getColor(R.color.blue));
            switchPathIcon = new TintedDrawable(this.context.getResources().getDrawable(R.drawable.download_file_switch_path), -12303292, this.context.getResources().getColor(R.color.blue));
        }
        this.editDownloadPathIcon.setImageDrawable(switchPathIcon);
        this.editFileNameIcon.setImageDrawable(editIcon);
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_translate_anim);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);
        // Runs last, after every view is found, so the name row, error line and path text can all
        // be filled.
        refreshSavePath();
    }

    /**
     * Colors the same views in both branches; the night branch returns early, so the day block
     * runs only when nightMode is false.
     */
    public DownloadNameDialog(Context context, boolean nightMode) {
        this(context);
        this.nightMode = nightMode;
        if (nightMode) {
            findViewById(R.id.dialog_layout).setBackgroundColor(-16777216);
            this.titleView.setTextColor(-7233879);
            this.firstRowNameView.setTextColor(-7233879);
            this.firstRowValueView.setTextColor(-7233879);
            this.secondRowNameView.setTextColor(-7233879);
            this.secondRowValueView.setTextColor(-7233879);
            this.savePathNameView.setTextColor(-7233879);
            this.savePathView.setTextColor(-7233879);
            findViewById(R.id.divider).setBackgroundColor(452984831);
            this.leftButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.middleButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.rightButton.setBackgroundResource(R.drawable.selector_bg_white);
            this.rightButton.setTextColor(-7233879);
            return;
        }
        findViewById(R.id.dialog_layout).setBackgroundColor(-1);
        this.titleView.setTextColor(-12303292);
        this.firstRowNameView.setTextColor(-12303292);
        this.firstRowValueView.setTextColor(-12303292);
        this.secondRowNameView.setTextColor(-12303292);
        this.secondRowValueView.setTextColor(-12303292);
        this.savePathNameView.setTextColor(-12303292);
        this.savePathView.setTextColor(-12303292);
        findViewById(R.id.divider).setBackgroundColor(436207616);
        this.leftButton.setBackgroundResource(R.drawable.selector_bg_white);
        this.middleButton.setBackgroundResource(R.drawable.selector_bg_white);
        this.rightButton.setBackgroundResource(R.drawable.selector_bg_white);
        this.rightButton.setTextColor(-12303292);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public final void setMiddleVisibility(int visibility) {
        this.middleButton.setVisibility(visibility);
    }

    public final void setLeftTextColor(int color) {
        this.leftButton.setTextColor(color);
    }

    public final void setMiddleTextColor(int color) {
        this.middleButton.setTextColor(color);
    }

    /**
     * For the first row, opens the name editor and passes the currently shown name under the
     * param_file_name extra. For the third row, opens the folder picker. Each tap also reports its
     * own counter, and any other id is ignored. Both use startActivity rather than a result call,
     * so a new choice appears here only when refreshSavePath runs again.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_row_message_value_container:
                Intent intent = new Intent(context, EditDownloadFileNameActivity.class);
                intent.putExtra("param_file_name", getFileName());
                context.startActivity(intent);
                FeatureStats.reportCounterStat(context.getApplicationContext(), 11429, 1);
                return;
            case R.id.third_row_message_value_container:
                Intent intent1 = new Intent(context, FileExplorerActivity.class);
                context.startActivity(intent1);
                FeatureStats.reportCounterStat(context.getApplicationContext(), 11430, 1);
                return;
            default:
                return;
        }
    }

    /**
     * Reads the temporary name key, using the currently shown name as the default, so with nothing
     * stored the field keeps its text. The key is then set to null so a stored name is applied
     * once. Example: if the key holds a new name, the first refresh shows it, and a second refresh
     * keeps it because the default is now that same shown text.
     */
    public final void refreshSavePath() {
        this.firstRowValueView.setText(DefaultPrefs.getString(this.context, "sp_edit_download_file_name_temp", getFileName()));
        DefaultPrefs.putString(this.context, "sp_edit_download_file_name_temp", null);
        String savePath = AssetPathUtil.getDownloadPath(this.context);
        this.sdcardUnmounted = false;
        // Only a path marked as external can be flagged; a path without that preference never
        // shows the unmounted error.
        if (DefaultPrefs.getBoolean(this.context, "sp_key_is_download_path_external", false) && !ScriptInjector.isSdcardMounted(this.context)) {
            this.sdcardUnmounted = true;
            FeatureStats.reportCounterStat(this.context, 11656, 1);
        }
        if (this.sdcardUnmounted) {
            this.errorView.setText("(" + this.context.getString(R.string.sdcard_unmount) + ")");
            this.errorView.setVisibility(View.VISIBLE);
        } else {
            this.errorView.setVisibility(View.GONE);
        }
        // When the card is unmounted, the label falls back to the default downloads string even if
        // a custom path is saved, so the unusable path is not shown.
        if (this.sdcardUnmounted || savePath.equals(AssetPathUtil.getDefaultDownloadPath())) {
            this.savePathView.setText(this.context.getResources().getString(R.string.apus_browser_default_downloads));
        } else {
            this.savePathView.setText(ScriptInjector.getSavePathText(this.context));
        }
    }

    /**
     * Returns null only while the first row view is null; otherwise it returns the displayed text,
     * which may be empty.
     */
    public final String getFileName() {
        return this.firstRowValueView != null ? this.firstRowValueView.getText().toString() : null;
    }
}
