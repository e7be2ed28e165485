package com.selvivo.browser.offlinereader;

import static com.selvivo.browser.bookmark.BookMarkAndHistoryActivityTest.await;
import static com.selvivo.browser.bookmark.BookMarkAndHistoryActivityTest.tapMenuItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PageManager;

@RunWith(RobolectricTestRunner.class)
public class OfflineReaderListActivityTest {
    @Test
    public void savedPagesAreListedOpenedAndDeleted() throws Exception {
        PageManager pages = PageManager.getInstance();
        pages.savePage(RuntimeEnvironment.getApplication(), new WebView(RuntimeEnvironment.getApplication()), "Saved", null, "http://s.example/", "1000");
        pages.savePage(RuntimeEnvironment.getApplication(), new WebView(RuntimeEnvironment.getApplication()), "Old", null, "http://o.example/", "500");
        OfflineReaderListActivity activity = Robolectric.buildActivity(OfflineReaderListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        await(() -> list.getChildCount() == 2);
        assertEquals("Saved", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.right_text).performClick();
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.findViewById(R.id.delete).performClick();
        await(() -> !pages.archive("500").getParentFile().exists());
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://s.example/", open.getDataString());
        assertEquals(pages.archive("1000").getPath(), open.getStringExtra("extra_saved_page_file_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedPageIsDeletedFromItsRowMenu() throws Exception {
        PageManager pages = PageManager.getInstance();
        pages.savePage(RuntimeEnvironment.getApplication(), new WebView(RuntimeEnvironment.getApplication()), "Menu", null, "http://m.example/", "2000");
        OfflineReaderListActivity activity = Robolectric.buildActivity(OfflineReaderListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        await(() -> list.getChildCount() > 0);
        assertEquals("Menu", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        View more = list.getChildAt(0).findViewById(R.id.save_page_more);
        assertTrue(more.isShown());
        more.performClick();
        tapMenuItem(0);
        await(() -> !pages.archive("2000").getParentFile().exists());
    }
}
