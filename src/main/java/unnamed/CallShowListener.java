package unnamed;

/**
 * call--组件--ui
 */
public interface CallShowListener {
    /**
     * 响铃时回调
     */
    void onShow();

    /**
     * 通话结束
     */
    void onShowRecord(CallInfo callInfo);

    /**
     * 隐藏
     */
    void onHide();

    /**
     * 来电 未接
     */
    void onHideRecord(CallInfo callInfo);
}
