package org.lormetor.notify.clean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.goldeness.browser.R;

import unnamed.CleanFlowAdapter;
import unnamed.NativeAd;
import unnamed.NativeAdLoader;

/**
 * Opened from the boost notification: the boost ad and a button that starts the clean.
 */
public class NotifyBoostCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_boost_card);
        NativeAd ad = NativeAdLoader.getInstance(this).nativeAd;
        View adView = findViewById(R.id.notify_boost_ad);
        if (ad != null && !ad.isExpired()) {
            CleanFlowAdapter.bindAd(adView, ad);
        } else {
            adView.setVisibility(View.GONE);
        }
        findViewById(R.id.notify_boost_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NotifyBoostCardActivity.this, NotifyCleanMiddleActivity.class)
                        .putExtra("extra_from", getIntent().getIntExtra("extra_from", 1)));
                finish();
            }
        });
    }
}
