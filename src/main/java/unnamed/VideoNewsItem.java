package unnamed;

/**
 * A video, with its cover picture and its length as text.
 */
public class VideoNewsItem extends NewsItem2 {
    public String imageUrl;
    public String duration;
}
