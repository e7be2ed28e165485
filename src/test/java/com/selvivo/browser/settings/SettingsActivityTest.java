package com.selvivo.browser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingsOpener;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Opens the settings screen and taps its switch row with this label, as the user does. */
    public static void tapSwitch(String label) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof Switch && label.equals(((Switch) row).getText().toString())) {
                row.performClick();
            }
        }
    }

    @Test
    public void theSettingsScreenOpensAndEachRowOpensItsPage() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        new SettingsOpener(activity).launch();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 3, 3);
        assertEquals("com.selvivo.browser.settings.BrowserDataClearActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 5, 5);
        assertEquals("com.selvivo.browser.weather.WeatherSettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
