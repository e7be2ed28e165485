/*
 * Card that promotes an unread-message tool. resetView sizes the summary image from the screen
 * width, sets the title and loads the image from a configured URL. Tapping the header toggles the
 * image. Tapping the image logs an event, opens the tool's market page or a web URL, then
 * dismisses the lock screen activity. Events are logged when the holder is created and on each
 * tap.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.interlaken.common.net.ApkDownloadManager;
import org.galvalor.sdk.activity.DismissActivity;

public final class MsgGuideViewHolder extends BaseViewHolder implements View.OnClickListener {

    private RelativeLayout topLayout;
    private TextView titleView;
    private ImageView summaryImage;
    private ImageView topImage;
    private Context context;

    private LinearLayout guideLayout;

    public MsgGuideViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        guideLayout = view.findViewById(AppResources.Id.msg_guide_layout);
        topLayout = view.findViewById(AppResources.Id.top_layout);
        titleView = view.findViewById(AppResources.Id.msg_guide_title);
        summaryImage = view.findViewById(AppResources.Id.msg_summary_image);
        topImage = view.findViewById(AppResources.Id.image_top);
        // Logged once per holder creation, not once per bind.
        EventLogger.logEvent(this.context, 88);
    }


    @Override
    public final void resetView(AdListItem item, int position) {
        super.resetView(item, position);
        // Assumes the image's parent is a FrameLayout; other parent layouts would make this cast
        // throw.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) summaryImage.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(context); // 屏幕宽度（像素）
        int h1 = DisplayUtils.dpToPx(context, 10f);
        // Height is two thirds of the screen width minus a 10 dp margin on each side. For example,
        // 1080 px at 3x density gives h1 = 30, h2 = (1080 - 60) / 3 = 340, and a height of 680.
        int h2 = (screenWidth - h1 * 2) / 3;
        int height = h2 * 2;
        params.height = height;
        summaryImage.setLayoutParams(params);

        // The title always shows a count of "1".
        titleView.setText(context.getResources().getString(AppResources.StringRes.msg_guide_no_read, "1"));
        final String messagePictureUrl = LockerParamConfig.getInstance(context).getMsgGuideImageUrl();
        final ImageView imageView = summaryImage;
        if (context != null) {
            try {
                // Any exception from the image load is swallowed, so binding still completes
                // without the picture.
                Glide.with(context).load(messagePictureUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } catch (Exception e) {
            }
        }
        // Listeners are set again on each bind; this holder serves as the listener for both views.
        topLayout.setOnClickListener(this);
        summaryImage.setOnClickListener(this);
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == AppResources.Id.top_layout) {
            // Only VISIBLE and GONE are toggled, with the arrow drawable swapped to match; an
            // INVISIBLE image is left unchanged.
            if (summaryImage.getVisibility() == View.VISIBLE) {
                topImage.setImageDrawable(context.getResources().getDrawable(AppResources.Drawable2.direct_bottom));
                summaryImage.setVisibility(View.GONE);
            } else if (summaryImage.getVisibility() == View.GONE) {
                topImage.setImageDrawable(context.getResources().getDrawable(AppResources.Drawable2.direct_top));
                summaryImage.setVisibility(View.VISIBLE);
            }
            EventLogger.logEvent(context, 89);
        } else if (v.getId() == AppResources.Id.msg_summary_image) {
            EventLogger.logEvent(context, 90);
            ApkDownloadManager downloadManager = new ApkDownloadManager(context);
            ApkDownloadManager.DownloadInfo downloadInfo = new ApkDownloadManager.DownloadInfo();
            LockerParamConfig paramConfig = LockerParamConfig.getInstance(context);
            // The channel comes from config with a default and is then decrypted. An empty result
            // falls back to the same default value.
            String loadChannel = paramConfig.getString("locker.msg.load.channel", "500038");
            String loadCh = paramConfig.decryptor.decrypt(paramConfig.context, "PP6PNrX", loadChannel);
            if (TextUtils.isEmpty(loadCh)) {
                loadCh = "500038";
            }
            String notificationReportUrl = ApkDownloadManager.buildUrl(context, "http://service.example/mobile/notification.php?");
            downloadInfo.title = "DemoNotification";
            downloadInfo.packageName = "com.example.tools.unreadtips";
            // When web download is preferred, the URL is opened directly. Otherwise the market
            // page is tried first if a market app is installed, and the URL is opened only when
            // the market launch did not succeed.
            if (DownloadPolicy.preferWebDownload(downloadManager.context)) {
                CryptoUtil.openUrl(downloadManager.context, notificationReportUrl);
            } else {
                boolean downInMarket = false;
                String packageName = downloadInfo.packageName;
                boolean hasGpInstalled = AppStoreLauncher.hasMarket(downloadManager.context);
                if (hasGpInstalled) {
                    downInMarket = AppStoreLauncher.openInMarket(downloadManager.context, packageName, loadCh);
                }
                if (!downInMarket) {
                    CryptoUtil.openUrl(downloadManager.context, notificationReportUrl);
                }
            }
            // Runs after either download path.
            DismissActivity.dismiss();
        }
    }
}
