package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the news server's entries ("news" of an answer) into news items by their type; entries of
 * other types are skipped.
 */
public final class NewsParser {

    public static List<NewsEntry> parse(JSONObject json, int categoryId) {
        return parse(json.optJSONArray("news"), categoryId);
    }

    static List<NewsEntry> parse(JSONArray array, int categoryId) {
        List<NewsEntry> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            NewsEntry item = o == null ? null : create(o);
            if (item == null) {
                continue;
            }
            item.type = o.optInt("type");
            item.newsId = o.optLong("id");
            item.category = categoryId;
            item.title = o.optString("title");
            item.summary = o.optString("summary", null);
            item.source = o.optString("source", null);
            item.sourceIcon = o.optString("source_icon", null);
            item.createTime = o.optLong("ctime");
            item.label = o.optString("label", null);
            item.labelColor = o.optInt("label_color");
            item.detailUrl = o.optString("url", null);
            list.add(item);
        }
        return list;
    }

    private static NewsEntry create(JSONObject o) {
        switch (o.optInt("type")) {
            case 1:
            case 2:
            case 3:
            case 21:
                ArticleNewsItem article = o.optInt("type") == 21 ? new LinkNewsItem() : new ArticleNewsItem();
                article.imageUrl = o.optString("img", null);
                article.cropType = o.optInt("crop");
                article.originalUrl = o.optString("orig_url", null);
                article.dexUrl = o.optString("dex_url", null);
                return article;
            case 4:
                MultiImageNewsItem multi = new MultiImageNewsItem();
                multi.imageUrls = new ArrayList<>();
                JSONArray images = o.optJSONArray("imgs");
                for (int i = 0; images != null && i < images.length(); i++) {
                    multi.imageUrls.add(images.optString(i));
                }
                multi.originalUrl = o.optString("orig_url", null);
                multi.dexUrl = o.optString("dex_url", null);
                return multi;
            case 6:
            case 17:
                VideoNewsItem video = new VideoNewsItem();
                video.imageUrl = o.optString("img", null);
                video.duration = o.optString("duration", null);
                return video;
            default:
                return null;
        }
    }
}
