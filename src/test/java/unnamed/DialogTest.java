package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    @Test
    public void theResubmitDialogShowsItsTextsAndAnswersThroughItsButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] resent = {false};
        AlertDialogBuilder dialog = AlertDialogBuilder.createResubmitDialog(activity, false, v -> resent[0] = true, null);
        dialog.show();
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
        assertEquals(activity.getString(R.string.form_resubmit_title), title.getText().toString());
        assertEquals(activity.getString(R.string.ok), ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(resent[0]);
        dialog.showCheckbox();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_message).getVisibility());
        dialog.findViewById(R.id.checkbox_layout).performClick();
        assertTrue(dialog.checkboxChecked);
        dialog.setTitle("");
        assertEquals(View.GONE, title.getVisibility());
    }
}
