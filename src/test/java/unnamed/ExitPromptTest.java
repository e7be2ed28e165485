package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest {
    @Test
    public void exitAsksFirstAndKeepsTheChoicesMadeThere() {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BrowserSettings settings = BrowserSettings.getInstance(activity);
        settings.setConfirmOnExit(true);
        settings.setClearCacheOnExit(false);
        activity.findViewById(R.id.menu_exit_image).performClick();
        CheckboxDialog prompt = (CheckboxDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        // cancel only closes the prompt
        prompt.leftButton.performClick();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.menu_exit_image).performClick();
        prompt = (CheckboxDialog) ShadowDialog.getLatestDialog();
        prompt.firstCheckContainer.performClick();
        prompt.secondCheckContainer.performClick();
        assertTrue(settings.clearCacheOnExit);
        assertFalse(settings.confirmOnExit);
        prompt.rightButton.performClick();
        assertFalse(prompt.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAskingExitLeavesAtOnce() {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        BrowserSettings.getInstance(activity).setConfirmOnExit(false);
        activity.findViewById(R.id.menu_exit_image).performClick();
        assertTrue(activity.isFinishing());
        BrowserSettings.getInstance(activity).setConfirmOnExit(true);
    }
}
