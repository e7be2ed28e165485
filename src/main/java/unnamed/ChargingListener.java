package unnamed;

import android.content.Intent;

/**
 * 充电状态回调
 */
public interface ChargingListener {

    /** 充电连接 */
    void onPowerConnected();

    /** 电量更新 */
    void onBatteryChanged(Intent intent, int level, int status);

    /** 充电断开 */
    void onPowerDisconnected();

}
