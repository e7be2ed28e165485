package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The kinds of search (web, news, images...) the chosen engine offers, in order. */
public final class SearchTypeProvider {
    public static final class SearchType {
        public String type;
        public String name;
        public String hint;
    }

    public final List<SearchType> types = new ArrayList<>();

    public String getTypeName(int position) {
        return types.get(position).name;
    }

    public String getTypeHint(int position) {
        return types.get(position).hint;
    }
}
