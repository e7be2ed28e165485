package com.selvivo.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    EditActivity open(String name, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("com.selvivo.browser.EDIT.name", name).putExtra("com.selvivo.browser.EDIT.url", url);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void savingReturnsTheTrimmedNameAndAddress() {
        EditActivity activity = open("A", "http://a.example/");
        activity.nameEdit.setText("  News  ");
        activity.urlEdit.setText(" http://n.example/ ");
        activity.findViewById(R.id.right_text).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("News", result.getStringExtra("com.selvivo.browser.EDIT.name"));
        assertEquals("http://n.example/", result.getStringExtra("com.selvivo.browser.EDIT.url"));
    }

    @Test
    public void punctuationOrBlankFieldsAreRefusedAndMissingValuesCloseWithoutResult() {
        EditActivity activity = open("A", "http://a.example/");
        for (String[] bad : new String[][]{{"a/b", "http://x/"}, {"a！", "http://x/"}, {"  ", "http://x/"}, {"ok", " "}}) {
            activity.nameEdit.setText(bad[0]);
            activity.urlEdit.setText(bad[1]);
            activity.findViewById(R.id.right_text).performClick();
            assertFalse(activity.isFinishing());
        }
        activity.findViewById(R.id.back_icon).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        EditActivity empty = open("", "http://a.example/");
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }
}
