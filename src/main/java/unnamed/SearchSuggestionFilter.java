/*
 * Works like the bookmark filter but for search keywords. performFiltering reads the content
 * column of SearchContentQuery rows into type-3 items that have a title and no URL. publishResults
 * stores them in adapter.historyItems and sets showHistory before calling refresh.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;

public final class SearchSuggestionFilter extends Filter {

    private Context context;
    private SuggestionAdapter adapter;

    public SearchSuggestionFilter(Context context, SuggestionAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // Null or empty input yields null values, which publishResults stores, leaving
        // historyItems null.
        if (constraint != null) {
            String text = constraint.toString();
            if (!TextUtils.isEmpty(text)) {
                ArrayList<SuggestionItem> resultList = new ArrayList<SuggestionItem>();
                Cursor cursor = null;
                try {
                    cursor = SearchContentQuery.query(context.getContentResolver(), text);

                    if (cursor != null && cursor.getCount() > 0) {
                        int contentIndex = cursor.getColumnIndex("content");

                        while (cursor.moveToNext()) {
                            SuggestionItem mod = new SuggestionItem();
                            mod.title = cursor.getString(contentIndex);
                            // Type 3 draws the search icon, and because url stays null, a click
                            // appends the title instead.
                            mod.type = 3;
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
                // Exceptions are swallowed, so the list keeps whatever rows were read before the
                // failure.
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
            if (adapter.historyItems != null) {
                adapter.historyItems.clear();
            }
            // Keywords land in historyItems, so refresh puts these rows before bookmark rows when
            // both flags are set.
            adapter.historyItems = (ArrayList<SuggestionItem>) results.values;
            adapter.showHistory = true;
            adapter.refresh();
        }
    }
}
