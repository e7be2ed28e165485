package unnamed;

/**
 * The feed's headline switch: break news or tweets.
 */
public interface HomeListener {
    void onNewsTabClick();

    void onTweetsTabClick();
}
