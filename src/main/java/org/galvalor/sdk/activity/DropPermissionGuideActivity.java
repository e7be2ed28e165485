package org.galvalor.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.AppNameHelper;
import unnamed.AppResources;
import unnamed.KeyguardUtils;

/**
 * Transparent hint screen explaining a permission. Any click, back press or loss of visibility
 * closes it.
 */
public class DropPermissionGuideActivity extends Activity implements View.OnClickListener {

    private FrameLayout rootView;
    private TextView topGuideText;
    private View bottomGuideView;
    private TextView bottomText;

    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.activity_permission_guide);

        appName = AppNameHelper.getAppName(this);

        rootView = findViewById(AppResources.Id.root_view);
        rootView.setOnClickListener(this);
        rootView.setVisibility(View.VISIBLE);
        topGuideText = findViewById(AppResources.Id.layout_top_guide);
        bottomGuideView = findViewById(AppResources.Id.layout_bottom_guide);
        bottomText = findViewById(AppResources.Id.bottom_text);
        topGuideText.setText(getString(AppResources.StringRes.dropzone_permission_top_guide_def_hint, appName));
        bottomText.setText(getResources().getString(AppResources.StringRes.dropzone_permission_bottom_guide_hint, appName));
        // State 1 or any unknown value shows the default top hint. State 2 shows the bottom hint.
        // State 3 shows the top hint with different text.
        int permissionState = KeyguardUtils.getPermissionState(this);

        switch(permissionState) {
            case 1:
                topGuideText.setVisibility(View.VISIBLE);
                break;
            case 2:
                bottomGuideView.setVisibility(View.VISIBLE);
                break;
            case 3:
                topGuideText.setVisibility(View.VISIBLE);
                topGuideText.setText(getResources().getString(AppResources.StringRes.dropzone_permission_top_guide_C_hint, appName));
                break;
            default:
                // 通用
                topGuideText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes when hidden, e.g. while the user is on the settings screen, so returning does
        // not bring the guide back.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.root_view) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            // The listener is removed so the view no longer holds a reference to the activity
            // after destroy.
            rootView.setOnClickListener(null);
            rootView = null;
        }
    }
}
