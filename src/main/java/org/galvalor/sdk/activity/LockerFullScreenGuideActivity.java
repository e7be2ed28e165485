package org.galvalor.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppNameHelper;
import unnamed.AppResources;
import unnamed.BatteryLockerManager;
import unnamed.EventLogger;
import unnamed.KeyguardUtils;
import unnamed.LockerController;
import unnamed.LockerParamConfig;

/**
 * Offers to turn the locker on. Finishing early does not stop the rest of onCreate, so the event
 * is still logged and the layout still set.
 */
public class LockerFullScreenGuideActivity extends Activity implements View.OnClickListener {

    private FrameLayout openButton;
    private TextView appNameText;
    private LinearLayout rightButton;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Skipped when the locker is already on and the screen is locked.
        if (BatteryLockerManager.getInstance(appContext).isLockerEnabled() &&
                KeyguardUtils.isKeyguardLocked(appContext)) {
            finish();
        }

        EventLogger.logEvent(appContext, 100);
        setContentView(AppResources.Layout.smart_lock_guide_layout);

        appNameText = findViewById(AppResources.Id.app_name);
        rightButton = findViewById(AppResources.Id.right_btn);
        openButton = findViewById(AppResources.Id.btn_open);
        appNameText.setText(AppNameHelper.getAppName(appContext));
        rightButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        LockerParamConfig config = LockerParamConfig.getInstance(appContext);
        // Back is ignored when the decoded setting equals 1. The default value 1 is also passed
        // through the decoder before the comparison.
        int lost = config.getInt("locker.full.guide.back.lost", 1);
        boolean isLost = config.decryptor.decrypt(config.context, "8a4TbAd", lost) == 1;
        if (!isLost) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.Id.right_btn) {
            EventLogger.logEvent(appContext, 102);
            finish();
        } else if (id == AppResources.Id.btn_open) {
            EventLogger.logEvent(appContext, 101);
            // Turns the locker on before closing. The close button only logs and closes.
            LockerController.getInstance(appContext).setEnabled(true);
            finish();
        }
    }
}
