/*
 * Shows copied text in a full-width system-alert overlay at the top of the screen, with a search
 * button and a row of share targets. A caller passes clipboard text to showCopyText. It picks a
 * search or link icon by whether a URL can be extracted, adds this view to the WindowManager,
 * slides it down and schedules an auto-hide after 8 seconds. hideWindow, a click, the back key, a
 * touch that reaches the frame itself, a finished share or a long rightward swipe slide it away.
 * Animator listeners then clear isShowing and remove contentView from the window, so the window
 * can be shown again.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;
import com.selvivo.share.ShareItemView;

public final class ClipboardFloatWindow extends FrameLayout implements View.OnClickListener, ShareItemView.IShareContentListener {
    /**
     * Receives the displayed text when the root view or the search button is clicked; it is set
     * through setIFloatWindowCallback and may stay null, in which case clicks only hide.
     */
    public SearchCallback searchCallback;
    private TextView textView;
    /**
     * Set just after addView succeeds and cleared when a slide-out ends, or at once when a swipe
     * starts; showCopyText refuses to add the view while it is set, and hideWindow does nothing
     * while it is clear.
     */
    boolean isShowing = false;
    private String currentText;
    /**
     * Package-private so the animator listeners can remove the view when their animation ends.
     */
    WindowManager windowManager;
    private ShareItemView shareItemView;
    private ImageView searchButton;
    /**
     * The view the animator listeners remove; showCopyText points it at this window before adding
     * it, so it stays null until the first show.
     */
    View contentView;
    private View rootView;
    /**
     * Each of the three animators is built on first use and reused afterwards, so its start and
     * end values are fixed when it is first created.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideLeftAnimator;
    private ObjectAnimator slideRightAnimator;
    protected Context context;
    /**
     * What-code of the delayed auto-hide message; showCopyText posts it 8000 ms ahead, and
     * hideWindow, swipes, share-row touches and detachment remove it.
     */
    private static final int MESSAGE_AUTO_HIDE = 4369;
    private WindowManager.LayoutParams layoutParams;

    /**
     * On the auto-hide message it drops any other pending copy of that message and starts the
     * slide-out.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_AUTO_HIDE:
                    if (hideHandler != null) {
                        hideHandler.removeMessages(MESSAGE_AUTO_HIDE);
                    }
                    hideWindow();
                    break;
            }
        }
    };

    public ClipboardFloatWindow(Context context) {
        super(context);
        this.context = context;

        // Inflates into this frame, so the ids looked up next belong to its children.
        LayoutInflater.from(context).inflate(R.layout.float_view_copy, this);
        this.textView = (TextView)this.findViewById(R.id.copy_text);

        this.rootView = this.findViewById(R.id.copy_root_view);
        this.rootView.setOnClickListener(this);

        this.searchButton = (ImageView)this.findViewById(R.id.search_btn);
        this.searchButton.setOnClickListener(this);

        // Configures the share row for clipboard text: share type 1, clipboard mode, its own
        // adapter, and itself as item-click handler.
        this.shareItemView = (ShareItemView)this.findViewById(R.id.share_item_view);
        ShareItemView shareView = this.shareItemView;
        shareView.shareType = 1;
        shareView.refresh();
        shareView.clipboardMode = true;
        // One slot more than the installed app list, for example 4 apps give 5 items; a null list
        // gives 1.
        shareView.itemCount = shareView.appList == null ? 1 : shareView.appList.size() + 1;
        shareView.adapter = shareView.new ShareAdapter();
        shareView.setAdapter(shareView.adapter);
        shareView.setOnItemClickListener(shareView);
        // Routes share-done and list-height callbacks back to this window; the height branch below
        // relies on this assignment.
        shareView.contentListener = this;
        new DisplayMetrics();
        DisplayMetrics displayMetrics = shareView.context.getResources().getDisplayMetrics();
        // Item width is the shorter screen side minus the left padding, times 5/22 in integer
        // math; for example 1080 px with 30 px padding gives 1050*5/22 = 238, then padding 238/5 =
        // 47 and icon 238*4/5 = 190.
        shareView.itemWidth = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                - (int) shareView.context.getResources().getDimension(R.dimen.share_app_item_padding_left)) * 5 / 22;
        shareView.itemPadding = shareView.itemWidth / 5;
        shareView.iconSize = shareView.itemWidth * 4 / 5;
        // The list height is twice the list padding plus icon size, top margin, font size and 10
        // dp; setListViewHeight writes it into the share row's layout params.
        if (shareView.contentListener != null) {
            Resources resources = shareView.context.getResources();
            ShareItemView.IShareContentListener listener = shareView.contentListener;
            int contentHeight = shareView.iconSize + (int) resources.getDimension(R.dimen.share_app_item_margin_top)
                    + (int) resources.getDimension(R.dimen.share_app_item_font_size);
            listener.setListViewHeight((int) resources.getDimension(R.dimen.share_app_listview_padding) * 2 + contentHeight
                    + DialogManager.dip2px(shareView.context, 10.0F));
        }

        // Width matches the screen, height wraps the content, and the window is pinned to the top
        // with a transparent format.
        this.windowManager = (WindowManager) ServiceLocator.getSystemService(context, Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.gravity = Gravity.TOP;
        this.layoutParams.format = PixelFormat.TRANSPARENT;
        // Touches outside pass through to windows behind, while an outside event still reaches
        // this view; the not-focusable flag is absent, so the window can take key focus.
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // Key events reach the listener only when the view can hold focus; the back key hides, and
        // returning false lets the event continue.
        this.setFocusableInTouchMode(true);
        this.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    hideWindow();
                }
                return false;
            }
        });
        // Any touch that reaches the frame itself, including outside-touch events or touches no
        // child consumed, hides the window and is consumed.
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideWindow();
                return true;
            }
        });
    }

    /**
     * Writes the height into the share row's layout params, and does nothing if the share row is
     * absent.
     */
    private void setShareContentViewHeight(int height) {
        if (this.shareItemView != null) {
            ViewGroup.LayoutParams layoutParams = this.shareItemView.getLayoutParams();
            layoutParams.height = height;
            this.shareItemView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Called by the share row after a share completes, so the overlay goes away once the text has
     * been handed off.
     */
    @Override
    public final void onShareDone() {
        this.hideWindow();
    }

    /**
     * Ignores null text, empty text, one-character text, or a call while already showing; for
     * example "a" is dropped. fromOnResume suppresses the counter stats, so re-showing on resume
     * is not counted again.
     */
    public final void showCopyText(String text, boolean fromOnResume) {
        if (!TextUtils.isEmpty(text) && text.length() > 1 && !this.isShowing) {
            try {
                // A text with no extractable URL gets the search icon and the search-text counter;
                // otherwise it gets the link icon and the link counter.
                if (TextUtils.isEmpty(UrlUtils.extractUrl(text))) {
                    if (!fromOnResume) {
                        EventLogger.reportCounterStat(this.context, 11146, 1);
                    }

                    this.searchButton.setImageResource(R.drawable.copy_window_search_btn);
                } else {
                    if (!fromOnResume) {
                        EventLogger.reportCounterStat(this.context, 11148, 1);
                    }

                    this.searchButton.setImageResource(R.drawable.copy_window_link_btn);
                }

                // The share row gets the same text, so share targets send exactly what is
                // displayed.
                this.currentText = text;
                this.shareItemView.shareText = this.currentText;
                this.textView.setText(text);
                // The animator listeners remove contentView, so it must point at this window
                // before any hide can run.
                this.contentView = this;

                if (this.shareItemView != null) {
                    this.shareItemView.refresh();
                }
                // The window is added first and the content then slides down from 270 dp above the
                // top. A window that cannot be added (no overlay permission) leaves isShowing false.
                this.windowManager.addView(this, this.layoutParams);
                this.isShowing = true;
                // Resets the horizontal offset because a previous swipe leaves rootView translated
                // by its own width.
                rootView.setTranslationX(0);
                rootView.setTranslationY(0 - DialogManager.dip2px(context, 270.0F));
                // Each animate() call returns the same property animator, so delay, interpolator,
                // duration and target combine into one 250 ms slide after 150 ms.
                rootView.animate().setStartDelay(150);
                rootView.animate().setInterpolator(new DecelerateInterpolator());
                rootView.animate().setDuration(250);
                rootView.animate().translationY(0);
                rootView.animate().start();

                if (!fromOnResume) {
                    EventLogger.reportCounterStat(this.context, 11099, 1);
                }

                // Starts the 8 s countdown after which the overlay hides on its own.
                if (hideHandler != null) {
                    hideHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE, 8000L);
                }
            } catch (Exception e) {}
        }
    }

    /**
     * Only acts while showing: it cancels the pending auto-hide and slides rootView up 270 dp over
     * 250 ms after a 150 ms delay. HideAnimatorListener then clears isShowing and removes the
     * view, so isShowing stays true during the animation.
     */
    public final void hideWindow() {
        if (this.isShowing) {
            if (hideHandler != null) {
                hideHandler.removeMessages(MESSAGE_AUTO_HIDE);
            }

            // The slide distance is converted once when the animator is first built.
            if (slideOutAnimator == null) {
                slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, 0 - DialogManager.dip2px(context, 270.0F));
                slideOutAnimator.setDuration(250);
                slideOutAnimator.setInterpolator(new DecelerateInterpolator());
                slideOutAnimator.setStartDelay(150);
                slideOutAnimator.addListener(new HideAnimatorListener(this));
            }
            slideOutAnimator.start();
        }
    }

    public final void setIFloatWindowCallback(SearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * Clicks on the root view or the search button pass the shown text to searchCallback and log a
     * URL or non-URL counter plus a common counter. Every non-null click, whatever its id, then
     * hides the window.
     */
    public final void onClick(View view) {
        if (view != null) {
            switch(view.getId()) {
                default:
                    break;
                case R.id.copy_root_view:
                case R.id.search_btn:
                    if (this.searchCallback != null) {
                        this.searchCallback.onSearch(this.textView.getText().toString());
                    }

                    if (TextUtils.isEmpty(UrlUtils.extractUrl(this.textView.getText().toString()))) {
                        EventLogger.reportCounterStat(this.context, 11147, 1);
                    } else {
                        EventLogger.reportCounterStat(this.context, 11149, 1);
                    }

                    EventLogger.reportCounterStat(this.context, 11100, 1);
            }

            this.hideWindow();
        }
    }

    /**
     * Drops the pending auto-hide, so the handler does not start a slide-out after the view has
     * left the window.
     */
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.hideHandler != null) {
            this.hideHandler.removeMessages(MESSAGE_AUTO_HIDE);
        }
    }

    /**
     * Raw screen coordinates recorded on down and updated on move; the share-area test compares
     * downY with the share row's on-screen position.
     */
    private float downX = 0;
    private float moveX = 0;
    private float downY = 0;
    private float moveY = 0;

    /**
     * Intercepts only a rightward drag longer than 80 dp that started outside the share row. That
     * drag cancels the auto-hide, clears isShowing and slides rootView right by its own width, and
     * SlideRightAnimatorListener removes the window at the end. A drag that began on the share row
     * restarts the 8 s countdown instead, so scrolling the share list keeps the overlay up.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // 不拦截点击事件
                downX = ev.getRawX();
                moveX = downX;

                downY = ev.getRawY();
                moveY = downY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                moveX = ev.getRawX();
                moveY = ev.getRawY();

                // 移动距离
                int touchSlop = ViewConfiguration.getTouchSlop();
                // Both axes must move at least the touch slop before anything else is checked; if
                // either axis is below it, the event is left to the children.
                if (Math.abs(moveX - downX) < touchSlop || Math.abs(moveY - downY) < touchSlop) {
                    return false;
                }

                // check if in shareItemView's touch area
                boolean inShareArea = false;
                // The share area is the share row's vertical span on screen; only the down
                // position is tested against it.
                if (shareItemView != null) {
                    int [] xy = new int[2];
                    shareItemView.getLocationOnScreen(xy);
                    int y = xy[1];
                    int h = shareItemView.getHeight();
                    inShareArea = ((downY >= y) && (downY <= y + h));
                }

                if (!inShareArea) {
                    // 水平方向滑动超过80dp之后可以响应
                    if (Math.abs(moveX - downX) > DialogManager.dip2px(context, 80.0F)) {
                        if (moveX > downX) {
                            // 向右滑动
                            if (hideHandler != null) {
                                hideHandler.removeMessages(MESSAGE_AUTO_HIDE);
                            }

                            if (slideLeftAnimator == null) {
                                slideLeftAnimator = ObjectAnimator.ofFloat(rootView, "translationX", 0
                                        , 0 - rootView.getWidth());
                                slideLeftAnimator.setDuration(250);
                                slideLeftAnimator.setStartDelay(150);
                                slideLeftAnimator.setInterpolator(new DecelerateInterpolator());
                                slideLeftAnimator.addListener(new SlideLeftAnimatorListener(this));
                            }

                            if (slideRightAnimator == null) {
                                slideRightAnimator = ObjectAnimator.ofFloat(rootView, "translationX", 0
                                        , rootView.getWidth());
                                slideRightAnimator.setDuration(250);
                                slideRightAnimator.setStartDelay(150);
                                slideRightAnimator.setInterpolator(new DecelerateInterpolator());
                                slideRightAnimator.addListener(new SlideRightAnimatorListener(this));
                            }

                            // Cleared before the slide starts so that hideWindow does nothing
                            // during it and showCopyText may show again.
                            isShowing = false;
                            slideRightAnimator.start();
                            return true;
                        }
                    }
                } else {
                    // Removing the message before re-posting keeps a single pending auto-hide.
                    if (hideHandler != null) {
                        hideHandler.removeMessages(MESSAGE_AUTO_HIDE);
                        hideHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_HIDE, 8000L);
                    }
                }
                break;
            }

            default: {
                break;
            }
        }

        // Returning false lets the children keep receiving the gesture unless the swipe branch
        // above claimed it.
        return false;
    }

    /**
     * Receives the height computed in the constructor and applies it to the share row.
     */
    @Override
    public final void setListViewHeight(int height) {
        if (shareItemView != null) {
            ViewGroup.LayoutParams layoutParams = shareItemView.getLayoutParams();
            layoutParams.height = height;
            shareItemView.setLayoutParams(layoutParams);
        }
    }

}
