/*
 * Binds a multi-image news row: the constructor looks up the row's views once and registers the
 * favourite click listener, and bind copies a MultiImageNewsItem's title, source line, up to three
 * images, favourite state and read state onto those views each time the row is reused.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivo.nativenews.widget.DescLine;

import org.uma.graphics.view.RemoteImageView;

/**
 * 有图新闻，多图
 */
public final class MultiImageNewsViewHolder implements NewsViewHolder {
    public final TextView title;
    public final TextView summary;
    public final DescLine descLine;
    public final RemoteImageView image1;
    public final RemoteImageView image2;
    public final RemoteImageView image3;
    public final ImageView favoriteButton;
    public final RelativeLayout imageLayout;
    /**
     * Holds image1 to image3 in slot order so bind can pair the i-th URL with the i-th view; its
     * size of three matches the loop cap in bind.
     */
    private RemoteImageView[] imageViews = new RemoteImageView[3];
    private Context context;

    public MultiImageNewsViewHolder(final Context context, View itemView,
            final NewsListAdapter.FavoriteClickListener clickListener) {
        this.context = context;
        title = itemView.findViewById(R.id.title);
        summary = itemView.findViewById(R.id.summary);
        descLine = itemView.findViewById(R.id.descLine);
        image1 = itemView.findViewById(R.id.img1);
        image2 = itemView.findViewById(R.id.img2);
        image3 = itemView.findViewById(R.id.img3);
        {
            imageViews[0] = image1;
            imageViews[1] = image2;
            imageViews[2] = image3;
        }
        favoriteButton = itemView.findViewById(R.id.favorite_btn);
        favoriteButton.setOnClickListener(clickListener);
        // Stores the listener on the row under the button's id as key, so code holding only the
        // row view can retrieve it.
        itemView.setTag(favoriteButton.getId(), clickListener);
        imageLayout = itemView.findViewById(R.id.img_layout);
    }

    @Override
    public final void bind(NewsEntry item, boolean isScrolling, int nightMode) {
        // Entries of any other type leave the row showing whatever the previous bind set.
        if (!(item instanceof MultiImageNewsItem)) {
            return;
        }
        MultiImageNewsItem itm = (MultiImageNewsItem) item;
        title.setText(itm.title);
        summary.setVisibility(View.GONE);
        descLine.setDescInfo(itm.source, itm.sourceIcon, itm.createTime, itm.label,
                itm.labelColor);
        // While scrolling, the whole image strip is hidden and nothing is loaded, so images appear
        // only when the row is bound again with isScrolling false.
        if (itm.imageUrls != null && !itm.imageUrls.isEmpty() && !isScrolling) {
            imageLayout.setVisibility(View.VISIBLE);
            int imgSize = itm.imageUrls.size();
            // Loads at most three images; with two URLs only slots 0 and 1 are loaded and slot 2
            // is not touched.
            for (int i = 0; i < imgSize && i < 3; i++) {
                RemoteImageView image = imageViews[i];
                String url = itm.imageUrls.get(i);
                NewsUtils.loadNewsImage(context, image, url);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        if (item.favorite) {
            favoriteButton.setImageResource(R.drawable.news_store);
            // MULTIPLY with opaque yellow tints the stored icon; the off-state tint 0x34444444 has
            // alpha 0x34, about 20% of full.
            favoriteButton.setColorFilter(0xFFFFD200, PorterDuff.Mode.MULTIPLY);
        } else {
            favoriteButton.setImageResource(R.drawable.favorite_off);
            favoriteButton.setColorFilter(0x34444444, PorterDuff.Mode.MULTIPLY);
        }
        // Read items use the same grey at alpha 0x80, about half opacity, except when nightMode is
        // 1, where the opaque colour is kept.
        if (item.read && nightMode != 1) {
            title.setTextColor(0x80444444);
        } else {
            title.setTextColor(0xFF444444);
        }
    }

    @Override
    public final int getFavoriteId() {
        // Returns -1 when no favourite button is present.
        return favoriteButton != null ? favoriteButton.getId() : -1;
    }
}
