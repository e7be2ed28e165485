package org.galvalor.sdk.fragment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.galvalor.sdk.activity.CameraGuideActivity;
import org.galvalor.sdk.activity.DismissActivity;

import java.util.List;

import unnamed.AcsConfig;
import unnamed.AdDatasPlus;
import unnamed.AdLoadCallback;
import unnamed.AdUtils;
import unnamed.AnimationSetup;
import unnamed.AtheneAdManager;
import unnamed.BatteryInfo;
import unnamed.BatteryLockerConfig;
import unnamed.CardAdapter;
import unnamed.ChargeEstimator;
import unnamed.ChargeEvent;
import unnamed.ChargeMonitor;
import unnamed.ChargeStats;
import unnamed.ChargingAdManager;
import unnamed.ChargingLayoutSize;
import unnamed.LockerAdManager;
import unnamed.NativeAd;
import unnamed.NativeAdItem;
import unnamed.LockerPrefsHelper;
import unnamed.ShimmerConfig;
import unnamed.Shimmerable;
import unnamed.SlideDirections;
import unnamed.WallpaperBitmapLoader;

/**
 * The locker screen: wallpaper, clock, charge level with the time to full (or the time left on
 * battery), the ad cards, the camera guide button and a shimmering "slide to unlock"; a sideways
 * slide of a third of the width unlocks.
 */
public class LockerMainView extends FrameLayout implements ChargeStats.Listener, SlideDirections.SwipeCallback, View.OnClickListener {
    private final TextView timeText, dateText, levelText, infoText;
    private final ImageView background;
    private final View cameraDot;
    private final ShimmerText slideText;
    private final ShimmerConfig shimmer = new ShimmerConfig();
    private final CardAdapter adapter;
    private float downX;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showTime();
        }
    };

    public LockerMainView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.locker_main_view, this);
        background = findViewById(R.id.backgroundView);
        timeText = findViewById(R.id.charging_currenttime);
        dateText = findViewById(R.id.charging_currentDate);
        levelText = findViewById(R.id.battery_quantity);
        infoText = findViewById(R.id.battery_info);
        cameraDot = findViewById(R.id.camera_guide_dot);
        slideText = findViewById(R.id.locker_slide_text);
        findViewById(R.id.camera).setOnClickListener(this);
        RecyclerView list = findViewById(R.id.charginglocker_card_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CardAdapter(context);
        list.setAdapter(adapter);
        list.addOnItemTouchListener(new SlideDirections(list, this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        ChargeMonitor monitor = ChargeMonitor.getInstance(context);
        monitor.chargeStats.register(this);
        monitor.setActive(true);
        monitor.messageHub.dispatchHandler.sendEmptyMessage(259);
        context.registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        showTime();
        showBattery(monitor.batteryState.state);
        cameraDot.setVisibility(LockerPrefsHelper.getBoolean(context, "locker.camera.show.dot") ? GONE : VISIBLE);
        shimmer.start(slideText);
        loadWallpaper();
        loadCards(monitor.batteryState.state.isCharging());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /** Stops the updates and animations before the view leaves the window. */
    public void release() {
        ChargeMonitor monitor = ChargeMonitor.getInstance(getContext());
        monitor.chargeStats.unregister(this);
        monitor.setActive(false);
        monitor.messageHub.dispatchHandler.sendEmptyMessage(260);
        try {
            getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
        if (shimmer.animator != null) {
            shimmer.animator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adapter.sizeInfo = new ChargingLayoutSize(getContext(), w, h);
    }

    private void showTime() {
        long now = System.currentTimeMillis();
        timeText.setText(DateFormat.getTimeFormat(getContext()).format(now));
        dateText.setText(DateUtils.formatDateTime(getContext(), now, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
    }

    @Override
    public void onChargeEvent(final ChargeEvent event) {
        post(new Runnable() {
            @Override
            public void run() {
                showBattery(event.state);
            }
        });
    }

    /** Shows the level and, from the estimator, the time to full while charging, else the time left. */
    private void showBattery(BatteryInfo state) {
        levelText.setText(state.level + "%");
        if (state.isCharging() && state.level >= 100) {
            infoText.setText(getContext().getString(R.string.locker_charged));
            return;
        }
        infoText.setText(getContext().getString(state.isCharging() ? R.string.locker_charging : R.string.locker_not_charging));
        ChargeEstimator estimator = new ChargeEstimator(getContext());
        estimator.batteryLevel = state.level;
        estimator.chargingStatus = state.plugged;
        estimator.listener = new ChargeEstimator.EstimateListener() {
            @Override
            public void onPrimaryEstimate(long millis) {
                showEstimate(R.string.locker_full_in, millis);
            }

            @Override
            public void onSecondaryEstimate(long millis) {
                showEstimate(R.string.locker_time_left, millis);
            }
        };
        if (state.isCharging()) {
            estimator.notifyPrimary();
        } else {
            estimator.notifySecondary();
        }
    }

    private void showEstimate(final int format, long millis) {
        final long minutes = Math.max(0, millis / 60000);
        post(new Runnable() {
            @Override
            public void run() {
                infoText.setText(getContext().getString(format, minutes / 60, minutes % 60));
            }
        });
    }

    private void loadWallpaper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = WallpaperBitmapLoader.getInstance(getContext()).loadWallpaper(getContext());
                if (bitmap != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            background.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The charging ad (big card) while charging, else the locker ad (small card), at the bottom;
     * the athene ad and, where the non-ad message is on, the message guide at the top. A closed
     * ad leaves the list.
     */
    private void loadCards(boolean charging) {
        Context context = getContext();
        if (AcsConfig.getInstance(context).isNonAdEnabled()) {
            adapter.addItem(new AdDatasPlus(), 1);
        }
        if (charging) {
            final ChargingAdManager manager = ChargingAdManager.getInstance(context);
            manager.clickListener = new ChargingAdManager.Callback() {
                @Override
                public void onClick() {
                    removeAd(manager.ad);
                }
            };
            manager.load(callback(1, 0, 0));
        } else {
            final LockerAdManager manager = LockerAdManager.getInstance(context);
            manager.clickListener = new LockerAdManager.Callback() {
                @Override
                public void onClick() {
                    removeAd(manager.ad);
                }
            };
            manager.load(callback(2, 1, 0));
        }
        final AtheneAdManager athene = AtheneAdManager.getInstance(context);
        athene.clickListener = new AtheneAdManager.Callback() {
            @Override
            public void onDismiss() {
                removeAd(athene.nativeAd);
            }
        };
        athene.load(callback(5, 0, 1));
    }

    private AdLoadCallback callback(final int viewType, final int type, final int place) {
        return new AdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                adapter.addItem(item(nativeAd, viewType, type), place);
            }
        };
    }

    private static NativeAdItem item(NativeAd ad, int viewType, int type) {
        NativeAdItem item = new NativeAdItem();
        item.nativeAd = ad;
        item.defaultType = viewType;
        item.position = type;
        return item;
    }

    private void removeAd(NativeAd ad) {
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            if (ad != null && adapter.items.get(i) instanceof NativeAdItem && ((NativeAdItem) adapter.items.get(i)).nativeAd == ad) {
                adapter.items.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** An ad card slides out where the config allows it for the ad's network. */
    @Override
    public SlideDirections.SlideDirection getDirection(int position) {
        if (!(adapter.getItem(position) instanceof NativeAdItem) || ((NativeAdItem) adapter.getItem(position)).nativeAd == null) {
            return SlideDirections.SlideDirection.NONE;
        }
        NativeAd ad = ((NativeAdItem) adapter.getItem(position)).nativeAd;
        return BatteryLockerConfig.getInstance(getContext()).getSupportedDirection(AdUtils.getAdKey(ad.getAdNetworkType(), ad));
    }

    @Override
    public void onDismiss(List<SlideDirections.SwipedItem> dismissedItems) {
        for (SlideDirections.SwipedItem item : dismissedItems) {
            if (item.position >= 0 && item.position < adapter.items.size()) {
                adapter.items.remove(item.position);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        DismissActivity.dismiss();
        getContext().getApplicationContext().startActivity(new Intent(getContext(), CameraGuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 3f) {
            DismissActivity.dismiss();
        }
        return true;
    }

    /** The "slide to unlock" text with a light band that the shimmer moves across it. */
    public static class ShimmerText extends TextView implements Shimmerable {
        private boolean shimmering;
        private float gradientX;
        private AnimationSetup.SetupCallback setupCallback;

        public ShimmerText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean isShimmering() {
            return shimmering;
        }

        @Override
        public void setShimmering(boolean value) {
            shimmering = value;
        }

        @Override
        public void setAnimationSetupCallback(AnimationSetup.SetupCallback callback) {
            setupCallback = callback;
        }

        public void setGradientX(float x) {
            gradientX = x;
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (setupCallback != null && w > 0) {
                AnimationSetup.SetupCallback callback = setupCallback;
                setupCallback = null;
                callback.onSetup();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            getPaint().setShader(shimmering ? new LinearGradient(gradientX - getWidth() / 3f, 0, gradientX, 0,
                    new int[]{0x80FFFFFF, 0xFFFFFFFF, 0x80FFFFFF}, null, Shader.TileMode.CLAMP) : null);
            super.onDraw(canvas);
        }
    }
}
