package org.galvalor.sdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import unnamed.AppResources;
import unnamed.EventLogger;
import unnamed.GuideCloser;
import unnamed.LockerParamConfig;
import unnamed.LockerPrefsHelper;

/**
 * Guide screen that shows a remote image and offers a store link for the camera app, carrying a
 * referrer channel.
 */
public class CameraGuideActivity extends Activity implements View.OnClickListener {

    private ImageView guideImage;
    private FrameLayout closeButton;
    private TextView  actionButton;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.camera_guide_layout);
        appContext = getApplicationContext();
        EventLogger.logEvent(appContext.getApplicationContext(), 92);
        // Sets the dot flag as soon as the guide is shown, whatever button the user then presses.
        LockerPrefsHelper.putBoolean(appContext, "locker.camera.show.dot", true);
        guideImage = findViewById(AppResources.Id.camera_guide_image);
        closeButton = findViewById(AppResources.Id.camera_close);
        actionButton = findViewById(AppResources.Id.camera_button);
        closeButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        String imageUrl = LockerParamConfig.getInstance(appContext).getCameraGuideUrl();
        if (appContext != null) {
            try {
                Glide.with(appContext)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(guideImage);
            } catch (Exception ignored) { }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GuideCloser.closeGuide(appContext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.camera_button) {
            LockerParamConfig config = LockerParamConfig.getInstance(appContext);
            String channel = config.getString("locker.camera.load.channel", "860016");
            // The stored channel is decoded before use. A null or empty result falls back to the
            // default channel.
            String decryptChannel = config.decryptor.decrypt(config.context, "CGJ5qrl", channel);
            if (TextUtils.isEmpty(decryptChannel)) {
                decryptChannel = "860016";
            }
            // The referrer value is already URL-encoded ("id%3D" stands for "id="), so the store
            // receives referrer=id=<channel>.
            String launchUri = String.format(Locale.US, "market://details?id=%s", "com.xpro.camera.lite") + "&referrer=" + "id%3D" + decryptChannel;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUri));
            // Needed because the activity is started from the application context rather than from
            // this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                appContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) { }
            EventLogger.logEvent(appContext.getApplicationContext(), 93);
            finish();
        } else if (id == AppResources.Id.camera_close) {
            GuideCloser.closeGuide(appContext);
            EventLogger.logEvent(appContext.getApplicationContext(), 94);
            finish();
        }
    }
}
