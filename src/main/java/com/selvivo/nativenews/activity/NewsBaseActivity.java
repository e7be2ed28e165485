package com.selvivo.nativenews.activity;

import android.app.Activity;

/** Base of the news screens. */
public class NewsBaseActivity extends Activity {
}
