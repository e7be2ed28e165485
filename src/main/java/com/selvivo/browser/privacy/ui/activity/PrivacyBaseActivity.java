package com.selvivo.browser.privacy.ui.activity;

import android.os.Bundle;

import com.selvivo.browser.app.ThemeBaseActivity;

import unnamed.PrivacyActivityStack;

/** Base of the privacy space's screens: each is on PrivacyActivityStack while it lives. */
public class PrivacyBaseActivity extends ThemeBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyActivityStack.register(this);
    }

    @Override
    protected void onDestroy() {
        PrivacyActivityStack.unregister(this);
        super.onDestroy();
    }
}
