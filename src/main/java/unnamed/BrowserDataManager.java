/*
 * Runs browser bookmark, history, search-record and WebView storage work on one background
 * HandlerThread behind a process-wide singleton. The public methods pack their arguments into a
 * Message with an integer code and post it to worker. BrowserHandler.handleMessage switches on
 * that code, calls BrowserDb, SearchContentQuery, RecordWriter or the WebView storage singletons,
 * and passes any result to the callback carried in message.obj, still on the worker thread.
 * Bookmark checks are the one round trip: the worker posts code 51 to mHandler, so ResultCallback
 * runs on the main thread. Because one thread drains the queue, messages are handled one at a time
 * in posting order, while getBookmarkCount, getHistoryCount and clearSessionData run on the
 * caller's thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import com.goldeness.browser.R;
import com.selvivo.browser.app.SuperBrowserApplication;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public final class BrowserDataManager {

    /**
     * Carries a bookmark query from checkBookmark through code 4 on the worker to code 51 on the
     * main handler; the same instance travels in both messages, so url and callback reach onResult
     * unchanged.
     */
    static final class BookmarkCheck {
        String url;
        ResultCallback callback;

         private BookmarkCheck() {
         }

    }

    // Runs all browser database work on the background thread.
    public final class BrowserHandler extends Handler {

        /**
         * Bound to the looper of the thread started in the BrowserDataManager constructor, so
         * every case below runs off the main thread.
         */
        public BrowserHandler(Looper looper) {
            super(looper);
        }

        /**
         * Each case casts message.obj to the type its sender packed; a message whose obj has
         * another type throws ClassCastException here, except in case 32, which checks with
         * instanceof first.
         */
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch(message.what) {
            default:
                break;

            // Code 30 loads bookmark nodes from a cursor; the callback receives null when the
            // cursor is null or empty, and also when the query itself throws.
            case 30:
                ArrayList arraylist3 = null;
                Cursor cursor1 = null;
                // Read before the try, so the callback is still reached after any database
                // exception.
                final BookmarkLoader.BookmarkListCallback bookmarkCb = (BookmarkLoader.BookmarkListCallback)message.obj;
                try {
                    final Cursor cursor;
                    cursor1 = cursor = BrowserDb.queryBookmarkNodes(appContext.getContentResolver());
                    if(cursor != null && cursor.getCount() > 0) {
                        final int urlIndex = cursor.getColumnIndex("url");
                        final int titleIndex = cursor.getColumnIndex("title");
                        final int faviconIndex = cursor.getColumnIndex("favicon");
                        // Sized to the row count so the loop below adds every row without the list
                        // growing.
                        arraylist3 = new ArrayList(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final BookmarkNode node = new BookmarkNode();
                            node.url = cursor.getString(urlIndex);
                            node.title = cursor.getString(titleIndex);
                            node.icon = cursor.getBlob(faviconIndex);
                            arraylist3.add(node);
                        }
                    }
                } catch(final Exception ex) {
                } finally {
                    // Closed in finally so the cursor is released whether the loop ends normally
                    // or an exception was swallowed; close errors are ignored too.
                    if(cursor1 != null) {
                        try {
                            cursor1.close();
                        } catch(final Exception ex2) {
                        }
                    }
                }
                if(bookmarkCb != null) {
                    bookmarkCb.onBookmarksLoaded(arraylist3);
                    return;
                }
                break;

            case 32:
                final Object msgObj = message.obj;
                // Anything other than a BookmarkNode is dropped silently instead of causing a cast
                // failure.
                if(msgObj instanceof BookmarkNode) {
                    final BookmarkNode node1 = (BookmarkNode)msgObj;
                    BrowserDb.updateBookmarkNode(appContext.getContentResolver(), node1.id, node1.title, node1.url);
                    return;
                }
                break;

            case 38:
                Cursor cursor2 = null;
                // Code 38 reads stored search records into plain strings for suggestions.
                final SearchSuggestCallbacks.SearchSuggestCallback callback = (SearchSuggestCallbacks.SearchSuggestCallback) message.obj;
                try {
                    cursor2 = SearchContentQuery.querySearchRecords(appContext.getContentResolver());
                    // When the cursor is null or empty, onSuggestions is not called at all, so the
                    // caller gets no reply rather than an empty list.
                    if (cursor2 != null && cursor2.getCount() > 0) {
                        final int contentIdx = cursor2.getColumnIndex("content");
                        final List<String> queries = new ArrayList();
                        // A missing "content" column gives index -1; the guard then skips the loop
                        // and the callback receives an empty list.
                        if (contentIdx >= 0) {
                            while (cursor2.moveToNext()) {
                                final String item = cursor2.getString(contentIdx);
                                // Null and empty strings are left out, so three rows holding "a",
                                // "" and "b" produce the list [a, b].
                                if (!TextUtils.isEmpty(item)) {
                                    queries.add(item);
                                }
                            }
                        }
                        callback.onSuggestions(queries);
                    }
                } catch (final Exception ex5) {
                } finally {
                    // The cursor is released through the helper in finally, even when the query or
                    // the callback throws.
                    CryptoUtil.closeQuietly(cursor2);
                }
                return;

            // Code 34 works like code 30 but reads bookmark entries and answers through
            // UrlListCallback; null reaches the callback for a null or empty cursor.
            case 34:
                ArrayList urlList = null;
                Cursor urlCursor = null;
                final BookmarkLoader.UrlListCallback urlCallback = (BookmarkLoader.UrlListCallback)message.obj;
                try {
                    final Cursor cursor4;
                    urlCursor = cursor4 = BrowserDb.queryBookmarkEntries(appContext.getContentResolver());
                    if(cursor4 != null && cursor4.getCount() > 0) {
                        final int urlIdx = cursor4.getColumnIndex("url");
                        final int titleIdx = cursor4.getColumnIndex("title");
                        final int iconIdx = cursor4.getColumnIndex("favicon");
                        urlList = new ArrayList(cursor4.getCount());
                        while(cursor4.moveToNext()) {
                            // Each row becomes a BookmarkNode held through its BookmarkEntry type,
                            // so fields are set through the BookmarkEntry view.
                            final BookmarkEntry entry = new BookmarkNode();
                            entry.url = cursor4.getString(urlIdx);
                            entry.title = cursor4.getString(titleIdx);
                            entry.icon = cursor4.getBlob(iconIdx);
                            urlList.add(entry);
                        }
                    }
                } catch(final Exception ex6) {
                } finally {
                    if(urlCursor != null) {
                        try {
                            urlCursor.close();
                        } catch(final Exception ex1) {
                        }
                    }
                }
                if(urlCallback != null) {
                    urlCallback.onUrlsLoaded(urlList);
                    return;
                }
                break;

            // obj must be a String array of at least two elements; elements 0 and 1 go to
            // updateUrlTitle in that order.
            case 6:
                final String firstArg = ((String[])(String[])message.obj)[0];
                final String secondArg = ((String[])(String[])message.obj)[1];
                BrowserDb.updateUrlTitle(appContext.getContentResolver(), firstArg, secondArg);
                return;

            // Code 4 answers a checkBookmark call: the lookup runs here and the answer is posted
            // back as code 51 for the main thread.
            case 4:
                final BookmarkCheck bcObj = (BookmarkCheck)message.obj;
                boolean isBookmark = BrowserDb.isBookmarked(appContext.getContentResolver(), bcObj.url);
                if(mHandler != null) {
                    // The boolean becomes arg1: bookmarked gives 1 and not bookmarked gives 0, and
                    // the main handler turns arg1 == 1 back into true.
                    mHandler.sendMessage(mHandler.obtainMessage(51, !isBookmark ? 0 : 1, 0, bcObj));
                    return;
                }
                break;

            // Codes 28 and 29 pass the RecordCallback straight to RecordWriter, which adds or
            // removes the record.
            case 28:
                final BookmarkLoader.RecordCallback recordCallback = (BookmarkLoader.RecordCallback)message.obj;
                RecordWriter.addRecord(appContext.getContentResolver(), recordCallback);
                return;

            // Code 12 builds history grouped by day; keys holds localized headings and values
            // holds the matching lists at the same index.
            case 12:
                final HistoryCallbacks.HistoryCallback historyCb = (HistoryCallbacks.HistoryCallback)message.obj;
                final ArrayList<String> keys = new ArrayList<String>(3);
                final ArrayList<ArrayList<HistoryEntry>> values = new ArrayList<ArrayList<HistoryEntry>>(3);

                // A group is added only when its query returns a non-empty list, so if yesterday
                // has no rows the result is keys [today, long before] with two value lists, and
                // the indices stay paired.
                final ArrayList<HistoryEntry> todayList = queryHistoryByRange(0);
                if(todayList != null && !todayList.isEmpty()) {
                    keys.add(appContext.getString(R.string.history_title_today));
                    values.add(todayList);
                }

                      final ArrayList<HistoryEntry> yesterdayList = queryHistoryByRange(1);
                if(yesterdayList != null && !yesterdayList.isEmpty()) {
                    keys.add(appContext.getString(R.string.history_title_yesterdy));
                    values.add(yesterdayList);
                }

                     final ArrayList<HistoryEntry> longAgoList = queryHistoryByRange(2);
                if(longAgoList != null && !longAgoList.isEmpty()) {
                    keys.add(appContext.getString(R.string.history_title_long_before));
                    values.add(longAgoList);
                }

                // The callback gets both lists even when all three groups are empty, in which case
                // both lists are empty.
                if(historyCb != null) {
                    historyCb.onDataLoaded(keys, values);
                    return;
                }
                break;

            // Code 31 inserts with argument order title, url, favicon and always shows the added
            // toast.
            case 31:
                final PendingBookmark pendingData = (PendingBookmark)message.obj;
                BrowserDb.insertBookmark(appContext.getContentResolver(), pendingData.title, pendingData.url, pendingData.favicon);
                final CharSequence addMsg = appContext.getText(R.string.add_to_bookmark_toast);
                DensityUtils.showToast(appContext, addMsg, 0);
                break;

            // Code 33 passes url before title, unlike code 31, and shows the success toast only
            // when showToast was set by addBookmark.
            case 33:
                final PendingBookmark rawData = (PendingBookmark)message.obj;
                BrowserDb.addBookmark(appContext.getContentResolver(), rawData.url, rawData.title, rawData.favicon);
                if(rawData.showToast) {

                    final CharSequence successMsg = appContext.getText(R.string.succeeded_to_add);
                    DensityUtils.showToast(appContext, successMsg, 0);
                }
                break;

            // Code 35 deletes the given URL through BrowserDb.deleteUrl.
            case 35:
                final String targetUrl = (String)message.obj;
                BrowserDb.deleteUrl(appContext.getContentResolver(), targetUrl);
                break;

            // Code 11 takes the ready-made node list from BrowserDb instead of walking a cursor
            // here.
            case 11:
                final BookmarkLoader.BookmarkListCallback bmCallback = (BookmarkLoader.BookmarkListCallback)message.obj;
                final ArrayList<BookmarkNode> bookmarkData = BrowserDb.getBookmarkNodes(appContext.getContentResolver());
                if(bmCallback != null) {
                    bmCallback.onBookmarksLoaded(bookmarkData);
                    return;
                }
                break;

            case 29:
                final BookmarkLoader.RecordCallback delCallback = (BookmarkLoader.RecordCallback)message.obj;
                RecordWriter.removeRecord(appContext.getContentResolver(), delCallback);
                return;

            // Code 5 comes from updateBookmark: arg1 1 marks the URL and shows the added toast,
            // any other value unmarks it and shows the removed toast.
            case 5:
                final String bookmarkUrl = (String)message.obj;
                if(message.arg1 == 1) {
                    BrowserDb.markBookmark(appContext.getContentResolver(), bookmarkUrl);
                    final CharSequence toastMsg = appContext.getText(R.string.add_to_bookmark_toast);
                    DensityUtils.showToast(appContext, toastMsg, 0);
                    return;
                } else {
                    BrowserDb.unmarkBookmark(appContext.getContentResolver(), bookmarkUrl);
                    final CharSequence toastMsg = appContext.getText(R.string.remove_from_bookmark_toast);
                    DensityUtils.showToast(appContext, toastMsg, 0);
                    return;
                }

            case 36:
                final Object queryObj = message.obj;
                getBookmarkCount();
                break;

            // Code 37 pulls the search words out of an opened URL; every failure inside is
            // swallowed, so a bad URL records nothing.
            case 37:
                final String openedUrl = (String)message.obj;
                try {
                    // The host key chosen here must match the keys of the engine's queryParams
                    // map, or no parameter name is found.
                    final String hostKey = UrlUtils.getHost(openedUrl);
                    final SearchEngineConfig engineCfg = SearchEngineConfig.getInstance(appContext);
                    // A null map is treated like a host with no entry, leaving paramName null.
                    final String paramName = engineCfg.queryParams != null ? engineCfg.queryParams.get(hostKey) : null;
                    // The counters mark how far each URL gets: this one for every URL, the next
                    // once a parameter name is known, the third once a search value is found.
                    FeatureStats.reportCounterStat(appContext, 11666, 1);
                    if(!TextUtils.isEmpty(paramName)) {
                        FeatureStats.reportCounterStat(appContext, 11667, 1);
                        // For example, a URL whose host maps to "q" and whose query string holds
                        // q=cats gives queryValue "cats".
                        final String queryValue = Uri.parse(openedUrl).getQueryParameter(paramName);
                        if(!TextUtils.isEmpty(queryValue)) {
                            EventTracker.logMarkerEvent("search_all");
                            FeatureStats.reportCounterStat(appContext, 11668, 1);
                            final long ts = System.currentTimeMillis();
                            final SearchRecord rec = new SearchRecord(queryValue, SearchRecordType.SearchRecordType_CommonString, ts);
                            // This posts code 8 to this same worker, so the record is written
                            // after the current message finishes rather than inside it.
                            getInstance().addSearchRecord(rec);
                            final EventBuilder builder = new EventBuilder();
                            builder.type = 100;
                            builder.text = queryValue;
                            // The builder is filled with type 100 and the search words before
                            // being built and passed to the tracker.
                            Tracker.getInstance(SuperBrowserApplication.appContext).track("12000", builder.build());
                        }
                    }
                }catch (Exception ignored) {
                }
                break;

            // Code 20 opens the WebView icon database in the app-private "icons" directory; mode 0
            // is Context.MODE_PRIVATE. Code 21 closes it.
            case 20:
                try {
                    final String iconsPath = appContext.getDir("icons", 0).getPath();
                    WebIconDatabase.getInstance().open(iconsPath);
                } catch (Exception ignored) {
                }
                break;

            case 21:
                try {
                    WebIconDatabase.getInstance().close();

                } catch (Exception ignored) {
                }
                break;

            // Code 22 clears icons, web storage and the web cache in separate try blocks, so a
            // failure in one step does not skip the others.
            case 22:
                try {
                    WebIconDatabase.getInstance().removeAllIcons();

                } catch (Exception ex) {
                }
                try {
                    WebStorage.getInstance().deleteAllData();

                } catch (Exception ex) {
                }
                try {
                    CacheCleaner.clearWebCache(appContext);

                } catch (Exception ignored) {
                }
                break;

            // Code 39 clears only search records, while code 7 clears history as well and code 14
            // also clears bookmarks and search data.
            case 39:
                SearchContentQuery.clearSearchRecords(appContext.getContentResolver());
                break;

            // Saved site passwords and HTTP auth credentials are cleared in separate try blocks so
            // either can fail alone.
            case 25:
                final WebViewDatabase webVdb = WebViewDatabase.getInstance(appContext);
                try {
                    webVdb.clearUsernamePassword();

                } catch (Exception ignored) {
                }
                try {
                    webVdb.clearHttpAuthUsernamePassword();

                } catch (Exception exception2) {
                }
                break;

            // Codes 23, 24 and 26 each clear one WebView store (cookies, form data, geolocation
            // permissions), ignoring any exception.
            case 23:
                try {
                    CookieManager.getInstance().removeAllCookie();

                } catch (Exception ignored) {
                }
                break;

            case 24:
                try {
                    final WebViewDatabase webVdb2 = WebViewDatabase.getInstance(appContext);
                    webVdb2.clearFormData();

                } catch (Exception ignored) {
                }
                break;

            case 26:
                try {
                    GeolocationPermissions.getInstance().clearAll();

                } catch (Exception ignored) {
                }
                break;

            // These three steps are not wrapped in try, so an exception in the first leaves the
            // later ones undone.
            case 14:
                BrowserDb.clearAllHistory(appContext.getContentResolver());
                BrowserDb.clearAllBookmarks(appContext.getContentResolver());
                SearchContentQuery.clearSearchData(appContext.getContentResolver());
                break;

            // Code 13 loads top sites, copying URL, title, touch icon URL, visit count and favicon
            // from each row; the callback gets null for a null or empty cursor.
            case 13:
                ArrayList list = null;
                Cursor cursor = null;
                final TopSitesCallbacks.TopSitesCallback topSitesCb = (TopSitesCallbacks.TopSitesCallback)message.obj;
                try {
                    final Cursor topSitesCursor;
                    cursor = topSitesCursor = BrowserDb.queryTopSites(appContext.getContentResolver());
                    if(topSitesCursor != null && topSitesCursor.getCount() > 0) {
                        final int urlIdx = topSitesCursor.getColumnIndex("url");
                        final int titleIdx = topSitesCursor.getColumnIndex("title");
                        final int touchIconIdx = topSitesCursor.getColumnIndex("touchicon_url");
                        // The visit count is read from the column named "visite".
                        final int visitesIdx = topSitesCursor.getColumnIndex("visite");
                        final int iconIdx = topSitesCursor.getColumnIndex("favicon");
                        list = new ArrayList(topSitesCursor.getCount());
                        while(topSitesCursor.moveToNext()) {
                            final HistoryRecord rec2 = new HistoryRecord();
                            rec2.url = topSitesCursor.getString(urlIdx);
                            rec2.title = topSitesCursor.getString(titleIdx);
                            rec2.touchIconUrl = topSitesCursor.getString(touchIconIdx);
                            rec2.visits = topSitesCursor.getInt(visitesIdx);
                            rec2.favicon = topSitesCursor.getBlob(iconIdx);
                            list.add(rec2);
                        }
                    }
                } catch(final Exception exception) {
                } finally {
                    if(cursor != null) {
                        try {
                            cursor.close();
                        } catch(final Exception ex2) {
                        }
                    }
                }
                // Reached after finally, so the callback is called even when the query threw.
                if(topSitesCb != null) {
                    topSitesCb.onTopSitesLoaded(list);
                    return;
                }
                break;

            // Code 2 updates an existing history row; obj is a String array with the URL at 0 and
            // the title at 1, the same layout code 1 uses to add a row.
            case 2:
                final String historyUrl = ((String[])(String[])message.obj)[0];
                final String historyTitle = ((String[])(String[])message.obj)[1];
                BrowserDb.updateHistory(appContext.getContentResolver(), historyUrl, historyTitle);
                return;

            // Code 3 saves title, url and favicon from a BookmarkData.
            case 3:
                final BookmarkData bmData = (BookmarkData)message.obj;
                BrowserDb.saveBookmarkData(appContext.getContentResolver(), bmData.title, bmData.url, bmData.favicon);
                return;

            // Code 7, sent by clearHistory, also wipes search records, so clearing history clears
            // the search suggestions too.
            case 7:
                BrowserDb.clearHistory(appContext.getContentResolver());
                SearchContentQuery.clearSearchRecords(appContext.getContentResolver());
                return;

            case 1:
                final String histUrl = ((String[])(String[])message.obj)[0];
                final String histTitle = ((String[])(String[])message.obj)[1];
                BrowserDb.addHistory(appContext.getContentResolver(), histUrl, histTitle);
                return;

            // Code 8 writes one search record, whether posted by addSearchRecord or by code 37.
            case 8:
                final SearchRecord searchRec = (SearchRecord)message.obj;
                SearchContentQuery.addSearchRecord(appContext.getContentResolver(), searchRec);
                return;

            // Code 9 deletes history by the string passed to deleteHistoryUrl.
            case 9:
                final String delTitle = (String)message.obj;
                BrowserDb.deleteHistory(appContext.getContentResolver(), delTitle);
                return;

            // Code 10 comes from removeBookmark and unmarks the URL without the toast that code 5
            // shows.
            case 10:
                final String collectTitle = (String)message.obj;
                BrowserDb.unmarkBookmark(appContext.getContentResolver(), collectTitle);
                break;
            }
        }
    }

    /**
     * Holds the fields that code 3 passes to BrowserDb.saveBookmarkData.
     */
    static final class BookmarkData {
        String title;
        String url;
        Bitmap favicon;

         private BookmarkData() {
         }

    }

    /**
     * Holds the fields read by codes 31 and 33; showToast matters only for code 33.
     */
    static final class PendingBookmark {
        String title;
        String url;
        Bitmap favicon;
        boolean showToast;

        private PendingBookmark() {

        }
    }

    /**
     * Receives the answer of checkBookmark: the URL asked about and whether it is bookmarked.
     */
    public interface ResultCallback {
        public abstract void onResult(String query, boolean result);
    }

    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static BrowserDataManager instance;
    /**
     * Target of every message posted by the public methods; each poster checks it for null before
     * use.
     */
    public BrowserHandler worker;
    /**
     * Application context taken at construction; it supplies the ContentResolver, strings and
     * directories to every case.
     */
    Context appContext;
    /**
     * Main-thread handler that receives code 51 from the worker.
     */
    Handler mHandler;

    /**
     * Creates the main-thread handler first, then starts the worker thread, so mHandler is set
     * before the worker could post code 51 to it.
     */
    private BrowserDataManager() {
        // Delivers bookmark check results back on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            // Only code 51 is handled; it turns arg1 back into a boolean and skips a null
            // callback.
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 51:
                        final BookmarkCheck bookmarkCheck = (BookmarkCheck) message.obj;
                        if (bookmarkCheck.callback != null) {
                            bookmarkCheck.callback.onResult(bookmarkCheck.url, message.arg1 == 1);
                        }
                        return;

                    default:
                        return;
                }
            }
        };
        appContext = SuperBrowserApplication.appContext;
        // The thread is started before its looper is read, since getLooper waits for a started
        // thread to prepare its looper.
        final HandlerThread handlerthread = new HandlerThread("browserdatathread");
        handlerthread.start();
        worker = new BrowserHandler(handlerthread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls cannot build two managers, each with its own worker
     * thread.
     */
    public static synchronized BrowserDataManager getInstance() {
        if(instance == null) {
            instance = new BrowserDataManager();
        }
        return instance;
    }

    /**
     * The answer arrives asynchronously on the main thread, except for blank input.
     */
    public final void checkBookmark(final String url, final ResultCallback callback)
    {
        // A null or whitespace-only URL such as "   " trims to length 0 and is answered with false
        // right away on the caller's thread, without touching the worker.
        if(url == null || url.trim().length() == 0){
            callback.onResult(url, false);
        } else {
            if(worker != null) {
                final BookmarkCheck bookmarkCheck = new BookmarkCheck();
                bookmarkCheck.url = url;
                bookmarkCheck.callback = callback;
                worker.sendMessage(worker.obtainMessage(4, bookmarkCheck));
            }
        }
    }

    public final void updateBookmark(String history, boolean isfromhistory) {
        if(worker != null) {
            // Packs the flag into arg1: true gives 1 and marks the bookmark, false gives 0 and
            // unmarks it (see code 5).
            worker.sendMessage(worker.obtainMessage(5, !isfromhistory ? 0 : 1, 0, history));
        }
    }

    /**
     * The toast flag travels with the bookmark so code 33 decides on the worker whether to show
     * it.
     */
    public final void addBookmark(final String pendingTitle, final String pendingUrl, final Bitmap pendingIcon, final boolean needToast) {
        if(worker != null) {
            final PendingBookmark bookmark = new PendingBookmark();
            bookmark.title = pendingTitle;
            bookmark.url = pendingUrl;
            bookmark.favicon = pendingIcon;
            bookmark.showToast = needToast;
            worker.sendMessage(worker.obtainMessage(33, bookmark));
        }
    }

    /**
     * Posts code 7, which clears both history and search records.
     */
    public final void clearHistory() {
        if(worker != null) {
            worker.sendEmptyMessage(7);
        }
    }

    /**
     * Queues the record as code 8 so the database write happens on the worker.
     */
    public final void addSearchRecord(final SearchRecord searchRecord) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(8, searchRecord));
        }
    }

    /** Stores the searched words when the opened URL is a search engine's. */
    public final void recordSearch(String url) {
        // Only the URL is posted; host matching and parameter parsing happen in code 37 on the
        // worker.
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(37, url));
        }
    }

    /**
     * Posts code 9 with the URL as message.obj.
     */
    public final void deleteHistoryUrl(String url) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(9, url));
        }
    }

    /**
     * Posts code 10, which unmarks without a toast.
     */
    public final void removeBookmark(String url) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(10, url));
        }
    }

    /**
     * The bookmark, history and top-site loaders each post the callback itself as message.obj and
     * receive results on the worker thread.
     */
    public final void loadBookmarks(final BookmarkLoader.BookmarkListCallback bookmarkCallback) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(11, bookmarkCallback));
        }
    }

    public final void loadHistory(final HistoryCallbacks.HistoryCallback historyCallback) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(12, historyCallback));
        }
    }

    public final void loadTopSites(final TopSitesCallbacks.TopSitesCallback topSitesCallback) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(13, topSitesCallback));
        }
    }

    /**
     * Posts code 22, which clears icons, web storage and the web cache.
     */
    public final void clearWebData() {
        if(worker != null) {
            worker.sendEmptyMessage(22);
        }
    }

    /**
     * Runs on the caller's thread; a null callback asks CookieManager to remove session cookies
     * without reporting back.
     */
    public final void clearSessionData() {
        try {
            CookieManager.getInstance().removeSessionCookies(null);
        } catch (Exception ignored) {
        }
    }

    /** Marks the page saved at this address as bookmarked. */
    public final void setPendingPath(String path, Object requester) {
        // A null path does nothing; otherwise it goes through updateBookmark with true, which
        // marks it and shows the added toast.
        if (path != null) {
            updateBookmark(path, true);
        }
    }

    /**
     * addRecord and removeRecord post codes 28 and 29, which hand the callback to RecordWriter.
     */
    public final void addRecord(final BookmarkLoader.RecordCallback recordCallback) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(28, recordCallback));
        }
    }

    public final void removeRecord(final BookmarkLoader.RecordCallback recordCallback) {
        if(worker != null) {
            worker.sendMessage(worker.obtainMessage(29, recordCallback));
        }
    }

    /**
     * Runs a query synchronously on the caller's thread and returns the row count, or 0 when the
     * cursor is null or the query throws.
     */
    public final int getBookmarkCount()
    {
        Cursor cursor = null;
        int result = 0;
        try {
            cursor = BrowserDb.queryBookmarks(appContext.getContentResolver());
            if(cursor != null) {
                result = 0 + cursor.getCount();
            }
        } catch (final Exception ex) {
        } finally {
            // Closed in finally so the cursor is released even after a swallowed exception.
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex2) {
                }
            }
        }
        return result;
    }

    /** The visited addresses that clearing history forgets; 0 on any error. */
    public final int getHistoryCount() {
        // Runs on the caller's thread; try-with-resources closes the cursor, and a null cursor
        // throws on getCount, which the catch turns into 0.
        try (Cursor cursor = BrowserDb.history("visite > 0")) {
            return cursor.getCount();
        } catch (final Exception ex) {
            return 0;
        }
    }

    // range: 0 = today, 1 = yesterday, 2 = earlier
    final ArrayList<HistoryEntry> queryHistoryByRange(final int range) {
        // Returns null, not an empty list, for a range outside 0 to 2, an empty cursor or a query
        // that throws.
        ArrayList<HistoryEntry> history = null;
        Cursor cursor = null;
        try {
            // Any other range leaves the cursor null, so the method returns null without querying.
            switch(range) {
                default:
                    break;

                case 0:
                    cursor = BrowserDb.queryTodayHistory(appContext.getContentResolver());
                    break;

                case 1:
                    cursor = BrowserDb.queryYesterdayHistory(appContext.getContentResolver());
                    break;

                case 2:
                    cursor = BrowserDb.queryOlderHistory(appContext.getContentResolver());
                    break;
            }
            // Column indexes are read once before the loop, not for every row.
            if(cursor != null && cursor.getCount() > 0) {
                final int titleIndex = cursor.getColumnIndex("title");
                final int urlIndex = cursor.getColumnIndex("url");
                final int faviconIndex = cursor.getColumnIndex("favicon");
                final int bookmarkIndex = cursor.getColumnIndex("bookmark");
                history = new ArrayList<HistoryEntry>((int)cursor.getCount());
                while(cursor.moveToNext()) {
                    final HistoryEntry bHistory = new HistoryEntry();
                    bHistory.title = cursor.getString(titleIndex);
                    bHistory.url = cursor.getString(urlIndex);
                    bHistory.icon = cursor.getBlob(faviconIndex);
                    // Only a stored value of exactly 1 counts as starred; 0 or any other number
                    // gives false.
                    bHistory.starred = cursor.getInt(bookmarkIndex) == 1;
                    history.add(bHistory);
                }
            }
        } catch (Exception ex2) {
        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex5) {
                }
            }
        }
        // Callers such as code 12 check for both null and empty before using the list.
        return history;
    }

}
