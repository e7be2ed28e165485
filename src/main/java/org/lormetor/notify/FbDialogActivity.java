package org.lormetor.notify;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import unnamed.AdNotifyResources;
import unnamed.NativeAd;
import unnamed.NativeAdViewBinder;
import unnamed.NotifyDialogScheduler;

/**
 * The timed notify dialog: shows the ad the scheduler loaded; a click on the ad or the close
 * button ends it.
 */
public class FbDialogActivity extends Activity {
    private NotifyDialogScheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduler = NotifyDialogScheduler.getInstance(this);
        NativeAd ad = scheduler.ad;
        if (ad == null) {
            finish();
            return;
        }
        setContentView(AdNotifyResources.LayoutRes.notify_ads_layout);
        ((TextView) findViewById(AdNotifyResources.IdRes.textview_title)).setText(ad.getAdInfo().title);
        ((TextView) findViewById(AdNotifyResources.IdRes.textview_summary)).setText(ad.getAdInfo().text);
        String cta = ad.getAdInfo().callToAction;
        ((TextView) findViewById(AdNotifyResources.IdRes.button_install)).setText(
                TextUtils.isEmpty(cta) ? getString(AdNotifyResources.StringRes.notify_ad_btn_install) : cta);
        findViewById(AdNotifyResources.IdRes.imageView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ad.setNativeAdListener(new NativeAd.NativeAdListener() {
            @Override
            public void onAdClicked(View view) {
                scheduler.listener.onClick();
                finish();
            }

            @Override
            public void onAdClosed(View view) {
                finish();
            }
        });
        NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(
                findViewById(AdNotifyResources.IdRes.root_view));
        builder.titleViewId = AdNotifyResources.IdRes.textview_title;
        builder.callToActionViewId = AdNotifyResources.IdRes.button_install;
        builder.mediaViewId = AdNotifyResources.IdRes.mediaView_banner;
        builder.adChoicesViewId = AdNotifyResources.IdRes.adchoice;
        ad.bindView(builder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scheduler.ad != null) {
            scheduler.ad.destroy();
            scheduler.ad = null;
        }
        scheduler.isShowing = false;
        if (scheduler.listener != null) scheduler.listener.onClose();
    }
}
