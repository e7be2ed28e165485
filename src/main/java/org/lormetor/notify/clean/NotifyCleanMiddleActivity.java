package org.lormetor.notify.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.goldeness.browser.R;

import org.lormetor.notify.clean.animation.boost.CleanNotifyBoosterView;

import unnamed.InterstitialAdManager;
import unnamed.MemoryStats;
import unnamed.NotifyRecommendAdLoader;

/**
 * Opened from the clean notification: cleans memory while the boost animation runs and the
 * result screen's ads load, then opens the result screen.
 */
public class NotifyCleanMiddleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_clean_middle);
        CleanNotifyBoosterView booster = findViewById(R.id.clean_booster_view);
        booster.running = true;
        final Context app = getApplicationContext();
        NotifyRecommendAdLoader.getInstance(app).start();
        InterstitialAdManager.getInstance(app).load();
        final long freed = MemoryStats.clean(app);
        booster.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(app, NotifyCleanFlowActivity.class);
                intent.putExtra("total_free_memory", freed);
                intent.putExtra("is_request_interstitial", InterstitialAdManager.getInstance(app).getReadyAd() != null);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }
}
