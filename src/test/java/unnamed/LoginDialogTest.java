package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void returnsBothFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginDialog dialog = new LoginDialog(activity, true);
        dialog.setUsernameLabel();
        dialog.setPasswordLabel();
        assertEquals("User name", ((TextView) dialog.findViewById(R.id.first_label)).getText().toString());
        assertEquals("", dialog.getUsername());
        ((EditText) dialog.findViewById(R.id.first_edit)).setText("ann");
        ((EditText) dialog.findViewById(R.id.second_edit)).setText("secret");
        assertEquals("ann", dialog.getUsername());
        assertEquals("secret", dialog.getPassword());
    }
}
