package com.selvivo.browser.app;

import android.content.Context;
import android.os.Bundle;

/** Base of the browser's themed screens: keeps the context that its screens use. */
public class ThemeBaseActivity extends ProcessBaseActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }
}
