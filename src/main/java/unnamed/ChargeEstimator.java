/*
 * Turns battery level, charging status and device settings into two time estimates for an
 * EstimateListener. The constructor attaches two callbacks to the ChargeTimeCalculator owned by
 * ChargeMonitor's workHandler and reads the settings once through refreshFactors. notifyPrimary
 * reports the cached estimatedMillis and notifySecondary reports the cached primaryMillis. When
 * the needed value is still -1, each sets a pending flag and posts message 5 or 6, carrying
 * batteryLevel, to the calculator's handler. The callback that later fills the value then clears
 * the flag and repeats the notify.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class ChargeEstimator {
    /** 预估回调 */
    public static interface EstimateListener {
        /** 一级预估 */
        void onPrimaryEstimate(long estimatedMillis);

        /** 二级预估 */
        void onSecondaryEstimate(long estimatedMillis);
    }

    /** 组件上下文 */
    private Context appContext;

    /** 回调接口 */
    public EstimateListener listener;
    /** 预估时间（ms） */
    long estimatedMillis = -1;

    /** 当前电量 */
    public int batteryLevel = -1;
    /** 充电状态 */
    public int chargingStatus = -1;
    /** 电量量程 */
    public int batteryScale = -1;

    /** 预留比例（%） */
    double reserveRatio = 2.00;
    /** 一级预估 */
    long primaryMillis = -1;
    /** 状态因子（%） */
    float bonusPercent = 0;
    /** 一级预估余量 */
    double marginMillis = 0;

    /** 二级预估 */
    long secondaryMillis = -1;
    /** 二级预估余量 */
    double secondaryMargin = 0;

    /** 最大电量 */
    public int maxLevel = -1;
    /** 最小电量 */
    public int minLevel = -1;

    /** 上次刷新时间 */
    private long lastUpdateMillis = 0L;

    /** 采样器 */
    public Sampler sampler;
    /** 功率查询工具 */
    private PowerInfo powerInfo;
    /** 充电监听器 */
    public BatteryMonitor connection;

    /**
     * 充电预估
     */
    public ChargeEstimator(Context context) {
        appContext = context.getApplicationContext();
        //可靠因子为 2+随机0~1之间的数
        reserveRatio = 2.00 + Math.random();

        //构造功率获取工具
        powerInfo = PowerInfo.getInstance(appContext);

        // 创建采样器
        sampler = new Sampler();

        // 连接监听器
        connection = ChargeMonitor.getInstance(appContext).workHandler;
        // The callbacks are attached only if the work handler and its calculator already exist.
        // Otherwise nothing ever fills the caches, and the notify methods can only post requests.
        if (connection != null) {
            if (connection.calculator != null) {
                ChargeTimeCalculator calculator = connection.calculator;
                calculator.stateListener = stateListener;
                calculator.levelListener = levelListener;
            }
        }

        // Any exception from reading settings is swallowed here. bonusPercent keeps the partial
        // sum reached before the failure.
        try {
            refreshFactors();
        } catch (Exception e) {
        }
    }

    /**
     * 刷新系统状态因子
     */
    public final void refreshFactors() {
        // With no PowerInfo, every factor keeps its previous value. Otherwise bonusPercent is
        // rebuilt from 0 and ranges from 0 (all off) to 30 (every adding factor on).
        if (powerInfo != null) {
            //初始化影响因子
            bonusPercent = 0;
            //检查亮度是否自动调节
            boolean isAutoBrightnessOn = powerInfo.autoBrightnessSupported
                    && Settings.System.getInt(powerInfo.context.getContentResolver(), "screen_brightness_mode", 0) == 1;
            // This is integer arithmetic. For example, brightness 128 with a maximum of 255 gives
            // 128*100/255 = 50.
            brightnessPercent = powerInfo.getBrightness() * 100 / powerInfo.getMaxBrightness();
            //自动调节或亮度高于15%，增加因子
            brightnessHigh = isAutoBrightnessOn || (brightnessPercent > 15);
            if (brightnessHigh) {
                bonusPercent += 2;
            }
            //息屏间隔大于15秒，增加因子
            longTimeout = Settings.System.getInt(appContext.getContentResolver(), "screen_off_timeout", -1) / 1000 > 15;
            if (longTimeout) {
                bonusPercent += 0.2f;
            }
            //自动旋转增加因子
            autoRotate = Settings.System.getInt(powerInfo.context.getContentResolver(), "accelerometer_rotation", 0) != 0;
            if (autoRotate) {
                bonusPercent += 0.3f;
            }
            // If this call throws, masterSyncOn keeps its value from the previous refresh. The
            // same holds for the Bluetooth, mobile data, NFC and vibrate reads below.
            try {
                //自动同步增加因子
                masterSyncOn = ContentResolver.getMasterSyncAutomatically();
            } catch (Exception ignored) {
            }
            if (masterSyncOn) {
                bonusPercent += 1;
            }
            try {
                bluetoothOn = PowerInfo.isBluetoothOn();
            } catch (Exception e) {
            }
            if (bluetoothOn) {
                bonusPercent += 2;
            }
            //触控反馈增加因子
            int haptic = 0;
            try {
                haptic = Settings.System.getInt(appContext.getContentResolver(), "haptic_feedback_enabled");
            } catch (Exception ignored) {
            }
            // A missing haptic setting throws and leaves haptic at 0, which counts as off.
            hapticOn = haptic == 1;
            if (hapticOn) {
                bonusPercent += 0.1f;
            }
            wifiOn = powerInfo.isWifiOn();
            if (wifiOn) {
                bonusPercent += 6;
            }
            try {
                mobileDataOn = powerInfo.isMobileDataOn();
            } catch (Exception e) {
            }
            if (mobileDataOn) {
                bonusPercent += 5;
            }
            gpsOn = powerInfo.isGpsOn(appContext);
            if (gpsOn) {
                bonusPercent += 8;
            }
            hotspotOn = powerInfo.isHotspotOn();
            if (hotspotOn) {
                bonusPercent += 5;
            }
            try {
                nfcOn = powerInfo.isNfcOn();
            } catch (Exception ignored) {
            }
            if (nfcOn) {
                bonusPercent += 0.2f;
            }
            try {
                vibrateOn = powerInfo.isVibrateOn();
            } catch (Exception e) {
            }
            if (vibrateOn) {
                bonusPercent += 0.2f;
            }
            // Airplane mode adds nothing to bonusPercent. It only lowers the discharge factor in
            // stateListener.
            airplaneModeOn = powerInfo.isAirplaneModeOn();
        }
    }

    /**
     * 触发二级回调
     */
    public final void notifySecondary() {
        // primaryMillis stays -1 until stateListener has run at least once.
        if (primaryMillis != -1) {
            if (listener != null) {
                //随机数未被使用
                Math.random();
                Math.random();
                //返回二级时间
                long res = primaryMillis;
                long t = System.currentTimeMillis();
                //距上次刷新不足5分钟时加上余量
                if (t >= lastUpdateMillis && t - lastUpdateMillis < 300000L) {
                    res += (long) marginMillis;
                }
                listener.onSecondaryEstimate(res);
            }
        } else {
            // With an unknown level (-1), no request is posted. The flag then waits until
            // stateListener runs for some other reason.
            pendingPrimary = true;
            if (batteryLevel != -1) {
                postPrimaryCheck(batteryLevel);
            }
        }
    }

    /**
     * 触发一级回调
     */
    public final void notifyPrimary() {
        // estimatedMillis is filled by levelListener. Until then this method only requests it.
        if (estimatedMillis != -1) {
            if (listener != null) {
                long res = estimatedMillis;
                long t = System.currentTimeMillis();
                if (t >= lastUpdateMillis && t - lastUpdateMillis < 300000L) {
                    //刷新频率限制，使用上次数值
                    res = estimatedMillis;
                }
                listener.onPrimaryEstimate(res);
            }
        } else {
            // levelListener sees this flag and calls notifyPrimary again once estimatedMillis is
            // set.
            pendingSecondary = true;
            if (batteryLevel != -1) {
                postSecondaryCheck(batteryLevel);
            }
        }
    }

    /**
     * 请求重新计算预估（消息 6）
     */
    public final void postPrimaryCheck(int battery) {
        // Removing pending 6 messages first, then posting at the front of the queue, leaves one
        // request carrying the latest level (arg1), and it runs ahead of other queued work.
        if (connection != null) {
            if (connection.calculator != null) {
                ChargeTimeCalculator calculator = connection.calculator;
                if (calculator.handler != null) {
                    calculator.handler.removeMessages(6);
                    calculator.handler.sendMessageAtFrontOfQueue(calculator.handler.obtainMessage(6, battery, 0));
                }
            }
        }
    }

    /**
     * 请求重新计算预估（消息 5）
     */
    public final void postSecondaryCheck(int battery) {
        // This works the same way as postPrimaryCheck, but for message 5.
        if (connection != null) {
            if (connection.calculator != null) {
                ChargeTimeCalculator calculator = connection.calculator;
                if (calculator.handler != null) {
                    calculator.handler.removeMessages(5);
                    calculator.handler.sendMessageAtFrontOfQueue(calculator.handler.obtainMessage(5, battery, 0));
                }
            }
        }
    }

    /**
     * 状态因子
     */
    boolean masterSyncOn;
    boolean hapticOn;
    private boolean brightnessHigh;
    private boolean autoRotate;
    boolean bluetoothOn;
    private boolean wifiOn;
    boolean mobileDataOn;
    boolean hotspotOn;
    boolean airplaneModeOn;
    boolean gpsOn;
    /**
     * This is the brightness as an integer percentage of the maximum, computed in refreshFactors
     * and fed into the discharge curve.
     */
    int brightnessPercent;
    private boolean longTimeout;
    private boolean vibrateOn;
    private boolean nfcOn;

    /** 更新监听器 */
    private ChargeTimeCalculator.StateListener stateListener = new ChargeTimeCalculator.StateListener() {

        // The setting flags are read as left by the last refreshFactors, so call it first if they
        // may have changed.
        @Override
        public void onEstimate(long primary, long secondary) {
            //电池电量
            int level = batteryLevel;

            //影响因子
            boolean mobileData = mobileDataOn;
            boolean gps = gpsOn;
            boolean hotspot = hotspotOn;
            boolean bluetooth = bluetoothOn;
            boolean sync = masterSyncOn;
            int brightness = brightnessPercent;
            boolean airplaneMode = airplaneModeOn;
            boolean haptic = hapticOn;

            //续航时间曲线
            //放电影响因子
            long factor = (hotspot ? 161 : 0)
                    + (mobileData ? 149 : 0)
                    + (gps ? 155 : 0)
                    + (bluetooth ? 154 : 0)
                    + (sync ? 141 : 0)
                    + ChargeCurve.getDischargeMillis(brightness)
                    - (airplaneMode ? 338 : 0)
                    + (haptic ? 15 : 0);
            //续航时间
            long dodMillis = (ChargeCurve.getChargeMillis(level) - level * factor / 100) * 60_000L;

            // These locals shadow the fields. The fields get them scaled by (100 - bonusPercent -
            // reserveRatio)/100; bonus 8 with ratio 2.5 keeps 89.5%. The margins keep reserveRatio
            // percent of the unscaled values.
            long primaryMillis;
            long secondaryMillis;
            //计算逻辑
            if (primary > dodMillis / 4) {
                // The calculator's primary value is kept if it exceeds a quarter of the curve
                // estimate. Secondary is then 85% of primary when it is at least primary, kept as
                // is when above primary/3, and otherwise 55% of primary. For example, primary
                // 9,000,000 with secondary 2,000,000 gives 4,950,000.
                if (secondary > primary / 3) {
                    if (secondary >= primary) {
                        secondaryMillis = (long) (primary * 0.85f);
                    } else {
                        secondaryMillis = secondary;
                    }
                } else {
                    secondaryMillis = (long) (primary * 0.55f);
                }
                primaryMillis = primary;
            } else {
                //利用曲线回归结果
                secondaryMillis = (long) (dodMillis * 0.33f);
                // When the calculator's value is too small, the curve result is used instead, with
                // secondary set to 33% of it.
                primaryMillis = dodMillis;
            }

            //设置一级（扣除因子）
            ChargeEstimator.this.primaryMillis = (long) (primaryMillis * (100 - bonusPercent - reserveRatio) / 100);
            //设置一级余量
            marginMillis = primaryMillis * reserveRatio / 100;
            //设置二级（扣除因子）
            ChargeEstimator.this.secondaryMillis = (long) (secondaryMillis * (100 - bonusPercent - reserveRatio) / 100);
            //设置二级余量
            secondaryMargin = secondaryMillis * reserveRatio / 100;
            // The flag is cleared before the call. primaryMillis is now set, so notifySecondary
            // reports instead of posting again. With no listener, the flag stays set.
            if (pendingPrimary && listener != null) {
                pendingPrimary = false;
                notifySecondary();
            }
        }
    };
    /** 预估更新监听器 */
    private ChargeTimeCalculator.LevelListener levelListener = new ChargeTimeCalculator.LevelListener() {

        @Override
        public void onEstimate(long millis) {
            // A positive calculator result is used directly. Otherwise the estimate falls back to
            // a fixed per-percent rate.
            if (millis > 0) {
                estimatedMillis = millis;
            } else {
                //电量
                int level = batteryLevel;
                //充电状态
                int status = chargingStatus;
                //获取曲线
                ChargeCurve curve = new ChargeCurve();
                // Fallback rules: a full battery uses curve.fullMinutes; status 1 costs 1.2
                // minutes per missing percent, and any other status 1.5 minutes. For example,
                // level 80 with status 2 gives 20*150/100 = 30 minutes, or 1,800,000 ms.
                curve.status = status;
                curve.level = level;
                //按剩余电量估算分钟数
                estimatedMillis = (curve.level == 100 ? curve.fullMinutes
                        : curve.status == 1 ? (100 - curve.level) * 120 / 100 : (100 - curve.level) * 150 / 100)
                        * 1000 * 60;
            }

            // This mirrors stateListener: the flag is cleared first so that notifyPrimary reports
            // the new value once.
            if (pendingSecondary && listener != null) {
                pendingSecondary = false;
                notifyPrimary();
            }
        }
    };

    /**
     * Set by notifySecondary and consumed by stateListener.
     */
    boolean pendingPrimary = false;
    /**
     * Set by notifyPrimary and consumed by levelListener.
     */
    boolean pendingSecondary = false;
}
