package com.selvivo.browser.widgets.addressbar;

import static org.junit.Assert.assertEquals;
import static unnamed.SearchProtocolTest.await;
import static unnamed.SearchProtocolTest.find;
import static unnamed.SearchProtocolTest.loaded;

import android.view.View;

import com.goldeness.browser.R;
import com.selvivo.browser.main.SuperBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserDb;
import unnamed.SearchContentQuery;
import unnamed.SearchRecord;
import unnamed.SearchRecordType;
import unnamed.SuggestionAdapter;
import unnamed.SearchProtocolTest;

/** Job 1: typed text suggests searched words and visited pages; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class AddressSuggestionTest {

    @Before
    public void fresh() throws Exception {
        SearchProtocolTest.reset();
    }

    @Test
    public void typedTextSuggestsSearchedWordsAndPagesAndATapOpensOne() throws Exception {
        SuperBrowserActivity activity = Robolectric.buildActivity(SuperBrowserActivity.class).setup().get();
        BrowserDb.addHistory(activity.getContentResolver(), "https://okapi.example/", "Okapi pictures");
        BrowserDb.addHistory(activity.getContentResolver(), "https://dogs.example/", "Dogs");
        SearchContentQuery.addSearchRecord(activity.getContentResolver(),
                new SearchRecord("okapi facts", SearchRecordType.SearchRecordType_CommonString, 1L));
        BrowserAddressBar bar = (BrowserAddressBar) activity.findViewById(R.id.address_bar);
        bar.searchInput.requestFocus();
        bar.searchInput.setText("okapi");
        View decor = activity.getWindow().getDecorView();
        await(() -> find(decor, AddressSuggestionView.class) != null
                && find(decor, AddressSuggestionView.class).suggestionAdapter.getCount() == 2);
        AddressSuggestionView view = find(decor, AddressSuggestionView.class);
        SuggestionAdapter adapter = view.suggestionAdapter;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("okapi facts", adapter.getItemAt(0).title);
        assertEquals(3, adapter.getItemAt(0).type);
        assertEquals("https://okapi.example/", adapter.getItemAt(1).url);
        assertEquals(2, adapter.getItemAt(1).type);
        view.suggestionList.performItemClick(null, 1, 1);
        await(() -> "https://okapi.example/".equals(loaded(activity)));
        assertEquals("https://okapi.example/", loaded(activity));
    }
}
