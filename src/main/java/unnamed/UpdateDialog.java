/*
 * Dialog for an update prompt built from the update_dialog layout. It exposes its title, message,
 * buttons, image view and bitmap as fields for callers and the listener classes to fill and wire.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

public final class UpdateDialog extends Dialog {
    public TextView rightButton = null;
    public View closeViewButton = null;
    public View closeButton = null;
    public ImageView imageView = null;
    /**
     * UpdateDialogDismissListener recycles this when the dialog is dismissed, so it cannot be
     * drawn after that.
     */
    public Bitmap bitmap = null;
    public TextView messageView;
    TextView titleView;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.update_dialog);
        this.titleView = findViewById(R.id.update_dialog_title_tv);
        this.messageView = findViewById(R.id.update_dialog_message);
        this.closeButton = findViewById(R.id.btn_close);
        this.rightButton = findViewById(R.id.btn_right);
        this.imageView = findViewById(R.id.simple_dialog_imageview);
        this.closeViewButton = findViewById(R.id.btn_close_view);

        // A non-cancelable dialog ignores the back key and outside touches. Closing it therefore
        // relies on its buttons or on a key listener that calls cancel itself, such as
        // UpdateDialogKeyListener.
        setCancelable(false);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        // Title text goes to the layout's own TextView rather than the window title; both
        // overloads do this.
        this.titleView.setText(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        this.titleView.setText(i);
    }
}
