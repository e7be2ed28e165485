/*
 * Holds the interval state that AdManager.loadAd reads and updates to space out ad requests.
 */
package unnamed;

public interface AdRequestLimiter {
    long getAdRequestInterval();

    void setCurrentRequestAdTime(long time);

    long getLastRequestAdTime();

    /**
     * 跳过请求：请求间隔未到、不发起请求时调用
     */
    public void skipRequest();
}
