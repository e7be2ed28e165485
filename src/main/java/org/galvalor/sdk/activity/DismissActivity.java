package org.galvalor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.galvalor.sdk.fragment.view.LockerMainView;

import unnamed.KeyguardUtils;
import unnamed.OverlayWindowHelper;

/**
 * Holds the locker view in a window-manager overlay while the keyguard is up. The static instance
 * lets dismiss() close both the overlay and the activity.
 */
public class DismissActivity extends Activity {

    private static final String TAG = DismissActivity.class.getSimpleName();

    /**
     * True from onCreate until onDestroy. Other code can read it to see whether this screen
     * exists.
     */
    public static boolean visible;

    private static DismissActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        visible = true;
        // The view and window are shared statics, created once and reused across instances until
        // dismiss() clears the view.
        if (OverlayWindowHelper.lockerView == null) {
            OverlayWindowHelper.lockerView = new LockerMainView(this);
        }

        if (OverlayWindowHelper.windowManager == null) {
            OverlayWindowHelper.initWindow(this);
        }

        OverlayWindowHelper.layoutParams.gravity = Gravity.CENTER;

        try {
            // addView throws if the view is already attached. That error is ignored and the
            // existing overlay stays.
            OverlayWindowHelper.windowManager.addView(OverlayWindowHelper.lockerView, OverlayWindowHelper.layoutParams);
        } catch (Exception e) {

        }
        //设置ui选项
        OverlayWindowHelper.lockerView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (Build.VERSION.SDK_INT >= 19) {
                    OverlayWindowHelper.setImmersiveFlags(OverlayWindowHelper.lockerView);
                }
            }
        });

        OverlayWindowHelper.setImmersiveFlags(OverlayWindowHelper.lockerView);

        if (Build.VERSION.SDK_INT >= 19) {

            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                // in order to make full control the status bar, add flag FLAG_DRAWS_SYSTEM_BAR_BACKGROUND
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
                // Required so the transparent status and navigation bar colours below take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // set statusbar available color
                window.setStatusBarColor(0x00000000);
                window.setNavigationBarColor(0x00000000);
            } else {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else if (Build.VERSION.SDK_INT < 19 && Build.VERSION.SDK_INT >= 16) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT < 16) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        visible = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Starts only while the keyguard is locked. Otherwise the call does nothing.
     */
    public synchronized static void start(Context context) {
        boolean isKeyguardLocked = KeyguardUtils.isKeyguardLocked(context);
        if (isKeyguardLocked) {
            Intent intent = new Intent(context, DismissActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public synchronized static void dismiss() {
        if (OverlayWindowHelper.lockerView != null && OverlayWindowHelper.windowManager != null) {
            try {
                // Child overlays are removed before the main view, and the list is cleared so they
                // are not removed twice.
                if (OverlayWindowHelper.addedViews != null && OverlayWindowHelper.addedViews.size() > 0) {
                    for (int i = 0; i < OverlayWindowHelper.addedViews.size(); i++) {
                        OverlayWindowHelper.windowManager.removeViewImmediate(OverlayWindowHelper.addedViews.get(i));
                    }
                    OverlayWindowHelper.addedViews.clear();
                }

                OverlayWindowHelper.lockerView.release();
                OverlayWindowHelper.windowManager.removeViewImmediate(OverlayWindowHelper.lockerView);
            } catch (Exception e) {
                // Retries release and removal once. A second failure is ignored.
                if (OverlayWindowHelper.lockerView != null && OverlayWindowHelper.windowManager != null) {
                    try {
                        OverlayWindowHelper.lockerView.release();
                        OverlayWindowHelper.windowManager.removeViewImmediate(OverlayWindowHelper.lockerView);
                    } catch (Exception ignored) {
                    }
                }
            }
            // Cleared even if removal failed, so the next onCreate builds a new view.
            OverlayWindowHelper.lockerView = null;
        }

        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

}
