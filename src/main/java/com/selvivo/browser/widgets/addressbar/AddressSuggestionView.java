/*
 * Shows the address-bar suggestion panel: a list fed by two filters, a block of trend items and an
 * ad view. Typed text arrives as message 1 on the view's handler, which runs both filters into the
 * one shared adapter and, through the engine's own handler, asks SuggestionEngine for trend items.
 * ViewCallback, installed as the request's callback, reposts any result as message 2, and message
 * 2 fills the trends block and shows it. Tapping a list row or a trend hands a URL or search text
 * to the controller, so nothing loads until setUiController has supplied one.
 */
package com.selvivo.browser.widgets.addressbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.goldeness.browser.R;
import com.selvivo.browser.ad.BrowserAdView;
import com.selvivo.browser.main.SuperBrowserActivity;
import com.torravex.suggestion.SearchClassifyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.SearchEngineManager;
import unnamed.BookmarkSuggestionFilter;
import unnamed.BrowserTab;
import unnamed.DefaultBrowserChecker;
import unnamed.EventTracker;
import unnamed.FeatureStats;
import unnamed.SearchSuggestionFilter;
import unnamed.SearchTrendsController;
import unnamed.SuggestionAdapter;
import unnamed.SuggestionCallback;
import unnamed.SuggestionEngine;
import unnamed.SuggestionItem;
import unnamed.SuggestionListener;
import unnamed.SuggestionRequest;
import unnamed.TrendsItem;
import unnamed.WebViewHost;

public class AddressSuggestionView extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Null until setUiController runs; every use checks for null, so taps before then still count
     * stats but load nothing.
     */
    private WebViewHost controller;
    private Context appContext;
    public ListView suggestionList;
    public SuggestionAdapter suggestionAdapter;
    public BookmarkSuggestionFilter firstAdapter;
    public SearchSuggestionFilter secondAdapter;
    /**
     * Text of the latest message 1; ViewCallback drops results for any other query, and
     * onTrendSelected reports it as the typed input.
     */
    private String query = null;

    public LinearLayout resultLayout;
    public SearchClassifyView classifyView;
    public BrowserAdView adView;
    /**
     * Created on the first message 1 and reused for every later query, with its callback set again
     * each time.
     */
    private SuggestionRequest suggestionRequest;

    public AddressSuggestionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The application context is used for inflation and for the adapters, while the stat in
        // onTrendSelected uses the view's own context.
        appContext = context.getApplicationContext();
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(appContext).inflate(R.layout.address_suggestion_view, this, true);

        suggestionList = findViewById(R.id.suggestion_listview);

        suggestionAdapter = new SuggestionAdapter(appContext);
        // Both filters are handed the same adapter, so their results end up in the single list the
        // ListView shows.
        firstAdapter = new BookmarkSuggestionFilter(appContext, suggestionAdapter);
        secondAdapter = new SearchSuggestionFilter(appContext, suggestionAdapter);

        suggestionList.setAdapter(suggestionAdapter);

        suggestionList.setOnItemClickListener(this);

        resultLayout = (LinearLayout)findViewById(R.id.suggest_result_layout);
        classifyView = (SearchClassifyView)findViewById(R.id.suggest_view);
        classifyView.setISearchTrendsController(new SearchTrendsController() {
            @Override
            public final void onTrendSelected(CharSequence txt) {
                if (controller != null) {
                    controller.hideSuggestions();
                }

                // Counted before the empty-text check, so a tap on a trend with empty text is
                // still counted.
                FeatureStats.reportCounterStat(getContext(), 11069, 1);

                if (controller != null && !TextUtils.isEmpty(txt.toString())) {
                    controller.loadUrl(txt.toString());

                    // param1 is the text typed when the trends were requested; either value is
                    // left out of the bundle when isValidParam rejects it.
                    final String param1 = query;
                    final String param2 = txt.toString();
                    Bundle bundle = new Bundle();
                    if (EventTracker.isValidParam(param1)) {
                        bundle.putString("input_s", param1);
                    }
                    if (EventTracker.isValidParam(param2)) {
                        bundle.putString("hotword_s", param2);
                    }
                    EventTracker.sendEvent(67247221, bundle);

                    //使用热词搜索时上报搜索行为
                    EventTracker.logSearch(txt.toString(), "search_suggestion", "search_suggestion");

                    BrowserTab currentTab = controller.getWebViewState().currentTab;
                    // A missing current tab is treated as not incognito.
                    boolean isIncognito = null != currentTab && currentTab.incognito;
                    //如果当前是隐私模式，则跳过
                    if (!isIncognito) {
                        DefaultBrowserChecker.onSearchSubmitted(txt.toString(), false);
                    }

                    // One extra counter for sDefaultIndex 1, 2 or 3; any other value adds none.
                    switch (SuperBrowserActivity.sDefaultIndex) {
                        case 1:
                            FeatureStats.reportCounterStat(appContext, 11779, 1);
                            break;
                        case 2:
                            FeatureStats.reportCounterStat(appContext, 11781, 1);
                            break;
                        case 3:
                            FeatureStats.reportCounterStat(appContext, 11780, 1);
                            break;
                    }
                }
            }
        });
        adView = (BrowserAdView)findViewById(R.id.search_ad_view);
        adView.setBottomDividerVisiable(true);
    }

    public void setUiController(WebViewHost controller) {
        this.controller = controller;
        // The adapter exists from the constructor on; the controller also becomes the adapter's
        // listener, so a later call replaces both.
        if (suggestionAdapter != null) {
            suggestionAdapter.listener = this.controller;
        }
    }

    /**
     * Returning true also keeps touches that no child handles from reaching views behind the
     * panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;// Consume all touch events.
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String url = null;
        // An out-of-range position does nothing at all, not even counting.
        if (suggestionAdapter != null && position >= 0 && position < suggestionAdapter.getCount()) {
            SuggestionItem item = suggestionAdapter.getItemAt(position);
            if (item != null) {
                // url wins over title when both are set; with neither set, nothing loads
                // but the click is still counted.
                if (item.url != null) {
                    url = item.url;
                } else {
                    url = item.title;
                }
                if (controller != null) {
                    controller.hideSuggestions();
                }
            }
            // A null item leaves url null and the suggestions on screen, yet the counters below
            // still run.
            if (url != null && controller != null) {
                controller.loadUrl(url);
            }

            FeatureStats.reportCounterStat(appContext, 11035, 1);

            switch (SuperBrowserActivity.sDefaultIndex) {
                case 1:
                    FeatureStats.reportCounterStat(appContext, 11776, 1);
                    break;
                case 2:
                    FeatureStats.reportCounterStat(appContext, 11777, 1);
                    break;
                case 3:
                    FeatureStats.reportCounterStat(appContext, 11778, 1);
                    break;
            }
        }
    }
    /**
     * Only message 2 makes this layout visible again.
     */
    public final void hideResults() {
        if (resultLayout != null) {
            resultLayout.setVisibility(GONE);
        }
    }
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the view; ViewCallback posts here, so trend results reach the views on that
     * thread whatever thread delivers them.
     */
    public Handler handler = new Handler(){
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://获取热词
                    query = (String) msg.obj;//查询关键字
                    firstAdapter.filter(query, new VisibilityFilterListener(AddressSuggestionView.this));
                    secondAdapter.filter(query, new VisibilityFilterListener(AddressSuggestionView.this));

                    if (suggestionRequest == null) {
                        suggestionRequest = new SuggestionRequest();
                    }

                    // The engine name is lowercased before it goes into the engine request.
                    String currentSearchEngineName=SearchEngineManager.getInstance(appContext)
                            .getSearchEngineName(appContext);
                    SuggestionRequest request = suggestionRequest;
                    request.callback = suggestionCallback;
                    SuggestionEngine engine = SuggestionEngine.getInstance(appContext);
                    SuggestionListener listener = request.listener;
                    if (SuggestionEngine.DEBUG) {
                        Log.v("SearchSuggestion", "begin getSuggestion key=" + query + "   searchEngine = " + currentSearchEngineName);
                    }
                    // With no engine handler the filters still run but no trends are requested, so
                    // no message 2 follows for this query.
                    if (engine.handler != null) {
                        engine.listener = listener;
                        SuggestionEngine.Request engineRequest = new SuggestionEngine.Request(query, currentSearchEngineName.toLowerCase());
                        Message engineMessage = Message.obtain(engine.handler);
                        engineMessage.what = 1000;
                        engineMessage.obj = engineRequest;
                        engineMessage.sendToTarget();
                    }
                    break;
                case 2://展示热词
                    List<TrendsItem> trends=(List<TrendsItem>) msg.obj;
                    // Three rows of trends at most.
                    classifyView.remainingLines = 3;
                    classifyView.populateTrends(trends);

                    if (resultLayout != null) {
                        resultLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };
    /**
     * GONE also frees the ad's space in the layout, unlike INVISIBLE.
     */
    public void setSearchAdViewVisiable(boolean show) {
        if (show) {
            adView.setVisibility(VISIBLE);
        } else {
            adView.setVisibility(GONE);
        }
    }

    /**
     * A field initializer runs before the constructor body, so the callback exists before any
     * message 1 can arrive.
     */
    private SuggestionCallback suggestionCallback = new ViewCallback(this);

    /**
     * Static and holding only a weak reference, so a pending engine result does not keep the view
     * alive.
     */
    static final class ViewCallback implements SuggestionCallback {
        private final WeakReference<AddressSuggestionView> viewRef;

        private ViewCallback(AddressSuggestionView view) {
            // Weak reference so the callback does not keep the view alive.
            viewRef = new WeakReference<AddressSuggestionView>(view);
        }

        @Override
        public final void onSuggestionResult(String query, List<TrendsItem> result) {
            AddressSuggestionView that = viewRef.get();
            if (that == null) {
                return;
            }

            // Stale answers are dropped: if the user typed "ab" and then "abc", a late result for
            // "ab" no longer matches query and is ignored.
            if (!TextUtils.equals(that.query, query)) {
                return;
            }

            // A null or empty result becomes one item built from the query, so for "news" with no
            // results the block shows a single "news" entry.
            if (null == result || 0 == result.size()) {
                result = new ArrayList<>();
                result.add(new TrendsItem(query));
            }

            Handler myHandler = that.handler;
            if (myHandler != null) {
                Message msg = Message.obtain(myHandler);
                msg.what = 2;
                msg.obj = result;
                msg.sendToTarget();
            }
        }
    }
}
