package unnamed;

/**
 * A video, with its cover picture and its length as text.
 */
public class VideoNewsItem extends NewsEntry {
    public String imageUrl;
    public String duration;
}
