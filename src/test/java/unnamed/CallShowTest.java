package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallShowTest {
    private Application app;
    private ShadowTelephonyManager phone;

    /** A contacts provider that knows one contact, Ann, under 5550100. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!"5550100".equals(uri.getLastPathSegment())) return null;
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann", "7", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, null});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        assertTrue(phone.getListener() instanceof PhoneStateMonitor);
        // the monitor that the start made may hold an earlier test's application: build it anew
        ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).listen(CallShowSwitches.monitor, PhoneStateListener.LISTEN_NONE);
        CallShowSwitches.monitor = null;
        LockerReset.drop(CallShowConfig.class, CallShowAdManager.class);
        CallShowSwitches.setFlag(app, true);
    }

    /** Sends a phone state as Android does and waits for the contact lookup to finish. */
    private void call(int state, String number) throws InterruptedException {
        phone.setCallState(state, number);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View window() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void missedCallShowsTheWindowWithTheNumber() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5550123");
        assertNull(window());
        call(TelephonyManager.CALL_STATE_IDLE, "");
        View window = window();
        assertEquals(app.getString(R.string.call_show_title_miss), text(window, R.id.call_show_phonenum));
        assertTrue(text(window, R.id.call_show_summary).startsWith("Missed call from 5550123 at "));
    }

    @Test
    public void homeKeyAndTheNextCallCloseTheWindow() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5550123");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(window());

        call(TelephonyManager.CALL_STATE_RINGING, "5550123");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        assertNotNull(window());
        call(TelephonyManager.CALL_STATE_RINGING, "5550124");
        assertNull(window());
        call(TelephonyManager.CALL_STATE_OFFHOOK, "");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        View ended = window();
        assertEquals(app.getString(R.string.call_show_title), text(ended, R.id.call_show_phonenum));
        assertEquals(app.getString(R.string.call_show_harass), text(ended, R.id.call_show_summary));
        ended.findViewById(R.id.call_show_left_action).performClick();
        assertNull(window());
    }

    @Test
    public void windowShowsTheStandInAdAndItsSettingsPopupClosesIt() throws Exception {
        call(TelephonyManager.CALL_STATE_RINGING, "5550123");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View window = window();
        assertEquals(View.VISIBLE, window.findViewById(R.id.call_show_ad_content).getVisibility());
        assertEquals(new AdInfo().title, text(window, R.id.call_show_ad_title));

        window.findViewById(R.id.call_show_setting).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView close = (TextView) popup.getContentView().findViewById(R.id.call_show_popup);
        assertEquals(app.getString(R.string.call_show_popup_text_close), close.getText().toString());
        close.performClick();
        assertNull(window());
    }

    @Test
    public void contactCallsShowTheNameAndTheAdRulesHoldTheWindowBack() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
        call(TelephonyManager.CALL_STATE_OFFHOOK, "");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        View window = window();
        assertEquals("You talked 1 min with Ann Mobile", text(window, R.id.call_show_summary));
        window.findViewById(R.id.call_show_left_action).performClick();

        // two ads shown today stop the preload, and type 1 shows the window only with an ad
        LockerReset.drop(CallShowAdManager.class);
        SharedPrefsUtil.putLong(app, "ap_key_last_load_ad_time", 0L);
        SharedPrefsUtil.putInt(app, "ap_key_last_show_ad_count", 2);
        SharedPrefsUtil.putLong(app, "ap_key_last_show_ad_time", System.currentTimeMillis());
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("KPzMO9f", "1").commit();
        call(TelephonyManager.CALL_STATE_RINGING, "5550123");
        call(TelephonyManager.CALL_STATE_IDLE, "");
        assertNull(CallShowAdManager.getInstance(app).adLoader);
        assertNull(window());
    }
}
