package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.galvalor.sdk.batterylocker.ChargingCoreService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class CoexistManagerTest {
    private static final String OTHER = "com.other.locker";
    private Application app;

    /** The other app's locker: enabled with priority 5; remembers the last control it was sent. */
    public static class OtherLocker extends ContentProvider {
        static Integer control;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"enable", "priority"});
            cursor.addRow(new Object[]{1, 5});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            control = values.getAsInteger("control");
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        LockerReset.reset();
        app = RuntimeEnvironment.getApplication();
        PreferenceWriter.putBoolean("ch_batt", app, "sp_key_battery_locker_enable", true);
    }

    @Test
    public void onlyTheTopPriorityLockerRuns() {
        ComponentName other = new ComponentName(OTHER, OTHER + ".Service");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other, new IntentFilter("com.battery.c.model.ACTION_CHARGING"));
        ChargingCoreService.start(app);
        assertTrue(LockerReset.lockerStarted(app));
        Robolectric.setupContentProvider(OtherLocker.class, OTHER + ".locker.coexist");

        ChargingCoreService.start(app);
        assertEquals(Integer.valueOf(1), OtherLocker.control);
        assertFalse(LockerReset.lockerStarted(app));
        assertEquals(ChargingCoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("9H00pj5", "9").commit();
        ChargingCoreService.start(app);
        assertEquals(Integer.valueOf(0), OtherLocker.control);
        assertTrue(LockerReset.lockerStarted(app));
    }

    private void caller(int uid, String pkg, Signature signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, pkg);
        ShadowBinder.setCallingUid(uid);
    }

    @Test
    public void theProviderAnswersOnlyWhitelistedLockers() {
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        String digest = DeviceInfoProvider.digestString(new String(new byte[4])
                + DeviceInfoProvider.digestBytes(signature.toByteArray()).toUpperCase()).toUpperCase();
        app.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit().putString("zfh77s", digest).commit();
        caller(20001, OTHER, signature);
        Uri get = Uri.parse("content://com.goldeness.browser.locker.coexist/get");
        Cursor cursor = app.getContentResolver().query(get, null, "status", null, "0");
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("control", 0);
        assertEquals(1, app.getContentResolver().update(Uri.parse("content://com.goldeness.browser.locker.coexist/upt"), values, null, null));
        assertEquals(ChargingCoreService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        caller(20002, "com.unknown", new Signature(new byte[]{9}));
        assertNull(app.getContentResolver().query(get, null, "status", null, "0"));
    }
}
