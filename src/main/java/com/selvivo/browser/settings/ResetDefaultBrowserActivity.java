/*
 * Declares an activity with no code beyond the platform Activity.
 */
package com.selvivo.browser.settings;

import android.app.Activity;

public class ResetDefaultBrowserActivity extends Activity {
}
