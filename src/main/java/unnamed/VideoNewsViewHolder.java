/*
 * Builds and binds video news rows with the thumbnail either to the right of the text or above it.
 * create inflates the matching layout, builds the holder with that choice and stores it as the
 * row's tag; the private constructor makes create the only way to obtain one. bind fills the
 * title, summary, source line, thumbnail, favourite icon, read colour and duration label from a
 * VideoNewsItem, following the same top-or-right rules as the single-image article holder.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.nativenews.widget.DescLine;

import org.uma.graphics.view.RemoteImageView;

/**
 * 视频新闻
 */
public final class VideoNewsViewHolder implements NewsViewHolder {
    private Context context;
    public final TextView title;
    public final DescLine descLine;
    /**
     * 新闻的简介
     */
    public final TextView summary;
    public final RemoteImageView image;
    public final ImageView favoriteButton;
    public final TextView videoDuration;
    /**
     * Set once from the ImagePosition given to create; it chooses the title and summary rules in
     * bind.
     */
    private boolean topLayout = false;

    private VideoNewsViewHolder(final Context context, View itemView,
            final NewsListAdapter.FavoriteClickListener clickListener, final boolean isTopLayout) {
        this.context = context;
        topLayout = isTopLayout;
        title = itemView.findViewById(R.id.title);
        descLine = itemView.findViewById(R.id.descLine);
        summary = itemView.findViewById(R.id.summary);
        image = itemView.findViewById(R.id.img);
        videoDuration = itemView.findViewById(R.id.video_duration);
        favoriteButton = itemView.findViewById(R.id.favorite_btn);
        favoriteButton.setOnClickListener(clickListener);
        // The listener is kept on the row under the button's id, so it can be read back from the
        // view.
        itemView.setTag(favoriteButton.getId(), clickListener);
    }

    public static View create(final Context context, ViewGroup parent,
            ImagePosition position, NewsListAdapter.FavoriteClickListener clickListener) {
        View itemView = LayoutInflater.from(context).inflate(
                position == ImagePosition.RIGHT ? R.layout.news_right_video
                        : R.layout.news_top_video, parent, false);
        VideoNewsViewHolder holder = new VideoNewsViewHolder(context, itemView,
                clickListener, position == ImagePosition.TOP);
        // The holder is attached as the view's plain tag, so later binds fetch it from the row
        // instead of creating a new one.
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public final void bind(NewsEntry item, boolean isScrolling, int nightMode) {
        // Only VideoNewsItem entries are bound; others leave the row untouched.
        if (!(item instanceof VideoNewsItem)) {
            return;
        }
        VideoNewsItem itm = (VideoNewsItem) item;
        title.setText(itm.title);
        // Top layout: the title wraps to at most two lines and the summary shows when it has text.
        // Right layout: the title is fixed at two lines and the summary is hidden.
        if (topLayout) {
            title.setMaxLines(2);
            if (!TextUtils.isEmpty(itm.summary)) {
                summary.setText(itm.summary);
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        } else {
            title.setLines(2);
            summary.setVisibility(View.GONE);
        }
        descLine.setShowPublishTime(topLayout);
        descLine.setDescInfo(itm.source, itm.sourceIcon, itm.createTime, itm.label,
                itm.labelColor);
        // Unlike the article holders, the thumbnail stays visible while scrolling and shows the
        // default colour; otherwise the URL is passed as is, even when null.
        if (!isScrolling) {
            NewsUtils.loadNewsImage(context, image, itm.imageUrl);
        } else {
            image.setImageResource(R.color.news_load_default_color);
        }
        if (item.favorite) {
            favoriteButton.setImageResource(R.drawable.news_store);
            favoriteButton.setColorFilter(0xFFFFD200, PorterDuff.Mode.MULTIPLY);
        } else {
            favoriteButton.setImageResource(R.drawable.favorite_off);
            favoriteButton.setColorFilter(0x34444444, PorterDuff.Mode.MULTIPLY);
        }
        // Read titles use alpha 0x80, about half opacity, unless nightMode is 1.
        if (item.read && nightMode != 1) {
            title.setTextColor(0x80444444);
        } else {
            title.setTextColor(0xFF444444);
        }

        // The null check lets a layout without a duration view bind; an empty duration hides the
        // label.
        if (videoDuration != null) {
            if (!TextUtils.isEmpty(((VideoNewsItem) item).duration)) {
                videoDuration.setText(((VideoNewsItem) item).duration);
                videoDuration.setVisibility(View.VISIBLE);
            } else {
                videoDuration.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getFavoriteId() {
        // Returns -1 when no favourite button is present.
        return favoriteButton != null ? favoriteButton.getId() : -1;
    }

    public enum ImagePosition {
        TOP, RIGHT
    }
}
