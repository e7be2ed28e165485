package unnamed;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

/** Filters the bookmarked sites by typed text (in title or address) into the suggestion list. */
public final class SiteSearchAdapter extends Filter {
    final Context context;
    final SiteSuggestionAdapter target;

    public SiteSearchAdapter(Context context, SiteSuggestionAdapter target) {
        this.context = context;
        this.target = target;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        ArrayList<BookmarkNode> found = new ArrayList<>();
        String key = text == null ? "" : text.toString().toLowerCase(Locale.US);
        for (BookmarkNode node : BrowserDb.getBookmarkNodes(null)) {
            if ((node.url != null && node.url.toLowerCase(Locale.US).contains(key))
                    || (node.title != null && node.title.toLowerCase(Locale.US).contains(key))) {
                found.add(node);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence text, FilterResults results) {
        target.updateData((ArrayList<BookmarkNode>) results.values);
    }
}
