package unnamed;

/**
 * A link to another site's page, shown as an article.
 */
public class LinkNewsItem extends ArticleNewsItem {
}
