package com.selvivo.launcher.snsshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shares a page or a picture: takes the message, subject and picture from its extras, hands them
 * to the system's share sheet and closes.
 */
public class SnsShareDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, in.getStringExtra("extra_sns_subject"));
        send.putExtra(Intent.EXTRA_TEXT, in.getStringExtra("extra_sns_message"));
        String uri = in.getStringExtra("extra_uri");
        if (!TextUtils.isEmpty(uri) && !uri.startsWith("http")) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        } else {
            send.setType("text/plain");
        }
        startActivity(Intent.createChooser(send, in.getStringExtra("extra_sns_subject")));
        finish();
    }
}
