package com.selvatia.taskmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;

import com.selvatia.taskmanager.processclear.ProcessRunningInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptimizerProviderTest {

    private static ContentValues row(String pkg, int type) {
        ContentValues values = new ContentValues();
        values.put("pkg", pkg);
        values.put("type", type);
        return values;
    }

    @Test
    public void bwListThroughResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri first = resolver.insert(OptimizerProvider.CONTENT_URI, row("com.a", 1));
        resolver.insert(OptimizerProvider.CONTENT_URI, row("com.b", 0));
        assertEquals(ContentUris.withAppendedId(OptimizerProvider.CONTENT_URI, 1), first);
        assertEquals("vnd.android.cursor.item/vnd.opti", resolver.getType(first));
        assertEquals(1, resolver.update(OptimizerProvider.CONTENT_URI, row("com.a", 0), "pkg=?", new String[]{"com.a"}));
        Cursor cursor = resolver.query(OptimizerProvider.CONTENT_URI, new String[]{"pkg"}, "type=?", new String[]{"0"}, "pkg");
        assertEquals(2, cursor.getCount());
        cursor.close();
        // the item URI does not narrow the delete: with no selection every row goes
        assertEquals(2, resolver.delete(first, null, null));
        cursor = resolver.query(OptimizerProvider.CONTENT_URI, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void processInfoSurvivesParcel() {
        ProcessRunningInfo info = new ProcessRunningInfo();
        info.processName = "com.a:remote";
        info.pids = new int[]{12, 34};
        info.isSystem = true;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProcessRunningInfo copy = ProcessRunningInfo.CREATOR.createFromParcel(parcel);
        assertEquals("com.a:remote", copy.processName);
        assertArrayEquals(new int[]{12, 34}, copy.pids);
        assertTrue(copy.isSystem);
        assertEquals(102, copy.type);
        assertEquals(500, copy.threshold);
    }
}
