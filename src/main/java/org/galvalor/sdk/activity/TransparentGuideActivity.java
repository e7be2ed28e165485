package org.galvalor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import unnamed.AppResources;
import unnamed.BatteryLockerManager;
import unnamed.EnableLockerDialog;
import unnamed.EventLogger;
import unnamed.FirstShowGuideDialog;
import unnamed.GuideHandlerManager;
import unnamed.KeyguardUtils;
import unnamed.LockerController;

/**
 * Host for one of two guide dialogs. The "first_guide" extra selects the first-show dialog, and
 * any other value selects the enable dialog.
 */
public class TransparentGuideActivity extends Activity {
    private EnableLockerDialog enableLockerDialog;
    private FirstShowGuideDialog firstGuideDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatteryLockerManager lockerManager = BatteryLockerManager.getInstance(getApplicationContext());
        boolean isLockerEnabled = lockerManager.isLockerEnabled();

        if (isLockerEnabled && KeyguardUtils.isKeyguardLocked(getApplicationContext())) {
            // finish() does not return from onCreate. The isFinishing checks below keep any dialog
            // from showing in that case.
            finish();
        }

        EventLogger.logEvent(this, 52);
        String value = getIntent().getStringExtra("first_guide");
        if ("first_guide".equals(value)) {
            if (!isFinishing()) {
                firstGuideDialog = new FirstShowGuideDialog(this);
                firstGuideDialog.show();
                // The listener is set after show(), so an action fired before this line would be
                // missed.
                firstGuideDialog.listener = new FirstShowGuideDialog.GuideDialogListener() {
                    @Override
                    public void onAction(int id) {
                        try {
                            if (id == AppResources.Id.open_locker) {
                                EventLogger.logEvent(getApplicationContext(), 59);
                                LockerController.getInstance(getApplicationContext()).setEnabled(true);
                                finish();
                            } else if (id == AppResources.Id.close_guide) {
                                EventLogger.logEvent(getApplicationContext(), 60);
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                };
            }
            return;
        }

        if (!isFinishing()) {
            enableLockerDialog = new EnableLockerDialog(this);
            enableLockerDialog.show();
            enableLockerDialog.listener = new EnableLockerDialog.EnableDialogListener() {
                @Override
                public void onAction(int id) {
                    try {
                        if (AppResources.Id.btn_ok == id) {
                            EventLogger.logEvent(TransparentGuideActivity.this.getApplicationContext(), 56);
                            LockerController.getInstance(getApplicationContext()).setEnabled(true);
                        }

                        // Any button closes the activity. Only btn_ok also turns the locker on.
                        finish();
                    } catch (Exception e) {

                    }
                }
            };
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Dialogs are dismissed before super.onDestroy so the activity's window does not leak.
            if (enableLockerDialog != null && enableLockerDialog.isShowing()) {
                enableLockerDialog.dismiss();
                enableLockerDialog = null;
            }

            if (firstGuideDialog != null && firstGuideDialog.isShowing()) {
                firstGuideDialog.dismiss();
                firstGuideDialog = null;
            }

        } catch (Exception e) {
        }

        try {
            if (this != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    // Clears the input manager's view references by reflection so they do not keep
                    // this activity alive. A missing field throws and is caught below.
                    Field mCurRootViewField = manager.getClass().getDeclaredField("mCurRootView");
                    Field mServedViewField = manager.getClass().getDeclaredField("mServedView");
                    Field mNextServedViewField = manager.getClass().getDeclaredField("mNextServedView");
                    if (!mCurRootViewField.isAccessible()) {
                        mCurRootViewField.setAccessible(true);
                    }

                    if (mCurRootViewField.get(manager) != null) {
                        mCurRootViewField.set(manager, null);
                    }

                    if (!mServedViewField.isAccessible()) {
                        mServedViewField.setAccessible(true);
                    }

                    if (mServedViewField.get(manager) != null) {
                        mServedViewField.set(manager, null);
                    }

                    if (!mNextServedViewField.isAccessible()) {
                        mNextServedViewField.setAccessible(true);
                    }

                    if (mNextServedViewField.get(manager) != null) {
                        mNextServedViewField.set(manager, null);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        GuideHandlerManager handlerManager = GuideHandlerManager.getInstance(getApplicationContext());
        if (handlerManager.handler != null) {
            // Removes every pending callback on the shared guide handler, including ones posted by
            // other screens.
            handlerManager.handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
