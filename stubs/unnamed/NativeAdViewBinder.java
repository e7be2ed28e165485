package unnamed;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the ad SDK's view binder: the ad's root view and the ids of its parts under it
 * (each part may be named by any of the builder's names for it).
 */
public class NativeAdViewBinder {
    final View root;
    final int title;
    final int icon;
    final int media;
    final int choices;
    final int cta;
    final int summary;

    NativeAdViewBinder(ViewBinderBuilder b) {
        root = b.root;
        title = id(b.titleId, b.titleView, b.titleViewId);
        icon = id(b.iconImageId, b.iconId, b.iconView);
        media = id(b.mainImageId, b.mediaViewId, b.bannerId, b.bannerView);
        choices = id(b.adChoiceId, b.choicesView, b.adChoicesViewId);
        cta = id(b.callToActionId, b.ctaView, b.callToActionViewId);
        summary = id(b.summaryId, b.summaryView, b.textId);
    }

    private static int id(int... ids) {
        for (int i : ids) {
            if (i != 0) {
                return i;
            }
        }
        return 0;
    }

    View find(int id) {
        return id == 0 || root == null ? null : root.findViewById(id);
    }

    List<View> views() {
        return Arrays.asList(find(title), find(icon), find(media), find(cta), find(summary));
    }

    public static class ViewBinderBuilder {
        final View root;
        public int titleId, titleView, titleViewId;
        public int iconImageId, iconId, iconView;
        public int mainImageId, mediaViewId, bannerId, bannerView;
        public int adChoiceId, choicesView, adChoicesViewId;
        public int callToActionId, ctaView, callToActionViewId;
        public int summaryId, summaryView, textId;

        public ViewBinderBuilder(View root) {
            this.root = root;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
