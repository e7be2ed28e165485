package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.SearchProtocolTest.await;
import static unnamed.SearchProtocolTest.find;
import static unnamed.SearchProtocolTest.loaded;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ListView;

import com.goldeness.browser.R;
import com.selvivo.browser.bookmark.WebSuggestionView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.selvivo.browser.widgets.addressbar.BrowserAddressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: searched words are listed under an empty address bar; a tap searches again, delete clears them once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void fresh() throws Exception {
        SearchProtocolTest.reset();
    }

    @Test
    public void searchedWordsAreListedSearchedAgainAndClearedAfterConfirming() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserDataManager data = BrowserDataManager.getInstance();
        data.worker.sendEmptyMessage(39);
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        open(activity, "blue whales");
        open(activity, "red kittens");
        bar.searchInput.requestFocus();
        bar.searchInput.setText("x");
        bar.searchInput.setText("");
        View decor = activity.getWindow().getDecorView();
        await(() -> find(decor, WebSuggestionView.class) != null && history(decor).adapter != null
                && history(decor).adapter.getCount() == 2);
        SearchHistoryFragment history = history(decor);
        assertEquals("red kittens", history.adapter.getKeyword(0));
        assertEquals(View.VISIBLE, history.deleteBtn.getVisibility());

        ListView list = (ListView) history.getView().findViewById(R.id.search_list);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded(activity), loaded(activity).contains("red%20kittens"));

        history.deleteBtn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(0, history.adapter.getCount());
        await(() -> SearchContentQuery.querySearchRecords(null).getCount() == 0);
        assertEquals(0, SearchContentQuery.querySearchRecords(null).getCount());
    }

    @Test
    public void aPageWithoutASearchEngineHostRecordsNoSearch() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserDataManager.getInstance().worker.sendEmptyMessage(39);
        open(activity, "https://plain.example/search?q=otters");
        assertEquals(0, SearchContentQuery.querySearchRecords(null).getCount());
    }

    /** Types the text into the address bar and goes; the page starts loading as a WebView reports it, and the data worker is done. */
    static void open(SuperBrowserActivity activity, String text) throws Exception {
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        await(() -> !bar.getSEInfoList().isEmpty());
        bar.searchInput.requestFocus();
        bar.searchInput.setText(text);
        bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(activity), null);
        shadowOf(BrowserDataManager.getInstance().worker.getLooper()).idle();
    }

    static SearchHistoryFragment history(View decor) {
        return (SearchHistoryFragment) find(decor, WebSuggestionView.class).pages.get(0);
    }
}
