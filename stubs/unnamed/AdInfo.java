package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's native ad content: the placeholder's title and call-to-action word
 * say that it is a stand-in, and it has no image.
 */
public class AdInfo {
    public String title = "Stand-in ad";
    public String text;
    public String description;
    public String callToAction = "Stand-in";
    public String actionText = callToAction;
    public AdImage mainImage = new AdImage();
    public AdImage coverImage = mainImage;
    public AdImage iconImage = new AdImage();
    private final Map<String, Object> extras = new HashMap<>();

    public Map<String, Object> getExtras() {
        return extras;
    }
}
