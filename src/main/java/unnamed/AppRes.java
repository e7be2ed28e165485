package unnamed;

/** The news screens' resource names, pointing at the app's R. */
public final class AppRes {
    public static final class color {
        public static final int menu_icon_color = com.goldeness.browser.R.color.menu_icon_color;
        public static final int translucent = com.goldeness.browser.R.color.translucent;
    }

    public static final class drawable {
        public static final int bookmark_icon_active = com.goldeness.browser.R.drawable.bookmark_icon_active;
        public static final int favorite_btn_off = com.goldeness.browser.R.drawable.favorite_btn_off;
    }

    public static final class string {
        public static final int news_share = com.goldeness.browser.R.string.news_share;
    }
}
