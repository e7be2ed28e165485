/*
 * Shows the consent screen held in UserView and turns a leftward swipe, or a close from the view,
 * into the result. onCreate first checks the stored grant flag, then inflates the layout, reads
 * the slide switch from config and, when it is on, watches touches on the view. A long enough
 * swipe stores the grant flag and reports the stored locker guide state and the grant to the
 * shared callback. The close listener installed at the end is what lets the view's own buttons
 * act, since they do nothing while no listener is set.
 */
package org.evlelix.usersdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DensityUtils;
import unnamed.UserSdk;
import unnamed.UserSdkConfig;
import unnamed.UserSdkPrefs;
import unnamed.UserSdkR;
import unnamed.UserSdkStats;

public class UserActivity extends Activity {
    
    /**
     *  Context
     */
    Context appContext;

    private boolean slideEnabled;

    private UserView userView;
    float touchDownX;
    float touchUpX;
    UserSdk.Callback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Reads the same key that the swipe below and the view's tap handlers set to true.
        boolean isPermitGranted = UserSdkPrefs.getBoolean(appContext, "user.sdk.permission");
        callback = UserSdk.callback;
        if (callback != null && isPermitGranted) {
            finish();
            callback.onPermissionAlreadyGranted();
        }
        this.setContentView(UserSdkR.layout.activity_user);
        UserSdkStats.log(appContext, 6);
        // The minimum swipe length is a sixth of the screen width; for a 1080-pixel-wide screen
        // that is 180.
        final float distance = DensityUtils.getScreenWidth(appContext) / 6;
        userView = findViewById(UserSdkR.id.user_view);
        callback = UserSdk.callback;
        //获取手势滑动的信息
        int resultSlide = UserSdkConfig.getInstance(appContext).getInt("slide.open.enable", 1);
        // Any configured value other than 0 or 1 falls back to 1, so sliding stays on by default.
        if (resultSlide < 0 || resultSlide > 1) {
            resultSlide = 1;
        }
        slideEnabled = resultSlide == 1;
        if (slideEnabled) {
            userView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = motionEvent.getX();
                            break;
                        case MotionEvent.ACTION_UP:
                            touchUpX = motionEvent.getX();
                            // Down minus up is positive only when the finger moved left; with a
                            // 180 threshold, down at 900 and up at 700 gives 200 and counts, while
                            // up at 750 gives 150 and does not.
                            if (touchDownX - touchUpX > distance) {
                                finish();
                                // Written before the callbacks run, so anything they read from
                                // storage already sees the grant.
                                UserSdkPrefs.putBoolean(appContext, "user.sdk.permission", true);
                                if (callback != null) {

                                    // The guide state passed here was stored by UserView when it
                                    // was built, or later by its switch.
                                    callback.onLockerGuideState(UserSdkPrefs.getBoolean(appContext, "locker.guide.state"));
                                    callback.onPermissionGranted();
                                    UserSdkStats.log(appContext,
                                            5
                                    );
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // 不管有没有滑动成功，都拦截触摸事件
                    return true;
                }
            });
        }

        userView.setCloseUserViewListener(new UserView.CloseUserViewListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
    }
}
