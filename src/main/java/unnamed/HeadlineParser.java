package unnamed;

import org.json.JSONObject;

import java.util.List;

/**
 * Reads the headlines ("headlines" of an answer), entries as NewsParser reads them.
 */
public final class HeadlineParser {

    public static List<NewsEntry> parse(JSONObject json, int categoryId) {
        return NewsParser.parse(json.optJSONArray("headlines"), categoryId);
    }
}
