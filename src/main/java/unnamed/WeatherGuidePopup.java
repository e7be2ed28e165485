/*
 * Shows a promotion popup filled from a PromotionInfo and sends download taps to a WebViewHost as
 * URLs to load. setupContent fills in the icon, background image, title and description. It then
 * shows either the download button or the APK download row, depending on whether the package
 * com.android.vending is installed. Every handled tap dismisses the popup, and close and download
 * taps also report a counter whose id depends on info.style being 0 or 1.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.goldeness.browser.R;

import org.uma.graphics.view.RemoteImageView;

public final class WeatherGuidePopup extends BasePopup implements View.OnClickListener {
    private Context context2;
    private PromotionInfo info;
    private View contentView;
    /**
     * When true, ThemeUtils applies the light variant to the content background and to both text
     * views.
     */
    private boolean lightTheme = false;
    private WebViewHost actionListener;

    public WeatherGuidePopup(Context context, PromotionInfo info, WebViewHost actionListener, boolean lightTheme) {
        super(context, 4);
        this.context2 = context;
        this.info = info;
        this.actionListener = actionListener;
        this.lightTheme = lightTheme;
    }

    @Override
    public final View createContentView() {
        contentView = LayoutInflater.from(context2).inflate(R.layout.mahalo_weather_guide_popwindow_layout, null);
        return contentView;
    }

    @Override
    public final void setupContent() {
        TextView title = contentView.findViewById(R.id.tv_title);
        TextView desc = contentView.findViewById(R.id.tv_desc);
        Button downloadButton = contentView.findViewById(R.id.btn_download);
        TextView downloadApkView = contentView.findViewById(R.id.tv_download_apk);
        ImageView icon = contentView.findViewById(R.id.iv_icon);
        View emptyView = contentView.findViewById(R.id.empty_view);
        // The empty area gets its height from DensityUtils, and tapping it only dismisses the
        // popup.
        emptyView.getLayoutParams().height = DensityUtils.getEmptyAreaHeight(context2);
        FrameLayout downloadApkLayout = contentView.findViewById(R.id.fl_download_apk);
        RemoteImageView pic = contentView.findViewById(R.id.iv_pic);

        icon.setImageResource(info.iconDrawableId);
        DensityUtils.loadImage(pic, info.windowBgUrl, R.drawable.mahalo_window_bg_gradient);

        View closeView = contentView.findViewById(R.id.close);

        title.setText(info.appName);
        desc.setText(info.appDesc);

        emptyView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        downloadApkLayout.setOnClickListener(this);

        // Exactly one download control is visible: the button, using the drawable from
        // gpDownloadDrawableId, when that package is present, and otherwise the APK row.
        if (PackageHelper.isInstalled(context2, "com.android.vending")) {
            downloadApkLayout.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setBackgroundResource(info.gpDownloadDrawableId);
        } else {
            downloadButton.setVisibility(View.GONE);
            downloadApkLayout.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context2, R.drawable.mahalo_download_apk);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
            // first: 14 by 17 dp, converted to pixels.
            drawable.setBounds(0, 0, DensityUtils.dpToPx(context2, 14.0F), DensityUtils.dpToPx(context2, 17.0F));
            downloadApkView.setCompoundDrawables(drawable, null, null, null);
        }

        View bgView = contentView.findViewById(R.id.ll_content);
        ThemeUtils.applyBackground(bgView, lightTheme);
        ThemeUtils.applyTextColor(title, lightTheme);
        ThemeUtils.applyTextColor(desc, lightTheme);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                // A style other than 0 or 1 reports nothing.
                switch (info.style) {
                    case 0:
                        FeatureStats.reportCounterStat(context2, 11772, 1);
                        break;
                    case 1:
                        FeatureStats.reportCounterStat(context2, 11766, 1);
                        break;
                }
                break;
            case R.id.empty_view:
                dismiss();
                break;
            case R.id.btn_download:
                dismiss();
                // The URL is chosen by AppStoreLauncher.hasMarket, a separate check from the one
                // that chose which control to show; without a market the tap falls back to
                // openDownload.
                if (AppStoreLauncher.hasMarket(context2)) {
                    openUrl(info.downloadGpApkUrl);
                } else {
                    openDownload();
                }
                switch (info.style) {
                    case 0:
                        FeatureStats.reportCounterStat(context2, 11770, 1);
                        break;
                    case 1:
                        FeatureStats.reportCounterStat(context2, 11764, 1);
                        break;
                }
                break;
            case R.id.fl_download_apk:
                dismiss();
                openDownload();
                switch (info.style) {
                    case 0:
                        FeatureStats.reportCounterStat(context2, 11771, 1);
                        break;
                    case 1:
                        FeatureStats.reportCounterStat(context2, 11765, 1);
                        break;
                }
                break;
        }
    }

    /**
     * actionListener must be non-null by the time any download control is tapped.
     */
    private void openUrl(String url) {
        actionListener.loadUrl(url);
    }

    /**
     * Prefers downloadApkUrl; when that is null or empty, downloadGpApkUrl is loaded instead, even
     * though it defaults to an empty string.
     */
    private void openDownload() {
        if (TextUtils.isEmpty(info.downloadApkUrl)) {
            openUrl(info.downloadGpApkUrl);
        } else {
            openUrl(info.downloadApkUrl);
        }
    }
}
