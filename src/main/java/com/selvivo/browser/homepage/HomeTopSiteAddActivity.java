/*
 * Screen for adding or editing a home-page top site by typing a URL or picking one from a bookmark
 * suggestion list. Bookmarks come in through onBookmarksLoaded and go through a handler into
 * allSites and the suggestion adapter; typing filters the suggestions through the search adapter.
 * The intent's id, key and text choose edit mode and prefill the input. addSite raises shouldSave
 * and calls finish, and finish turns the input, title and extracted icon colours into the result
 * intent only when that flag is set. A recommend view of text snippets is shown only while the
 * soft keyboard is up and the input has focus; it edits the input through AddTopSiteCallback.
 */
package com.selvivo.browser.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.goldeness.browser.R;
import com.selvivo.browser.app.ThemeBaseActivity;
import com.selvivo.browser.recommendwebsites.InputBarRecommendView;

import java.util.ArrayList;

import unnamed.BookmarkLoader;
import unnamed.BookmarkNode;
import unnamed.BrowserDataManager;
import unnamed.BrowserSettings;
import unnamed.DensityUtils;
import unnamed.FeatureStats;
import unnamed.SiteSearchAdapter;
import unnamed.SiteSuggestionAdapter;
import unnamed.UrlUtils;

public class HomeTopSiteAddActivity extends ThemeBaseActivity implements BookmarkLoader.BookmarkListCallback, View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backButton;
    ImageView clearButton;
    private TextView addButton;
    private ListView suggestionListView;
    private SiteSuggestionAdapter suggestionAdapter;
    private SiteSearchAdapter searchAdapter;
    EditText addressInput;
    private ArrayList<BookmarkNode> allSites;
    private InputMethodManager inputMethodManager;
    /**
     * Set only by addSite and cleared by finish, so closing through back, home or app switch
     * returns no result.
     */
    private boolean shouldSave = false;
    private boolean editMode = false;
    /**
     * Title from a picked suggestion; every text edit clears it, and when it is empty finish sends
     * no colour extras.
     */
    String siteTitle = "";
    /**
     * -1 means no colour was taken from an icon; both values go into the result only together with
     * a non-empty title.
     */
    private int siteColor = -1, siteDeepColor = 1;

    LinearLayout activityLayout;
    InputBarRecommendView recommendView;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * bookmark lists posted to it are applied on that thread.
     */
    private Handler suggestionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // update suggestion list
                case 1:
                    // Keeps the full list so that filterSuggestions(null) can restore it when the
                    // input is cleared.
                    allSites = (ArrayList<BookmarkNode>) msg.obj;
                    if (suggestionAdapter != null) {
                        suggestionAdapter.updateData((ArrayList<BookmarkNode>) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * These default to an empty key, id -1 and empty text, and are overwritten from the launching
     * intent in onCreate.
     */
    private String topSiteKey = "";
    private int topSiteId = -1;
    private String topSiteText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_topsite_add);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);
        clearButton = findViewById(R.id.clear_btn);
        clearButton.setOnClickListener(this);
        addButton = findViewById(R.id.add_btn);
        addButton.setOnClickListener(this);
        addressInput = findViewById(R.id.address_input);

        addressInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release; returning false for other keys lets the input handle
                // them normally.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
                        finish();
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //when keyboard is closed, input view is not focus, finish activity.
                        if (addressInput != null && !addressInput.hasFocus()) {
                            finish();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        addressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (addressInput != null) {
                        final Editable text = addressInput.getText();
                        int length = text == null ? 0 : text.length();
                        // Moves the caret to the end of any existing text, such as the prefilled
                        // text in edit mode.
                        addressInput.setSelection(length);
                        if (clearButton != null) {
                            String urlText = text == null ? null : text.toString();
                            // The clear button and the add button stay in step: a visible clear
                            // button goes with an enabled add button.
                            if (TextUtils.isEmpty(urlText)) {
                                if (clearButton.getVisibility() == View.VISIBLE) {
                                    clearButton.setVisibility(View.GONE);
                                    updateAddButton(false);
                                }
                            } else {
                                if (clearButton.getVisibility() != View.VISIBLE) {
                                    clearButton.setVisibility(View.VISIBLE);
                                    updateAddButton(true);
                                }
                            }
                        }
                    }
                } else {
                    // Losing focus hides the clear button and disables the add button even when
                    // text is present.
                    if (clearButton != null && clearButton.getVisibility() == View.VISIBLE) {
                        clearButton.setVisibility(View.GONE);
                        updateAddButton(false);
                    }
                }
            }
        });
        addressInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action saves the same way as the add button.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    addSite();
                    return true;
                }
                return false;
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s != null && !TextUtils.isEmpty(s.toString()))) {
                    // Trims spaces and removes every '%' before filtering; for example, " a%b "
                    // filters on "ab". Input made only of spaces counts as non-empty and filters
                    // on "".
                    final String searchText = s.toString().trim();
                    final String filterText = searchText.replaceAll("%", "");
                    filterSuggestions(filterText);

                    if (clearButton != null && clearButton.getVisibility() != View.VISIBLE) {
                        clearButton.setVisibility(View.VISIBLE);
                        updateAddButton(true);
                    }
                } else {
                    filterSuggestions((String) null);

                    if (clearButton != null && clearButton.getVisibility() == View.VISIBLE) {
                        clearButton.setVisibility(View.GONE);
                        updateAddButton(false);
                    }
                }
                // Clears the title on every edit, so a title from a picked suggestion is not saved
                // with a URL typed by hand.
                siteTitle = "";
            }
        });

        suggestionListView = findViewById(R.id.suggestion_listview);
        suggestionAdapter = new SiteSuggestionAdapter(context, BrowserSettings.getInstance(context).nightMode);
        searchAdapter = new SiteSearchAdapter(context, suggestionAdapter);
        suggestionListView.setAdapter(suggestionAdapter);
        suggestionListView.setOnItemClickListener(this);

        recommendView = findViewById(R.id.recommend_view);
        recommendView.setAddTopSiteCallback(inputBarCallback);

        activityLayout = findViewById(R.id.activity_layout);
        activityLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = activityLayout.getRootView().getHeight();
                Rect r = new Rect();
                activityLayout.getWindowVisibleDisplayFrame(r);

                // Hidden height is the root height minus the visible frame; for example, 2400 -
                // 1500 = 900px, which is above 100 and so counts as keyboard shown.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // a large hidden area means the soft keyboard is shown
                if (keypadHeight > 100) {
                    if (addressInput.hasFocus()) {
                        setRecommendViewVisible(true);
                    } else {
                        setRecommendViewVisible(false);
                    }
                } else {
                    setRecommendViewVisible(false);
                }
            }
        });

        BrowserDataManager dataManager = BrowserDataManager.getInstance();
        if (dataManager.worker != null) {
            // Sends message 30 to the data manager's worker with this activity as its payload; the
            // activity implements BookmarkListCallback, whose onBookmarksLoaded fills the
            // suggestions. Without a worker nothing is sent.
            dataManager.worker.sendMessage(dataManager.worker.obtainMessage(30, this));
        }

        Intent intent = getIntent();
        if (intent != null) {
            topSiteId = intent.getIntExtra("extra_data_top_site_id", -1);
            topSiteKey = intent.getStringExtra("extra_data_top_site_key");
            topSiteText = intent.getStringExtra("extra_data_top_site_text");
        }
        // Edit mode needs a positive id or a non-empty key; for example, id 0 with a null key
        // stays in add mode.
        boolean isEditMode = topSiteId > 0 || !TextUtils.isEmpty(topSiteKey);
        if (isEditMode) {
            addressInput.setText(topSiteText);
            addButton.setText(R.string.done);
            addressInput.requestFocus();

            editMode = true;
        }
        Editable editable = addressInput.getText();
        //add/done button update
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            updateAddButton(false);
        } else {
            updateAddButton(true);
        }
    }

    private void setRecommendViewVisible(boolean visible) {
        if (recommendView != null) {
            // Changes visibility only between GONE and VISIBLE, so an INVISIBLE recommend view is
            // left as it is.
            if (visible && recommendView.getVisibility() == View.GONE) {
                recommendView.setVisibility(View.VISIBLE);
            }
            if (!visible && recommendView.getVisibility() == View.VISIBLE) {
                recommendView.setVisibility(View.GONE);
            }
        }
    }

    final void addSite() {
        if (addressInput != null) {
            Editable editable = addressInput.getText();
            //empty address, just close
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                shouldSave = true;
                finish();
                DensityUtils.showToast(context.getApplicationContext(), context.getString(R.string.add_sucessfully), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void finish() {
        if (shouldSave) {
            // Cleared first so that a second finish call does not build and send another result.
            shouldSave = false;
            String url = addressInput.getText().toString();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("extra_data_top_site_url", url);
                intent.putExtra("extra_data_top_site_title", siteTitle);
                // Id and key are sent only when the id is not -1; an edit opened with a key but no
                // id returns neither.
                if (topSiteId != -1) {
                    intent.putExtra("extra_data_top_site_id", topSiteId);
                    intent.putExtra("extra_data_top_site_key", topSiteKey);
                }
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(siteTitle)) {
                    intent.putExtra("extra_data_top_site_color", siteColor);
                    intent.putExtra("extra_data_top_site_deep_color", siteDeepColor);
                }
                // When no result is set, the caller gets the platform default of RESULT_CANCELED.
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.clear_btn:
                    if (addressInput != null) {
                        // Clearing the text runs the watcher, which restores the full list, hides
                        // the clear button and disables the add button.
                        addressInput.setText("");
                    }
                    break;
                case R.id.add_btn:
                    addSite();

                    // The counters below only record what was entered; normalizeUrl does not
                    // change the URL that is saved.
                    if (editMode) {
                        FeatureStats.reportCounterStat(context, 11169, 1);
                    } else {
                        //check input address
                        final Editable editable = addressInput.getText();
                        if (editable != null) {
                            final String addressText = editable.toString();
                            final String normalizedUrl = UrlUtils.normalizeUrl(addressText);
                            if (normalizedUrl != null) {
                                FeatureStats.reportCounterStat(context, 11173, 1);
                            } else {
                                FeatureStats.reportCounterStat(context, 11174, 1);
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * index must lie within 0..length of the current text; setTextKeepState keeps the caret and
     * selection after the insert.
     */
    final void insertAt(String text, int index) {
        Editable editable = addressInput.getText();
        editable.insert(index, text);
        addressInput.setTextKeepState(editable);
    }

    private AddTopSiteCallback inputBarCallback = new AddTopSiteCallback() {
        @Override
        public void insertText(String s) {
            if (addressInput != null) {
                final int start = addressInput.getSelectionStart();
                // Only the text before the caret is used to decide how much of the snippet has
                // already been typed.
                String textBeforeCursor = addressInput.getText().toString().substring(0, start);
                // Path and dot separators are inserted as they are, with no overlap check.
                if (s.equals("/") || s.equals(".")) {
                    final String endStr = s;
                    insertAt(endStr, start);
                } else if (s.equals("www.")) {
                    boolean shouldBreak = false;
                    for (int i = s.length(); i >= 0; i--) {
                        if (textBeforeCursor.endsWith(s.substring(0, i))) {
                            shouldBreak = true;
                            s = s.substring(i);
                            insertAt(s, start);
                            break;
                        }
                    }

                    if (!shouldBreak) {
                        final int length = s.length();
                        for (int i = 1; i <= length; i++) {
                            String beFind = s.substring(0, i);
                            if (textBeforeCursor.endsWith(beFind)) {
                                shouldBreak = true;
                                s = s.substring(i);
                                insertAt(s, start);
                                break;
                            }
                        }
                        if (!shouldBreak) {
                            insertAt(s, start);
                        }
                    }
                } else {
                    boolean found = false;
                    int length = s.length();
                    // Takes the shortest prefix already typed and inserts the rest; for example,
                    // ".com" after "abc." matches "." and inserts "com". If no prefix matches, the
                    // whole snippet is inserted.
                    for (int i = 1; i <= length; i++) {
                        if (textBeforeCursor.endsWith(s.substring(0, i))) {
                            found = true;
                            s = s.substring(i);
                            insertAt(s, start);
                            break;
                        }
                    }
                    if (!found) {
                        insertAt(s, start);
                    }
                }
            }


            // Counts every snippet tap, including when the input view is null.
            FeatureStats.reportCounterStat(HomeTopSiteAddActivity.this.context, 11175, 1);
        }

        @Override
        public void moveCursor(int pos) {
            if (addressInput != null) {
                final int start = addressInput.getSelectionStart();
                final int end = addressInput.getSelectionEnd();
                final int curPos = start + pos;
                final int length = addressInput.getText().length();
                // Moves only when there is no selection range and the new position stays within
                // 0..length; for example, caret 5 with pos -2 moves to 3.
                if (start == end && curPos >= 0 && curPos <= length) {
                    addressInput.setSelection(start + pos);
                }

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (suggestionAdapter != null) {
            BookmarkNode bookmarkNode = suggestionAdapter.getNode(position);
            if (bookmarkNode != null && bookmarkNode.url != null) {
                // Setting the text runs the watcher, which clears siteTitle, so the title has to
                // be assigned after this line.
                addressInput.setText(bookmarkNode.url);
                if (!TextUtils.isEmpty(bookmarkNode.title)) {
                    siteTitle = bookmarkNode.title;
                }
                // Picks the counter from the add button's state right after the text change.
                if (addButton.isEnabled()) {
                    FeatureStats.reportCounterStat(context, 11172, 1);
                } else {
                    FeatureStats.reportCounterStat(context, 11171, 1);
                }

                // The colour is reset for each pick, but siteDeepColor changes only when the icon
                // decodes, so otherwise it keeps its previous value.
                siteColor = -1;
                if (bookmarkNode.icon != null) {
                    Bitmap bm = BitmapFactory.decodeByteArray(bookmarkNode.icon, 0, bookmarkNode.icon.length);
                    if (bm != null) {
                        int[] colors = DensityUtils.extractColors(bm);
                        siteColor = colors[0];
                        siteDeepColor = colors[1];
                    }
                }
                // Picking a suggestion saves and closes at once, with the suggestion's URL, title
                // and colours.
                addSite();
            }
        }

    }

    public final void filterSuggestions(String s) {
        // Null restores the full loaded list, which is still null until the bookmarks arrive.
        if (s == null) {
            if (suggestionAdapter != null) {
                suggestionAdapter.updateData(allSites);
            }
        } else {
            if (searchAdapter != null) {
                // Filtering goes through the search adapter, which was built around the suggestion
                // adapter; the completion listener does nothing.
                searchAdapter.filter(s, new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int count) {
                    }});
            }
        }
    }

    @Override
    public final void onBookmarksLoaded(ArrayList<BookmarkNode> bookmarks) {
        if (suggestionHandler != null) {
            // Does not update the list directly; it posts message 1 so the handler applies the
            // list on its own thread.
            suggestionHandler.sendMessage(suggestionHandler.obtainMessage(1, bookmarks));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (suggestionHandler != null) {
            // Drops a pending bookmark delivery so that it is not applied after the screen is
            // destroyed.
            suggestionHandler.removeMessages(1);
        }
    }

    private void updateAddButton(boolean enabled) {
        if (addButton != null) {
            // The enabled colour is blue in both night mode and day mode; only the disabled colour
            // depends on night mode.
            if (enabled) {
                addButton.setEnabled(true);
                if (BrowserSettings.getInstance(context).nightMode) {
                    addButton.setTextColor(context.getResources().getColorStateList(R.color.blue));
                } else {
                    addButton.setTextColor(context.getResources().getColorStateList(R.color.blue));
                }
            } else {
                addButton.setEnabled(false);
                if (BrowserSettings.getInstance(context).nightMode) {
                    addButton.setTextColor(context.getResources().getColor(R.color.night_mode_text_summary));
                } else {
                    addButton.setTextColor(context.getResources().getColor(R.color.topsite_add_disabled));
                }
            }
        }
    }

    /**
     * The recommend view uses this interface to edit the input; inputBarCallback implements it on
     * the address field.
     */
    public interface AddTopSiteCallback {
        void moveCursor(int pos);

        void insertText(String s);
    }
}
