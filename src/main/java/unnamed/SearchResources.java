package unnamed;

/** The search views' resource names, pointing at the app's R. */
public final class SearchResources {
    public static final class drawable {
        public static final int search_hotword_bg = com.goldeness.browser.R.drawable.search_hotword_bg;
        public static final int search_hotword_bg_night = com.goldeness.browser.R.drawable.search_hotword_bg_night;
    }
}
