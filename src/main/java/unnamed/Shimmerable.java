package unnamed;

/*
 * 此接口用于通知使用类支持Shimmer动画
 */
public interface Shimmerable {

    /*
     * 如果此View当前正在Shimmer动画，则返回true
     */
    boolean isShimmering();

    /*
     * 设置View的Shimmer动画
     */
    void setShimmering(boolean value);

    /**
     * 为此View设置动画Shimmer设置回调
     */
    void setAnimationSetupCallback(AnimationSetup.SetupCallback callback);
}
