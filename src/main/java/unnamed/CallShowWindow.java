/*
 * Shows a full-screen overlay window through the WindowManager with call details, contact actions
 * and, when one is cached, a native ad. The constructor inflates the layout once, wires every
 * click handler and builds the window parameters. show() picks a usable ad and uses a config mode
 * to decide whether to display. bindCallInfo() fills the views, registers the screen-off and
 * home-key receivers, adds the window and schedules its auto-close. dismiss() undoes those steps
 * and is called by every closing path here: clicks, Back, Home, Recents, screen off, ad close and
 * the timeout. isShowing guards both ends, so a repeated show() or dismiss() does nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.galvalor.stark.nativeads.view.MediaView;

/**
 * 来电秀窗口
 */
public final class CallShowWindow {
    /**
     * 应用context
     */
    Context context;
    /**
     * 系统窗口
     */
    public WindowManager windowManager;
    /**
     * 布局参数
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * 弹窗根视图
     */
    private View rootView;
    /**
     * 视图辅助类
     */
    private CallShowViewHolder views;
    /**
     * 判断弹窗是否显示
     */
    public boolean isShowing;
    /**
     * 监听handler
     */
    private Handler handler = new Handler() {
        // The no-argument Handler uses the looper of the thread that built the window. Message 1
        // is the auto-close timeout. Message 2 is posted 500 ms after an ad is bound and shows the
        // ad card in place of fallbackView. dismiss() cancels both, so neither acts on a removed
        // window.
        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    if (isShowing) dismiss();
                    break;
                case 2:
                    // msg.obj carries the bound ad; without it the views are not swapped.
                    if (null != msg.obj && null != (NativeAd) msg.obj) {
                        CallShowWindow.this.adView.setVisibility(View.VISIBLE);
                        CallShowWindow.this.fallbackView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * callInfo
     */
    CallShowInfo callInfo;

    View adView;
    View fallbackView;

    /**
     * A null context returns before any field is set, leaving windowManager, views and
     * layoutParams null. The application context is kept, so every startActivity below needs
     * FLAG_ACTIVITY_NEW_TASK because it starts from a non-activity context.
     */
    public CallShowWindow(final Context context) {
        if (null == context) return;
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        final Context cx = this.context;
        if (null == cx) return;
        this.views = new CallShowViewHolder(cx);
        // Left action: closes the window and reports event 2. StatsReporter offsets it to code
        // 23602 and passes it to the stats sink, if one is set.
        final View.OnClickListener mClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CallShowWindow.this.dismiss();
                StatsReporter.reportEvent(CallShowWindow.this.context, 2);
            }
        };

        // Right action: reports event 3 on every click, then branches on the view's tag, which
        // bindCallInfo() sets from callInfo.actionType. Tags 1 and 4 open the dialer (events 16
        // and 20). Tag 2 opens the matched contact (event 18), and tag 3 opens the add-contact
        // screen with the number (event 17). Any other tag only reports event 3. Exceptions, such
        // as a tag that is missing or not an Integer, are swallowed, so the window still closes.
        View.OnClickListener mRightClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                try {
                    StatsReporter.reportEvent(CallShowWindow.this.context, 3);
                    switch (((Integer) v.getTag()).intValue()) {
                        case 1:
                            DialerLauncher.launch(CallShowWindow.this.context);
                            StatsReporter.reportEvent(CallShowWindow.this.context, 16);
                            break;
                        case 2:
                            // With no call info this case ends without opening anything or
                            // reporting event 18.
                            if (null != CallShowWindow.this.callInfo) {
                                Context context = CallShowWindow.this.context;
                                String contactId = CallShowWindow.this.callInfo.contactId;
                                try {
                                    // The URI is callInfo.contactId appended to the contacts
                                    // content URI. The start is skipped when no installed activity
                                    // resolves the intent, which avoids ActivityNotFoundException.
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                                StatsReporter.reportEvent(CallShowWindow.this.context, 18);
                                break;
                            } else {
                                break;
                            }
                        case 3:
                            if (null != CallShowWindow.this.callInfo) {
                                Context context = CallShowWindow.this.context;
                                String phoneNumber = CallShowWindow.this.callInfo.getPhoneNumber();
                                try {
                                    // The insert intent carries the number in the "phone" extra
                                    // and, as in case 2, starts only if some activity resolves it.
                                    Intent intent = new Intent("android.intent.action.INSERT");
                                    intent.setType("vnd.android.cursor.dir/person");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("phone", phoneNumber);
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                }
                                StatsReporter.reportEvent(CallShowWindow.this.context, 17);
                                break;
                            } else {
                                break;
                            }
                        case 4:
                            DialerLauncher.launch(CallShowWindow.this.context);
                            StatsReporter.reportEvent(CallShowWindow.this.context, 20);
                            break;
                    }
                } catch (Exception e) {
                }
                CallShowWindow.this.dismiss();
            }
        };
        // Callback action: opens the dialer prefilled through a tel: URI and reports event 19, but
        // only when a non-empty number is known. The window closes either way. For example, number
        // 5551234 gives the URI tel:5551234.
        View.OnClickListener mCallback = new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                try {
                    if (null != CallShowWindow.this.callInfo && !TextUtils.isEmpty(CallShowWindow.this.callInfo.getPhoneNumber())) {
                        Context context = CallShowWindow.this.context;
                        String phoneNumber = CallShowWindow.this.callInfo.getPhoneNumber();
                        try {
                            Uri uri = Uri.parse("tel:" + phoneNumber);
                            Intent intent = new Intent("android.intent.action.DIAL", uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                        StatsReporter.reportEvent(CallShowWindow.this.context, 19);
                    }
                } catch (Exception e) {
                }
                CallShowWindow.this.dismiss();
            }
        };
        // Settings action: opens the configured activity only when CallShowSwitches.callShowActivity is
        // set, and closes the window in either case.
        View.OnClickListener mSetting = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Class<?> callShowActivity = CallShowSwitches.callShowActivity;
                if (null != callShowActivity) {
                    Intent intent = new Intent(CallShowWindow.this.context, callShowActivity);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CallShowWindow.this.context.getApplicationContext().startActivity(intent);
                }
                CallShowWindow.this.dismiss();
            }
        };
        View view = null;
        if (views.context != null) {
            // Inflating with no parent ignores the layout root's own params, so the window's
            // LayoutParams set its size.
            views.rootView = View.inflate(views.context, R.layout.call_show_full_change_window, null);
            view = views.rootView;
            if (view != null) {
                views.iconView = (ImageView) view
                        .findViewById(R.id.call_show_icon);
                views.closeView = (ImageView) view
                        .findViewById(R.id.call_show_right_img);
                views.titleView = (TextView) view
                        .findViewById(R.id.call_show_phonenum);
                views.summaryView = (TextView) view
                        .findViewById(R.id.call_show_summary);
                views.rightActionText = (TextView) view
                        .findViewById(R.id.call_show_right_text);
                views.leftActionText = (TextView) view
                        .findViewById(R.id.call_show_left_text);
                views.actionsLeft = (LinearLayout) view
                        .findViewById(R.id.call_show_left_action);
                views.actionsRight = (LinearLayout) view
                        .findViewById(R.id.call_show_right_action);
                views.actionsContainer = (LinearLayout) view
                        .findViewById(R.id.call_show_callback);
                views.adContainer = (FrameLayout) view
                        .findViewById(R.id.call_show_setting);
                views.dividerView = view.findViewById(R.id.view_zan);
                // The handlers are created once per window and read callInfo when clicked, so they
                // act on whichever call was bound last.
                views.actionsLeft.setOnClickListener(mClickListener);
                views.actionsRight.setOnClickListener(mRightClickListener);
                views.actionsContainer.setOnClickListener(mCallback);
                // The settings area gets a wrapper listener built from the view holder and
                // mSetting, not mSetting itself.
                views.adContainer
                        .setOnClickListener(new CallShowSettingPopupListener(views, mSetting));

                views.cardView = view.findViewById(R.id.call_show_ad_content);
                views.adOverlay = view.findViewById(R.id.call_show_ad_root);
                views.adIconContainer = view.findViewById(R.id.banner_container);

                views.bottomDivider = view.findViewById(R.id.call_show_ad_bottom);
                views.topDivider = view.findViewById(R.id.call_show_ad_top);

                views.adMedia = view.findViewById(R.id.call_show_ad_banner);
                // The media banner and banner container heights are derived from the screen width
                // minus 20 dp of padding on each side. At density 3.0 and width 1080 px, the
                // padding is (int)(20*3+0.5)*2 = 120 and the width becomes 960. That gives a media
                // height of (int)(960/1.9) = 505 and a container height of 960*5/6 = 800.
                ViewGroup.LayoutParams layoutParams = views.adMedia.getLayoutParams();
                float scale = views.context.getResources().getDisplayMetrics().density;
                int padding = (int) (20.0F * scale + 0.5F) * 2;
                // The width is read once here in pixels and is not recomputed later; the window is
                // locked to portrait below.
                int screenWidth = ((WindowManager) (views.context.getSystemService("window"))).getDefaultDisplay().getWidth();
                screenWidth -= padding;

                layoutParams.height = (int) (screenWidth / 1.9);

                // Multiplying before dividing keeps integer precision: 960*5/6 is 800, while
                // 960/6*5 would round at the first step.
                views.adIconContainer.getLayoutParams().height = screenWidth * 5 / 6;

                views.adBody = view.findViewById(R.id.call_show_ad_title);
                views.adTitle = view.findViewById(R.id.call_show_ad_button);
                views.popupHint = (TextView) view
                        .findViewById(R.id.call_show_app);

            }
        }
        // rootView is the inflated layout, or null when the holder had no context to inflate with.
        this.rootView = view;
        // adView is the ad card and fallbackView the divider view. bindCallInfo() and message 2
        // switch their visibility against each other.
        adView = (null == views.cardView) ? null : views.cardView;
        fallbackView = (null == views.dividerView) ? null : views.dividerView;
        // 系统弹窗配置
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
        // The window type comes from the line above: TYPE_TOAST from KitKat on, TYPE_PHONE before
        // it. The flag masks are chosen by the same SDK check and passed unchanged.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 201598240 : 271648;

        // The window covers the whole screen and uses a translucent pixel format, so transparent
        // parts of the layout show what lies beneath.
        this.layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                type,
                flags,
                PixelFormat.TRANSLUCENT);
        // Toast animation for showing and hiding, portrait orientation, anchored top-centre.
        this.layoutParams.windowAnimations = android.R.style.Animation_Toast;
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        // Being focusable in touch mode lets the root view receive key events, which the key
        // listener below needs in order to see Back.
        rootView.setFocusableInTouchMode(true);
        // 监控物理按键
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back arrives as both a down and an up event, so dismiss() may run twice; its
                // isShowing guard makes the second call do nothing. Returning false leaves the
                // event unconsumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    CallShowWindow.this.dismiss();
                }
                return false;
            }
        });
        // Created once per window; it is registered only while the window shows.
        this.homeKeyWatcher = new HomeKeyWatcher(cx);
    }

    /**
     * 关闭来电秀窗口
     */
    public final void dismiss() {
        // The early return makes dismiss idempotent. Several paths (timeout, Back, Home, Recents,
        // screen off, clicks, ad close) can fire during one showing.
        if (!this.isShowing) {
            return;
        }
        // A popup window held by the view holder, if any, is closed before the root view is
        // removed.
        if (null != views && null != views.popupWindow) {
            views.popupWindow.dismiss();
        }
        if (null == this.windowManager) return;
        if (null != this.rootView) {
            // Pending auto-close and ad-reveal messages are dropped before removal, so they cannot
            // fire against a detached window.
            handler.removeCallbacksAndMessages(null);
            this.windowManager.removeView(this.rootView);
            // Clearing the bitmap and tint drops the reference to the last caller's picture;
            // bindCallInfo() sets all icon properties again on the next show.
            if (null != views && null != views.context && null != views.iconView) {
                views.iconView.setImageBitmap(null);
                views.iconView.setColorFilter(null);
            }

            // With callInfo cleared, click handlers that fire later see null and skip their
            // call-specific actions.
            this.callInfo = null;
            this.isShowing = false;
        }

        HomeKeyWatcher homeKeyWatcher = this.homeKeyWatcher;
        // Unregisters only when the flag set in bindCallInfo() says it is registered, then
        // detaches the listener.
        if (null != homeKeyWatcher.receiver && homeKeyWatcher.registered) {
            homeKeyWatcher.context.unregisterReceiver(homeKeyWatcher.receiver);
            homeKeyWatcher.registered = false;
        }
        this.homeKeyWatcher.listener = null;
        // Pairs with the single registration of screenOffReceiver in each bindCallInfo().
        this.context.unregisterReceiver(this.screenOffReceiver);
    }

    /**
     * 显示来电秀
     */
    public final void show(CallShowInfo callInfo) {
        // Exceptions from config, ad checks or binding are swallowed, so callers of show() never
        // see them.
        try {
            // A call while showing is ignored, and the first call's info stays bound.
            if (isShowing) {
                return;
            }
            CallShowAdManager adManager = CallShowAdManager.getInstance(context);
            NativeAd adObj = null;
            // A cached ad is used only if it exists and is neither expired nor destroyed;
            // otherwise adObj stays null.
            if (null != adManager.adView
                    && !adManager.adView.isExpired()
                    && !adManager.adView.isDestroyed()) {
                adObj = adManager.adView;
            }
                CallShowConfig callShowConfig = CallShowConfig.getInstance(context);
                int type = 0;
                // The mode is read from local config (default 0), then from remote config with the
                // local value as its default, so a remote value wins when present. Values outside
                // 0..1 fall back to 0; a remote 5 becomes 0.
                type = callShowConfig.getInt("cs.ad.open.flag.type", type);
                type = callShowConfig.remoteConfig.getInt(callShowConfig.context, "KPzMO9f", type);
                if (type > 1 || type < 0) {
                    type = 0;
                }
                switch (type) {
                    // Mode 0 always shows the window, with or without an ad.
                    case 0:
                        bindCallInfo(callInfo, adObj);
                        break;
                    // Mode 1 shows the window only when a usable ad exists; otherwise the call
                    // gets no window.
                    case 1:
                        NativeAd realAd = adObj;
                        if (null != realAd) {
                            bindCallInfo(callInfo, realAd);
                        }
                        break;
                }
        } catch (Exception e) {
        }
    }

    /**
     * 绑定callInfo对象并显示
     */
    private void bindCallInfo(CallShowInfo callInfo, NativeAd ad_real) {
        // callInfo is stored first because the click handlers read it.
        this.callInfo = callInfo;
        CallShowViewHolder callShowViewHolder = views;
        CallShowInfo callInfo3 = this.callInfo;
        if (callInfo3 != null) {
            // A null or empty title or summary becomes "", so text from a previous call does not
            // remain.
            callShowViewHolder.titleView.setText(TextUtils.isEmpty(callInfo3.title) ? "" : callInfo3.title);
            callShowViewHolder.summaryView.setText(TextUtils.isEmpty(callInfo3.summary) ? "" : callInfo3.summary);
            callShowViewHolder.leftActionText.setText(callInfo3.leftAction);
            callShowViewHolder.rightActionText.setText(callInfo3.rightAction);
            callShowViewHolder.closeView.setImageDrawable(callInfo3.icon);
            // The right-action click handler switches on this tag.
            callShowViewHolder.actionsRight.setTag(callInfo3.actionType);
            Bitmap bitmap = callInfo3.avatar;
            // With an avatar, the bitmap is stretched (FIT_XY) with no tint or background. Without
            // one, a tinted contact placeholder is centred over the default background drawable.
            // Each branch sets all four properties, so nothing from the previous call survives.
            if (bitmap != null) {
                callShowViewHolder.iconView.setColorFilter(null);
                callShowViewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                callShowViewHolder.iconView.setBackgroundDrawable(null);
                callShowViewHolder.iconView.setImageBitmap(bitmap);
            } else {
                callShowViewHolder.iconView.setColorFilter(callShowViewHolder.context.getResources().getColor(R.color.call_show_image_tine));
                callShowViewHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                callShowViewHolder.iconView.setBackgroundDrawable(callShowViewHolder.context.getResources().getDrawable(R.drawable.call_show_def));
                callShowViewHolder.iconView.setImageDrawable(callShowViewHolder.context.getResources().getDrawable(R.drawable.call_show_contacts));
            }
            callShowViewHolder.popupHint.setText(CallShowViewHolder.getAppName(callShowViewHolder.context));
        }

        NativeAd realAd = ad_real;
        if (realAd != null && null != this.views) {
            // Banner layout is used for a banner ad, or for the other network type checked below
            // when its extras hold the checked key with value 1 or 2. In that case the overlay is
            // hidden, the banner container shown and the ad bound into it. That network type with
            // the key but another value goes to bindAdView() without changing either view's
            // visibility. Every other ad shows the overlay, hides the banner container and goes
            // through bindAdView().
            CallShowViewHolder holder = this.views;

            // 显示广告
            if (((realAd.getAdType() == AdNetworkType.MOPUB_NATIVE) && realAd.getAdInfo().getExtras().containsKey("Mopub_type"))
                    || (AdNetworkType.ADMOB_BANNER == realAd.getAdType())) {
                Integer type = (Integer) realAd.getAdInfo().getExtras().get("Mopub_type");
                if ((null != type && (type == 1 || type == 2)) || (AdNetworkType.ADMOB_BANNER == realAd.getAdType())) {
                    holder.adOverlay.setVisibility(View.GONE);
                    holder.adIconContainer.setVisibility(View.VISIBLE);
                    NativeAdViewBinder.ViewBinderBuilder builder =
                            new NativeAdViewBinder.ViewBinderBuilder(holder.adIconContainer);

                    // In this binding the banner container's own id also serves as the ad-choices
                    // view id.
                    builder.adChoicesViewId = R.id.banner_container;
                    realAd.bindView(builder.build());
                } else {
                    bindAdView(holder, realAd);

                }
            } else {
                holder.adOverlay.setVisibility(View.VISIBLE);
                holder.adIconContainer.setVisibility(View.GONE);
                bindAdView(holder, realAd);
            }

            // The ad card starts INVISIBLE, which keeps its layout space, while fallbackView is
            // shown; message 2 swaps them 500 ms later.
            adView.setVisibility(View.INVISIBLE);
            fallbackView.setVisibility(View.VISIBLE);

            // Stored on the shared ad manager, so it replaces any earlier listener. It closes this
            // window when the ad reports being closed; clicks do nothing here.
            CallShowAdManager.getInstance(this.context).adClickListener = new NativeAd.NativeAdListener() {
                @Override
                public void onAdClicked(View view) {

                }

                @Override
                public void onAdClosed(View view) {
                    CallShowWindow.this.dismiss();
                }
            };

            // Removing an earlier message 2 keeps only one reveal pending.
            handler.removeMessages(2);
            handler.sendMessageDelayed(handler.obtainMessage(2, realAd), 500L);
        } else {
            // With no ad the card stays invisible and no reveal is scheduled.
            adView.setVisibility(View.INVISIBLE);
            fallbackView.setVisibility(View.VISIBLE);
        }

        IntentFilter intentFilter = new IntentFilter();
        // 锁屏
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the application context; dismiss() unregisters it, so each show/dismiss
        // pair stays balanced.
        context.registerReceiver(screenOffReceiver, intentFilter);

        // If addView throws, isShowing stays false and show() swallows the exception.
        this.windowManager.addView(this.rootView, this.layoutParams);

        CallShowConfig callShowConfig = CallShowConfig.getInstance(this.context);
        int delay = 10;
        // The auto-close delay in seconds comes from local "cs.dialog.dismiss.second" (default
        // 10), then the remote override; zero or less becomes 10. A value of 15 posts message 1
        // after 15000 ms.
        delay = callShowConfig.getInt("cs.dialog.dismiss.second", delay);
        long millis = callShowConfig.remoteConfig.getInt(callShowConfig.context, "8GZX54P", delay);
        if (millis <= 0) {
            millis = 10;
        }

        this.handler.sendEmptyMessageDelayed(1, millis * 1000);
        // isShowing is set only after the window is attached, so dismiss() ignores calls made
        // before this point.
        this.isShowing = true;
        // The listener is attached before the receiver is registered, and the registered flag is
        // the state dismiss() checks.
        this.homeKeyWatcher.listener = homeKeyListener;
        HomeKeyWatcher homeKeyWatcher = this.homeKeyWatcher;
        if (homeKeyWatcher.receiver != null) {
            homeKeyWatcher.registered = true;
            homeKeyWatcher.context.registerReceiver(homeKeyWatcher.receiver, homeKeyWatcher.filter);
        }
        // Event 1 reaches the sink as 23601.
        StatsReporter.reportEvent(this.context, 1);
    }

    /**
     * Binds a native ad into the card view, choosing a binding variant from a per-platform
     * strategy map. adBody holds the title and adTitle the call-to-action, matching the title and
     * button ids that the binders use.
     */
    private void bindAdView(final CallShowViewHolder holder, NativeAd ad_real) {
        AdInfo adInfo = ad_real.getAdInfo();
        holder.adBody.setText(adInfo.title);
        holder.adTitle.setText(adInfo.callToAction);
        CallShowConfig config = CallShowConfig.getInstance(holder.context);
        // The strategy string comes from local "call.show.ad.click.strategy.source" (default ""),
        // then the remote override. AdUtils.parseMap turns it into a map from platform code to
        // variant index.
        String configDefValue = config.getStringOrDefault("call.show.ad.click.strategy.source", "");

        String strategyStr = config.remoteConfig.getString(config.context, "QHYVmOK", configDefValue);
        Map<String, Integer> map = AdUtils.parseMap(strategyStr);
        String platform = null;
        AdNetworkType adNetworkType = ad_real.getAdType();
        // Each listed ad type maps to a short platform code used as the map key; UNKNOWN and any
        // unlisted type leave platform null.
        if (adNetworkType != AdNetworkType.UNKNOWN) {
            switch (adNetworkType) {
                case FACEBOOK_NATIVE:
                    platform = "an";
                    break;
                case ADMOB_NATIVE:
                    platform = "ab";
                    break;
                case MY_TARGET_NATIVE:
                    platform = "ta";
                    break;
                case APP_LOVIN_NATIVE:
                    platform = "al";
                    break;
                case UNION_OFFER:
                case UNION_RECOMMEND_NATIVE:
                case FAMILY_APP_UNION:
                    platform = "un";
                    break;
                default:
                    break;
            }
        }
        // If any piece is missing (no map, an empty map, an empty string, no platform code, or no
        // entry for that code), the plain binding with title, call-to-action, media and ad-choices
        // ids is used.
        if (null == map || map.isEmpty() || TextUtils.isEmpty(strategyStr) || TextUtils.isEmpty(platform) || !map.containsKey(platform)) {
            NativeAdViewBinder.ViewBinderBuilder b = new NativeAdViewBinder.ViewBinderBuilder(holder.cardView);
            b.titleViewId = R.id.call_show_ad_title;
            b.callToActionViewId = R.id.call_show_ad_button;
            b.mediaViewId = R.id.call_show_ad_banner;
            b.adChoicesViewId = R.id.call_show_ad_choice;
            ad_real.bindView(b.build());
        } else {
            // containsKey was checked above, so unboxing finds a value. For example, a map
            // {"ab"=3} and an ad whose type maps to "ab" select case 3.
            int typeIndex = map.get(platform);
            List<View> list = new ArrayList<>();

            switch (typeIndex) {
                // Index 1, and any index other than 2 or 3, binds exactly like the fallback.
                case 1:
                    // title || cta || default view
                    NativeAdViewBinder.ViewBinderBuilder b = new NativeAdViewBinder.ViewBinderBuilder(holder.cardView);
                    b.titleViewId = R.id.call_show_ad_title;
                    b.callToActionViewId = R.id.call_show_ad_button;
                    b.mediaViewId = R.id.call_show_ad_banner;
                    b.adChoicesViewId = R.id.call_show_ad_choice;
                    ad_real.bindView(b.build());
                    break;
                // Index 2 binds the same ids and also passes a list holding the media view.
                case 2:
                    // title || cta || default view  || media
                    b = new NativeAdViewBinder.ViewBinderBuilder(holder.cardView);
                    b.titleViewId = R.id.call_show_ad_title;
                    b.callToActionViewId = R.id.call_show_ad_button;
                    b.mediaViewId = R.id.call_show_ad_banner;
                    b.adChoicesViewId = R.id.call_show_ad_choice;
                    NativeAdViewBinder binder = b.build();
                    list.add(holder.adMedia);
                    ad_real.bindView(binder, list);
                    break;
                // Index 3 passes the title view and the call-to-action view in the list instead.
                case 3:
                    // title || cta || default view  || body +button
                    b = new NativeAdViewBinder.ViewBinderBuilder(holder.cardView);
                    b.titleViewId = R.id.call_show_ad_title;
                    b.callToActionViewId = R.id.call_show_ad_button;
                    b.mediaViewId = R.id.call_show_ad_banner;
                    b.adChoicesViewId = R.id.call_show_ad_choice;
                    binder = b.build();
                    list.add(holder.adBody);
                    list.add(holder.adTitle);
                    ad_real.bindView(binder, list);
                    break;

                default:

                    // title || cta || default view
                    b = new NativeAdViewBinder.ViewBinderBuilder(holder.cardView);
                    b.titleViewId = R.id.call_show_ad_title;
                    b.callToActionViewId = R.id.call_show_ad_button;
                    b.mediaViewId = R.id.call_show_ad_banner;
                    b.adChoicesViewId = R.id.call_show_ad_choice;
                    ad_real.bindView(b.build());
                    break;

            }
        }
    }

    /**
     * Registered only between bindCallInfo() and dismiss().
     */
    private HomeKeyWatcher homeKeyWatcher; // home键监控
    /**
     * Registered for screen-off only; the action check stops any other intent from closing the
     * window.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
                CallShowWindow.this.dismiss();
        }
    };
    /**
     * Both Home and Recent Apps close the window.
     */
    private HomeKeyWatcher.HomeKeyListener homeKeyListener = new HomeKeyWatcher.HomeKeyListener() {
        @Override
        public final void onHomeKey() {
            CallShowWindow.this.dismiss();
        }

        @Override
        public final void onRecentApps() {
            CallShowWindow.this.dismiss();
        }
    };
}
