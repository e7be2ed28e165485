package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the news categories of the chosen language ("langcategory": id and name of each).
 */
public final class CategoryParser {

    public static final class Category {
        public int id;
        public String name;
    }

    public static List<Category> parse(Context context, JSONArray array) {
        List<Category> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                Category c = new Category();
                c.id = o.optInt("id");
                c.name = o.optString("name");
                list.add(c);
            }
        }
        return list;
    }
}
