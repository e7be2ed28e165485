package com.selvivo.browser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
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

@RunWith(RobolectricTestRunner.class)
public class HomeAdPageViewTest {

    @Test
    public void loadedAdBecomesAPageAndAClickBringsASecondAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeAdPageView pages = new HomeAdPageView(activity);
        activity.setContentView(pages);
        assertEquals(View.GONE, pages.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(1, pages.adList.size());
        assertSame(pages.homeNativeView, pages.adList.get(0));
        assertSame(pages.primaryAd, pages.homeNativeView.getNativeAd());
        TextView title = (TextView) pages.homeNativeView.findViewById(R.id.title_no_message);
        assertEquals("Stand-in ad", title.getText().toString());

        pages.homeNativeView.findViewById(R.id.load_no_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pages.homeNativeSecondView);
        assertEquals(2, pages.adList.size());
        assertEquals(1, pages.viewPager.getCurrentItem());
    }
}
