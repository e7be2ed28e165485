/*
 * Binds an article row without an image: the constructor finds the views and registers the
 * favourite listener once, and bind fills the title, optional summary, source line, favourite icon
 * and read colour from an ArticleNewsItem each time the row is reused.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivo.nativenews.widget.DescLine;

/**
 * 无图新闻
 */
public final class TextNewsViewHolder implements NewsViewHolder {
    public final TextView title;
    public final DescLine descLine;
    /**
     * 新闻的简介
     */
    public final TextView summary;
    public final ImageView favoriteButton;

    public TextNewsViewHolder(View itemView, final NewsListAdapter.FavoriteClickListener clickListener) {
        title = itemView.findViewById(R.id.title);
        descLine = itemView.findViewById(R.id.descLine);
        summary = itemView.findViewById(R.id.summary);
        favoriteButton = itemView.findViewById(R.id.favorite_btn);
        favoriteButton.setOnClickListener(clickListener);
        // Stores the listener on the row keyed by the button's id, so it can be fetched from the
        // row view alone.
        itemView.setTag(favoriteButton.getId(), clickListener);
    }

    @Override
    public final void bind(NewsEntry item, boolean isScrolling, int nightMode) {
        // Entries that are not ArticleNewsItem leave the row as it was.
        if (!(item instanceof ArticleNewsItem)) {
            return;
        }
        ArticleNewsItem itm = (ArticleNewsItem) item;
        title.setText(itm.title);
        // A null or empty summary is set to GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(itm.summary)) {
            summary.setText(itm.summary);
            summary.setVisibility(View.VISIBLE);
        } else {
            summary.setVisibility(View.GONE);
        }
        descLine.setDescInfo(itm.source, itm.sourceIcon, itm.createTime, itm.label,
                itm.labelColor);
        // Yellow MULTIPLY tint when favourited; the off tint has alpha 0x34, about 20%.
        if (item.favorite) {
            favoriteButton.setImageResource(R.drawable.news_store);
            favoriteButton.setColorFilter(0xFFFFD200, PorterDuff.Mode.MULTIPLY);
        } else {
            favoriteButton.setImageResource(R.drawable.favorite_off);
            favoriteButton.setColorFilter(0x34444444, PorterDuff.Mode.MULTIPLY);
        }

        // Read titles use alpha 0x80, about half opacity, except when nightMode is 1.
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
