package com.selvivo.browser.app;

import android.app.Activity;

/** Base of the browser's activities. */
public class ProcessBaseActivity extends Activity {
}
