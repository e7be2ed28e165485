/*
 * Shows a popup menu together with a full-screen dimming mask window, both anchored to a given
 * view. show builds the two PopupWindows and chooses width, animation, focus and placement from
 * popupType. It calls the subclass hooks createContentView and then setupContent, and shows the
 * mask before the popup. Touching the content (except for type 4), clicking the mask, or either
 * window being dismissed all route to dismiss, which tears both windows down. isShowing reports on
 * the pair, so it turns false once dismiss has cleared the popup reference.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.goldeness.browser.R;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

public abstract class BasePopup {
    private static final String TAG = BasePopup.class.getSimpleName();
    /**
     * Holds the menu content; show creates a new one each time and dismiss sets it to null.
     */
    private PopupWindow popupWindow;
    /**
     * Full-screen mask shown under the popup; clicking it closes both windows.
     */
    private PopupWindow maskWindow;
    public Context context;
    /**
     * Set by show only when the anchor is a BrowserAddressBar; otherwise it keeps whatever an
     * earlier call stored.
     */
    public BrowserAddressBar addressBar;
    /**
     * Selects layout and behaviour in show: 1 and 2 drop below the anchor on opposite sides, 3
     * opens above or below to fit, and 4 is centred with a fixed width.
     */
    private int popupType = 1;

    public BasePopup(Context context, int popupType) {
        this.context = context;
        this.popupType = popupType;
    }

    public final boolean isShowing() {
        // Both windows must exist, but only one of them has to be visible.
        return this.popupWindow != null && this.maskWindow != null && (this.popupWindow.isShowing() || this.maskWindow.isShowing());
    }

    public final void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (Exception e) {
            }
        }
        // The popup reference is cleared whether or not it was showing, which makes isShowing
        // false from here on.
        this.popupWindow = null;
        if (this.maskWindow != null && this.maskWindow.isShowing()) {
            try {
                this.maskWindow.dismiss();
            } catch (Exception e2) {
            }
            this.maskWindow = null;
        }
    }

    public final boolean show(View view) {
        if (view instanceof BrowserAddressBar) {
            this.addressBar = (BrowserAddressBar) view;
        }
        // The default width comes from the overflow-menu dimension; type 4 replaces it with 280dp
        // below.
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.search_overflow_menu_width);
        View createContentView = createContentView();
        if (this.popupType == 4) {
            dimensionPixelSize = DensityUtils.dpToPx(this.context, 280.0f);
        }
        // Height -2 is WRAP_CONTENT; the popup is created non-focusable, and only type 1 turns
        // focus on.
        this.popupWindow = new PopupWindow(createContentView, dimensionPixelSize, -2, false);
        // Type 1 uses the left-side animation style and types 2 to 4 the right-side one; when
        // animations are disabled on the device, every type uses the no-animation style instead.
        switch (this.popupType) {
            case 1:
                if (!DeviceUtils.isAnimationDisabled()) {
                    this.popupWindow.setAnimationStyle(R.style.overflow_menu_anim_style_left);
                    break;
                } else {
                    this.popupWindow.setAnimationStyle(R.style.disable_anim_style);
                    break;
                }
            case 2:
            case 3:
            case 4:
                if (!DeviceUtils.isAnimationDisabled()) {
                    this.popupWindow.setAnimationStyle(R.style.overflow_menu_anim_style_right);
                    break;
                } else {
                    this.popupWindow.setAnimationStyle(R.style.disable_anim_style);
                    break;
                }
        }
        // 2 is INPUT_METHOD_NOT_NEEDED, so the popup does not interact with the soft keyboard.
        this.popupWindow.setInputMethodMode(2);
        this.popupWindow.setTouchable(true);
        // Type 1 takes focus and ignores outside touches; the other types are made
        // outside-touchable.
        if (this.popupType == 1) {
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
        } else {
            this.popupWindow.setOutsideTouchable(true);
        }
        // Any touch on the content closes the menu and consumes the event; type 4 gets no such
        // listener, so touches reach its own views.
        if (this.popupType != 4) {
            this.popupWindow.getContentView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    BasePopup.this.dismiss();
                    return true;
                }
            });
        }
        View maskView = new View(this.context);
        maskView.setFocusableInTouchMode(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                BasePopup.this.dismiss();
            }
        });
        // -1 is MATCH_PARENT in both directions, so the mask spans the whole area behind the
        // popup.
        this.maskWindow = new PopupWindow(maskView, -1, -1, false);
        this.maskWindow.setInputMethodMode(2);
        this.maskWindow.setTouchable(true);
        if (!DeviceUtils.isAnimationDisabled()) {
            this.maskWindow.setAnimationStyle(R.style.dim_layer_anim_style);
        } else {
            this.maskWindow.setAnimationStyle(R.style.disable_anim_style);
        }
        this.maskWindow.setBackgroundDrawable(new ColorDrawable(1879048192));
        this.maskWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                BasePopup.this.dismiss();
            }
        });
        this.maskWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                BasePopup.this.dismiss();
            }
        });
        this.maskWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BasePopup.this.dismiss();
            }
        });
        // Runs after both windows are configured and before either is shown; createContentView has
        // already run for this show.
        setupContent();
        try {
            int[] location;
            // The mask is shown first so that the popup, added afterwards, is layered over it;
            // gravity 0 with offset 0,0 places it at the top-left corner.
            this.maskWindow.showAtLocation(view, 0, 0, 0);
            switch (this.popupType) {
                case 1:
                    location = new int[2];
                    view.getLocationOnScreen(location);
                    // The popup's top sits at the anchor's bottom edge on screen. For example, an
                    // anchor at y 120 with height 56 gives y 176, with an 8dp horizontal inset
                    // from the left (from the right in RTL).
                    int height = location[1] + view.getHeight();
                    int margin = DensityUtils.dpToPx(this.context, 8.0f);
                    if (LocaleUtils.isRtl()) {
                        this.popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, margin, height);
                        break;
                    } else {
                        this.popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, margin, height);
                        break;
                    }
                case 2:
                    location = new int[2];
                    view.getLocationOnScreen(location);
                    int height2 = location[1] + view.getHeight();
                    int margin2 = DensityUtils.dpToPx(this.context, 8.0f);
                    // Mirror of type 1: anchored to the right edge normally and to the left edge
                    // in RTL layouts.
                    if (LocaleUtils.isRtl()) {
                        this.popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, margin2, height2);
                        break;
                    } else {
                        this.popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, margin2, height2);
                        break;
                    }
                case 3:
                    view.getLocationOnScreen(new int[2]);
                    view.getHeight();
                    DensityUtils.dpToPx(this.context, 12.0f);
                    int margin3 = DensityUtils.dpToPx(this.context, 32.0f);
                    int[] popupLocation = new int[2];
                    int[] anchorLocation = new int[2];
                    view.getLocationOnScreen(anchorLocation);
                    int height3 = view.getHeight();
                    int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
                    int screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
                    // Measuring with 0,0 (UNSPECIFIED) gives the content's natural size before it
                    // is shown.
                    createContentView.measure(0, 0);
                    int measuredHeight = createContentView.getMeasuredHeight();
                    int measuredWidth = createContentView.getMeasuredWidth();
                    // Open above the anchor when there is no room below it
                    if ((screenHeight - anchorLocation[1]) - height3 < measuredHeight) {
                        // Example: a screen height of 1920, an anchor top of 1700 and an anchor
                        // height of 100 leave 120px below. A 400px menu then gets y 1300, so it
                        // ends at the anchor's top edge.
                        popupLocation[1] = anchorLocation[1] - measuredHeight;
                    } else {
                        // With enough room, for example the same anchor at top 500, the menu
                        // starts at 600, just under it.
                        popupLocation[1] = anchorLocation[1] + height3;
                    }
                    // The horizontal inset is 32dp from the right edge, or from the left in RTL.
                    if (LocaleUtils.isRtl()) {
                        this.popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, margin3, popupLocation[1]);
                        break;
                    } else {
                        this.popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, margin3, popupLocation[1]);
                        break;
                    }
                case 4:
                    // Centred on screen, ignoring the anchor's position.
                    this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    break;
            }
        } catch (Exception e) {
            // If showing fails, dismiss tears down any window already up; show still returns true.
            try {
                dismiss();
            } catch (Exception e2) {
            }
        }
        return true;
    }

    /**
     * The result becomes the content of a new PopupWindow on each show, and for type 3 it is
     * measured to decide placement.
     */
    public abstract View createContentView();

    /**
     * Runs after the windows are built and before they are shown; addressBar is already set at
     * this point when the anchor is an address bar.
     */
    public abstract void setupContent();
}
