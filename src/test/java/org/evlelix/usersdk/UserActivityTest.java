package org.evlelix.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import unnamed.UserSdk;
import unnamed.UserSdkPrefs;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static final class Recorder implements UserSdk.Callback {
        final List<String> calls = new ArrayList<>();
        final boolean moduleOn;

        Recorder(boolean moduleOn) {
            this.moduleOn = moduleOn;
        }

        public boolean isModuleEnabled() {
            return moduleOn;
        }

        public void onPermissionAlreadyGranted() {
            calls.add("already");
        }

        public void onPermissionGranted() {
            calls.add("granted");
        }

        public void onLockerGuideState(boolean enabled) {
            calls.add("guide " + enabled);
        }

        public void onPrivacyClick() {
            calls.add("privacy");
        }
    }

    @After
    public void tearDown() {
        UserSdk.callback = null;
    }

    @Test
    public void guideShowsUntilTapGrants() {
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Browser", ((TextView) activity.findViewById(R.id.app_title)).getText().toString());
        activity.findViewById(R.id.click_layout).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(UserSdkPrefs.getBoolean(app, "user.sdk.permission"));
    }

    private static void swipe(View view, float fromX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void onlyLongLeftSwipeGrantsWithModuleChoice() {
        Recorder callback = new Recorder(false);
        UserSdk.callback = callback;
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        TextView privacy = activity.findViewById(R.id.span_text);
        ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class)[0].onClick(privacy);
        View view = activity.findViewById(R.id.user_view);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        swipe(view, width * 0.9f, width * 0.8f);
        swipe(view, width * 0.1f, width * 0.9f);
        assertFalse(activity.isFinishing());
        ((CheckBox) activity.findViewById(R.id.checkbox_click_switch)).setChecked(true);
        swipe(view, width * 0.9f, width * 0.1f);
        assertTrue(activity.isFinishing());
        assertEquals("[privacy, guide true, granted]", callback.calls.toString());

        Recorder next = new Recorder(true);
        UserSdk.callback = next;
        assertTrue(Robolectric.buildActivity(UserActivity.class).setup().get().isFinishing());
        assertEquals("[already]", next.calls.toString());
    }

    @Test
    public void configTurnsSwipeOffAndNarrowsButton() throws Exception {
        FileWriter out = new FileWriter(new File(app.getFilesDir(), "user_sdk.prop"));
        out.write("slide.open.enable=0\ncontroller.button.area=0\n");
        out.close();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        swipe(activity.findViewById(R.id.user_view), width * 0.9f, width * 0.1f);
        activity.findViewById(R.id.click_layout).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.click_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
