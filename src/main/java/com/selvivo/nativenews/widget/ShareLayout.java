package com.selvivo.nativenews.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.goldeness.browser.R;

/** Under the article: shares its message (title and link) with an app the user picks. */
public class ShareLayout extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public String shareMessage;
    public String shareUrl;
    public String shareSubject;
    public Uri shareUri;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Button share = new Button(context);
        share.setText(R.string.news_nav_share);
        share.setOnClickListener(this);
        addView(share);
    }

    @Override
    public void onClick(View v) {
        if (shareMessage == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareMessage).putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
