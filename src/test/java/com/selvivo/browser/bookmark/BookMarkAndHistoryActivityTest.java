package com.selvivo.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import unnamed.BookmarkNode;
import unnamed.BrowserDataManager;
import unnamed.BrowserDatabase;
import unnamed.TabState;
import unnamed.UiController;

@RunWith(RobolectricTestRunner.class)
public class BookMarkAndHistoryActivityTest {
    static final String NAME = "com.selvivo.browser.EDIT.name";
    static final String URL = "com.selvivo.browser.EDIT.url";

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static int rows(String where) {
        try (Cursor c = BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT _id FROM bookmarks WHERE " + where, null)) {
            return c.getCount();
        }
    }

    /** Taps the item of the row menu that was shown last. */
    public static void tapMenuItem(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(index).performClick();
    }

    static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((BookmarkNode) list.getAdapter().getItem(i)).title)) {
                return i;
            }
        }
        return -1;
    }

    @Before
    public void clear() {
        BrowserDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("bookmarks", null, null);
    }

    @Test
    public void bookmarksAreListedEditedDeletedAndOpened() throws Exception {
        BrowserDataManager.getInstance().addBookmark("http://a.example/", "A", null, false);
        BrowserDataManager.getInstance().addBookmark("http://c.example/", "C", null, false);
        BookMarkAndHistoryActivity activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);

        list.getChildAt(position(list, "A")).findViewById(R.id.bookmark_more).performClick();
        tapMenuItem(1);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("http://a.example/", edit.getStringExtra(URL));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(NAME, "B").putExtra(URL, "http://b.example/"));
        await(() -> rows("title = 'B' AND url = 'http://b.example/' AND bookmark = 1") == 1);

        activity.findViewById(R.id.right_text).performClick();
        int c = position(list, "C");
        list.performItemClick(list.getChildAt(c), c, c);
        activity.findViewById(R.id.delete).performClick();
        await(() -> rows("bookmark = 1") == 1);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://b.example/", open.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyIsListedByDateStarredDeletedAndOpened() throws Exception {
        BrowserDataManager manager = BrowserDataManager.getInstance();
        manager.worker.obtainMessage(1, new String[]{"http://h.example/", "H"}).sendToTarget();
        manager.worker.obtainMessage(1, new String[]{"http://g.example/", "G"}).sendToTarget();
        BookMarkAndHistoryActivity activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class).setup().get();
        activity.findViewById(R.id.tab_second).performClick();
        ExpandableListView list = activity.findViewById(R.id.history_listview);
        await(() -> list.getChildCount() == 3);
        assertEquals("Today", list.getExpandableListAdapter().getGroup(0));

        list.getChildAt(1).findViewById(R.id.history_more).performClick();
        tapMenuItem(0);
        await(() -> rows("bookmark = 1 AND date > 0") == 1);

        activity.findViewById(R.id.right_text).performClick();
        list.performItemClick(list.getChildAt(2), 2, 2);
        activity.findViewById(R.id.delete).performClick();
        await(() -> rows("date > 0") == 1);

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertTrue(open.getDataString().matches("http://[gh].example/"));
    }

    @Test
    public void visitedPagesAreRecordedAndTheShownPageIsBookmarkedFromTheAddressMenu() throws Exception {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://v.example/"))
                .setClass(RuntimeEnvironment.getApplication(), SuperBrowserActivity.class);
        SuperBrowserActivity main = Robolectric.buildActivity(SuperBrowserActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = SuperBrowserActivity.class.getDeclaredField("mController");
        field.setAccessible(true);
        UiController controller = (UiController) field.get(main);
        TabState tab = controller.tabManager.currentTab;
        shadowOf(tab.webView).getWebViewClient().onPageFinished(tab.webView, "https://v.example/");
        await(() -> rows("url = 'https://v.example/' AND date > 0 AND bookmark = 0") == 1);

        controller.browserView.showAddressBarMenu();
        tapMenuItem(R.id.add_bookmark_btn);
        await(() -> rows("url = 'https://v.example/' AND bookmark = 1") == 1);
    }

    @Test
    public void bookmarksAndHistoryStayWhenTheBrowserStops() throws Exception {
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("https://s.example/"))
                .setClass(RuntimeEnvironment.getApplication(), SuperBrowserActivity.class);
        ActivityController<SuperBrowserActivity> main = Robolectric.buildActivity(SuperBrowserActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Field field = SuperBrowserActivity.class.getDeclaredField("mController");
        field.setAccessible(true);
        UiController controller = (UiController) field.get(main.get());
        TabState tab = controller.tabManager.currentTab;
        shadowOf(tab.webView).getWebViewClient().onPageFinished(tab.webView, "https://s.example/");
        controller.browserView.showAddressBarMenu();
        tapMenuItem(R.id.add_bookmark_btn);
        await(() -> rows("url = 'https://s.example/' AND date > 0 AND bookmark = 1") == 1);

        main.pause().stop().restart().resume();
        BookMarkAndHistoryActivity activity = Robolectric.buildActivity(BookMarkAndHistoryActivity.class).setup().get();
        ListView bookmarks = activity.findViewById(R.id.listview);
        await(() -> bookmarks.getAdapter().getCount() == 1);
        activity.findViewById(R.id.tab_second).performClick();
        ExpandableListView history = activity.findViewById(R.id.history_listview);
        await(() -> history.getChildCount() == 2);
    }
}
