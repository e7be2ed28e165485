package com.selvivo.browser.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.goldeness.browser.R;

/**
 * Asks to make this browser the default one: its button opens a test address that the system
 * lets the user open with this app "always"; the browser then checks the outcome.
 */
public class SetDefaultBrowserActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText(R.string.set_default_browser);
        button.setOnClickListener(this);
        setContentView(button);
        if (getIntent().getBooleanExtra("extra_show_set_fail_toast", false)) {
            Toast.makeText(this, R.string.set_default_fail_toast, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.default-browser.example"))
                .putExtra("extra_in_set_default_browser", true));
        finish();
    }
}
