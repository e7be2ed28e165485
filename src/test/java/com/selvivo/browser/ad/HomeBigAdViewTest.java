package com.selvivo.browser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import unnamed.HomeAdConfig;
import unnamed.LockerReset;

@RunWith(RobolectricTestRunner.class)
public class HomeBigAdViewTest {

    @Test
    public void bigCardShowsItsAdAndClosingItHidesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (FileWriter w = new FileWriter(new File(activity.getFilesDir(), "home_app_ad.prop"))) {
            w.write("home.app.ad.type=1\n");
        }
        LockerReset.drop(HomeAdConfig.class);
        try {
            HomeBigAdView view = new HomeBigAdView(activity);
            activity.setContentView(view);
            assertEquals(View.GONE, view.getVisibility());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, view.getVisibility());
            assertNotNull(view.bigAd.ad);
            assertEquals("Stand-in", ((TextView) view.findViewById(R.id.load_no_message)).getText().toString());
            view.findViewById(R.id.ad_choice).performClick();
            assertEquals(View.GONE, view.getVisibility());
        } finally {
            LockerReset.drop(HomeAdConfig.class);
        }
    }
}
