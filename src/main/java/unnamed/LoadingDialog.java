/*
 * A cancelable loading dialog that spins the rotate view inside its PointLoadingView while shown.
 * show starts a linear full-turn rotation on a hardware layer before the dialog appears. dismiss
 * hides the view, stops the animation and drops the layer before closing, so the two calls work as
 * a pair.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.goldeness.browser.R;
import com.selvivo.browser.widgets.PointLoadingView;

public final class LoadingDialog extends Dialog {
    private PointLoadingView loadingView;

    public LoadingDialog(Context context) {
        this(context, (byte) 0);
    }

    private LoadingDialog(Context context, byte b) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog_layout);
        setCancelable(true);
        this.loadingView = findViewById(R.id.loading_view);
    }

    @Override
    public final void show() {
        // Skipped when the layout has no loading view or that view has no rotate view; the dialog
        // is still shown either way.
        if (this.loadingView != null) {
            PointLoadingView pointLoadingView = this.loadingView;
            if (pointLoadingView.rotateView != null) {
                pointLoadingView.setVisibility(View.VISIBLE);
                // Pivot type 1 is RELATIVE_TO_SELF with 0.5f on both axes, so the view turns about
                // its own center. Each turn takes 600 ms, and a repeat count of 100 gives 101
                // turns, about 60.6 seconds in all, after which the spin stops even if the dialog
                // is still open.
                Animation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                animation.setRepeatCount(100);
                animation.setDuration(600);
                animation.setRepeatMode(1);
                animation.setInterpolator(new LinearInterpolator());
                // The hardware layer is kept only while the animation runs; dismiss resets it to
                // LAYER_TYPE_NONE.
                pointLoadingView.rotateView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                pointLoadingView.rotateView.startAnimation(animation);
            }
        }
        super.show();
    }

    @Override
    public final void dismiss() {
        if (this.loadingView != null) {
            PointLoadingView pointLoadingView = this.loadingView;
            if (pointLoadingView.rotateView != null) {
                pointLoadingView.setVisibility(View.GONE);
                pointLoadingView.rotateView.clearAnimation();
                pointLoadingView.rotateView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        super.dismiss();
    }
}
