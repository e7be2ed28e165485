package unnamed;

/**
 * 通话状态
 */
public interface PhoneStateCallback {
    /**
     * 电话开始 1：响铃 2:通话中
     */
    void onCallStarted(String phoneNumber, int state, String time);

    /**
     * 电话结束  1：响铃 2:通话中
     */
    void onCallFinished(String phoneNumber, int state, String time);
}
