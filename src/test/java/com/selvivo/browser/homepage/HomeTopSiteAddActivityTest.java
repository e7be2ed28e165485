package com.selvivo.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTopSiteAddActivityTest {
    @Test
    public void typedAddressComesBackAndAnEmptyOneDoesNothing() {
        HomeTopSiteAddActivity activity = Robolectric.buildActivity(HomeTopSiteAddActivity.class).setup().get();
        activity.findViewById(R.id.add_btn).performClick();
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.address_input)).setText("example.com");
        activity.findViewById(R.id.add_btn).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("example.com", shadow.getResultIntent().getStringExtra("extra_data_top_site_url"));
    }

    @Test
    public void theKeyboardsActionKeyAddsTheTypedAddress() {
        HomeTopSiteAddActivity activity = Robolectric.buildActivity(HomeTopSiteAddActivity.class).setup().get();
        EditText address = (EditText) activity.findViewById(R.id.address_input);
        address.setText("example.org");
        address.onEditorAction(address.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertTrue(activity.isFinishing());
        assertEquals("example.org", Shadows.shadowOf(activity).getResultIntent().getStringExtra("extra_data_top_site_url"));
    }
}
