package unnamed;

import java.util.List;

/**
 * An article shown with up to three pictures.
 */
public class MultiImageNewsItem extends NewsEntry {
    public List<String> imageUrls;
    public String originalUrl;
    public String dexUrl;
}
