/*
 * Queries bookmarks and history for the typed text and hands the rows to SuggestionAdapter.
 * performFiltering, which the Filter framework runs on a worker thread, turns each cursor row into
 * a SuggestionItem. publishResults, run on the UI thread, swaps that list into
 * adapter.bookmarkItems, sets showBookmarks and calls refresh.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

public final class BookmarkSuggestionFilter extends Filter {

    private SuggestionAdapter adapter;
    private Context context;

    public BookmarkSuggestionFilter(Context context, SuggestionAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null or empty constraint returns results with null values and count 0; publishResults
        // then stores null in bookmarkItems, which refresh treats as nothing to show.
        if (constraint != null) {
            String text = constraint.toString();
            if (!TextUtils.isEmpty(text)) {
                ArrayList<SuggestionItem> resultList = new ArrayList<SuggestionItem>();
                Cursor cursor = null;
                try {
                    cursor = BookmarkQuery.query(context.getContentResolver(), text);

                    if (cursor != null && cursor.getCount() > 0) {
                        int titleIndex = cursor.getColumnIndex("title");
                        int urlIndex = cursor.getColumnIndex("url");
                        int bookmarkIndex = cursor.getColumnIndex("bookmark");
                        int faviconIndex = cursor.getColumnIndex("favicon");
                        int touchIconIndex = cursor.getColumnIndex("touchicon_url");

                        // Each row becomes one item in cursor order; duplicate rows are kept.
                        while (cursor.moveToNext()) {
                            SuggestionItem mod = new SuggestionItem();
                            mod.title = cursor.getString(titleIndex);
                            mod.url = cursor.getString(urlIndex);
                            mod.favicon = cursor.getBlob(faviconIndex);
                            mod.touchIconUrl = cursor.getString(touchIconIndex);
                            int isBookmark = cursor.getInt(bookmarkIndex);
                            // Only a bookmark value of exactly 1 gives type 1; 0 or any other
                            // value gives type 2, which the adapter draws with the history icon.
                            if (isBookmark == 1) {
                                mod.type = 1;
                            } else {
                                mod.type = 2;
                            }
                            resultList.add(mod);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }
                // Exceptions from the query or the reads are swallowed, so the list holds whatever
                // rows were read before the failure, possibly none.
                filterResults.values = resultList;
                filterResults.count = resultList.size();
            }
        }

        return filterResults;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (adapter != null && results != null) {
            if (adapter.bookmarkItems != null) {
                // Clears the old list object before replacing it; visibleItems holds its own
                // references to the items, so the shown rows change only at refresh.
                adapter.bookmarkItems.clear();
            }
            adapter.bookmarkItems = (ArrayList<SuggestionItem>) results.values;
            adapter.showBookmarks = true;
            adapter.refresh();
        }
    }
}
