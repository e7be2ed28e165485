/*
 * Builds the consent panel: app name and icon, a tap target that grants, an optional guide switch
 * and a privacy line with a tappable link. The constructor does all the work. It reads the shared
 * callback once and uses the callback's module state to decide whether to show the switch and what
 * to store as the locker guide state. It then picks the tap target from config. A tap grants only
 * while a close listener is set: it stores the grant flag, closes through the listener, then
 * passes the stored guide state and the grant to the callback. The privacy link reports clicks to
 * whatever callback is current at click time.
 */
package org.evlelix.usersdk;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppNameHelper;
import unnamed.AppUtils;
import unnamed.UserSdk;
import unnamed.UserSdkConfig;
import unnamed.UserSdkPrefs;
import unnamed.UserSdkR;
import unnamed.UserSdkStats;

public class UserView extends FrameLayout {
    /**
     * 应用名称
     */
    private TextView appTitle;
    /**
     * 应用图标
     */
    private ImageView appIcon;

    /**
     * 开启按钮
     */
    private TextView clickButton;
    /**
     * 开启区域的layout
     * 实现点击开启
     */
    private FrameLayout clickLayout;
    /**
     * 底部文案描述信息
     */
    private TextView spanText;

    /**
     * 模块未开启时的提示文案
     */
    private TextView joinModuleText;

    /**
     * 是否显示app开启按钮的checkbox
     */
    private CheckBox switchBox;

    /**
     * 显示和隐藏checkbox的layout
     */
    private LinearLayout switchLayout;

    /**
     * 关闭 UserView的Listener
     */
    private CloseUserViewListener closeListener;

    /**
     * apk提供的第三方回调接口
     */
    private UserSdk.Callback callback;

    /**
     * context
     */
    private Context context;
    /**
     * 回调方提供的模块开关状态
     */
    private boolean moduleEnabled;
    /**
     * callback 是否存在的标记
     */
    private boolean callbackPresent;
    /**
     * clickLayout是否要作为开启按钮的标记
     */
    private boolean useClickLayout;

    /**
     * UserView的构造函数
     * @param context
     */
    public UserView(Context context) {
        this(context, null);
    }

    /**
     * UserView的构造函数
     * @param context
     * @param attrs
     */
    public UserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(this.context, UserSdkR.layout.user_view_layout, this);
        // 获取view的各个控件的引用
        callback = UserSdk.callback;
        appIcon = findViewById(UserSdkR.id.app_image);
        appTitle = findViewById(UserSdkR.id.app_title);
        clickButton = findViewById(UserSdkR.id.click_button);
        clickLayout = findViewById(UserSdkR.id.click_layout);
        spanText = findViewById(UserSdkR.id.span_text);
        switchBox = findViewById(UserSdkR.id.checkbox_click_switch);
        switchLayout = findViewById(UserSdkR.id.switch_layout);
        joinModuleText = findViewById(UserSdkR.id.join_module);
        // 有回调且模块未开启时，显示开关并默认关闭引导状态
        if (callback != null) {
            callbackPresent = true;
            moduleEnabled = callback.isModuleEnabled();
        }
        // The switch is offered only when a callback exists and reports its module as off. It
        // starts unchecked and the stored guide state is reset to false, so the state stays false
        // unless the user checks it.
        if (callbackPresent && !moduleEnabled) {
            joinModuleText.setText(getResources().getString(UserSdkR.string.module_switch));
            switchBox.setChecked(false);
            UserSdkPrefs.putBoolean(context, "locker.guide.state", false);
            switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        UserSdkPrefs.putBoolean(context, "locker.guide.state", true);
                    } else {
                        UserSdkPrefs.putBoolean(context, "locker.guide.state", false);
                    }
                }
            });
        } else {
            // With no callback, or with the module already on, the guide state is stored as true
            // without asking.
            UserSdkPrefs.putBoolean(context, "locker.guide.state", true);
        }
        // 判断是以中间的文本为开启按钮， 还是整个按钮的包括logo为开启按钮
        int resultButton = UserSdkConfig.getInstance(context).getInt("controller.button.area", 1);
        // Values other than 0 or 1 fall back to 1, so by default the whole layout is the tap
        // target; 0 limits it to the text button.
        if (resultButton < 0 || resultButton > 1) {
            resultButton = 1;
        }
        useClickLayout = resultButton == 1;
        //获取应用名称
        appTitle.setText(AppNameHelper.getAppName(context));
        //获取应用图标
        appIcon.setImageDrawable(AppUtils.getAppIcon(context, context.getPackageName()));
        // 根据获取，应用观察的区域不同，分情况给不同的区域设置不同的event
        if (useClickLayout) {
            clickLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged on every tap, even when no close listener is set and nothing else
                    // happens.
                    UserSdkStats.log(context, 2);
                    if (closeListener != null) {
                        // The grant is stored before the listener closes the screen, and the guide
                        // state is read back from storage so the callback sees the switch's last
                        // position.
                        UserSdkPrefs.putBoolean(context, "user.sdk.permission", true);
                        closeListener.onClose();
                        if (callback != null) {
                            callback.onLockerGuideState(UserSdkPrefs.getBoolean(context, "locker.guide.state"));
                            callback.onPermissionGranted();
                        }
                    }
                }
            });
        } else {
            // Same grant sequence as the layout handler; only the logged code differs.
            clickButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSdkStats.log(context, 1);
                    if (closeListener != null) {
                        UserSdkPrefs.putBoolean(context, "user.sdk.permission", true);
                        closeListener.onClose();
                        if (callback != null) {
                            callback.onLockerGuideState(UserSdkPrefs.getBoolean(context, "locker.guide.state"));
                            callback.onPermissionGranted();
                        }
                    }
                }
            });
        }
        // privacy事件监听器
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserSdkStats.log(context, 3);
                // Looked up again at click time rather than taken from the field, so a callback
                // set after construction still gets the click.
                UserSdk.Callback callback = UserSdk.callback;
                if (callback != null) {
                    callback.onPrivacyClick();
                }
            }
        };
        // 底部文案的连接富文本的拼凑
        String string = getResources().getString(UserSdkR.string.privacy_ad);
        String spanTextString1 = getResources().getString(UserSdkR.string.privacy_span1);
        String spanTextString2 = getResources().getString(UserSdkR.string.privacy_span2);
        // The template is filled with the start text and the first span text, so that span text is
        // what the link covers.
        string = String.format(string, getResources().getString(UserSdkR.string.start), spanTextString1);
        // The first span text must occur in the formatted string; otherwise indexOf gives -1 and
        // setSpan throws.
        int indexStart1 = string.indexOf(spanTextString1);
        int indexStart2 = string.indexOf(spanTextString2);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
        // Exclusive-inclusive means text inserted at the link's start stays outside it, but text
        // appended at its end joins it; the colour span below covers the same range.
        stringBuilder.setSpan(clickableSpan, indexStart1, indexStart1 + spanTextString1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        ForegroundColorSpan foregroundColorSpan1 =
                new ForegroundColorSpan(Color.parseColor("#CCCDCE"));
        ForegroundColorSpan foregroundColorSpan2 =
                new ForegroundColorSpan(Color.parseColor("#CCCDCE"));
        stringBuilder
                .setSpan(foregroundColorSpan1, indexStart1, indexStart1 + spanTextString1.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );
        // The white highlight is the background shown while the link is pressed.
        spanText.setHighlightColor(getResources().getColor(UserSdkR.color.white));
        spanText.setText(stringBuilder);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        spanText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 关闭UserView的接口
     */
    public void setCloseUserViewListener(CloseUserViewListener listener) {
        // Until this is called, both grant handlers only log and do nothing else.
        this.closeListener = listener;
    }

    /**
     * 关闭UserView的接口定义
     */
    interface CloseUserViewListener {
        void onClose();
    }
}
