package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of news items, each row shown by the view holder of its kind; the favourite button of a
 * row collects or uncollects its item.
 */
public class NewsListAdapter extends BaseAdapter {
    private final Context context;
    private final int nightMode;
    private final List<NewsEntry> items = new ArrayList<>();
    public boolean loadImages = true;

    public NewsListAdapter(Context context, int nightMode) {
        this.context = context;
        this.nightMode = nightMode;
    }

    /** Shows top (when given) and then list, after the rows already there when append is set. */
    public void setData(List<NewsEntry> list, boolean append, List<NewsEntry> top) {
        if (!append) {
            items.clear();
        }
        if (top != null) {
            items.addAll(top);
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewsEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).newsId;
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /** 0 text, 1 picture right, 2 picture on top, 3 several pictures, 4 video right, 5 video on top. */
    @Override
    public int getItemViewType(int position) {
        NewsEntry item = items.get(position);
        if (item instanceof MultiImageNewsItem) {
            return 3;
        }
        if (item instanceof VideoNewsItem) {
            return item.type == 17 ? 5 : 4;
        }
        if (item instanceof ArticleNewsItem && ((ArticleNewsItem) item).imageUrl != null) {
            return item.type == 3 ? 2 : 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            FavoriteClickListener listener = new FavoriteClickListener();
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                    view = NewsImageViewHolder.create(context, parent, getItemViewType(position) == 2
                            ? NewsImageViewHolder.ImagePosition.TOP : NewsImageViewHolder.ImagePosition.RIGHT, listener);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.news_multi_img_news, parent, false);
                    view.setTag(new MultiImageNewsViewHolder(context, view, listener));
                    break;
                case 4:
                case 5:
                    view = VideoNewsViewHolder.create(context, parent, getItemViewType(position) == 5
                            ? VideoNewsViewHolder.ImagePosition.TOP : VideoNewsViewHolder.ImagePosition.RIGHT, listener);
                    break;
                default:
                    view = inflater.inflate(R.layout.news_text_news, parent, false);
                    view.setTag(new TextNewsViewHolder(view, listener));
                    break;
            }
        }
        NewsViewHolder holder = (NewsViewHolder) view.getTag();
        ((FavoriteClickListener) view.getTag(holder.getFavoriteId())).item = items.get(position);
        holder.bind(items.get(position), !loadImages, nightMode);
        return view;
    }

    public final class FavoriteClickListener implements View.OnClickListener {
        NewsEntry item;

        @Override
        public void onClick(View v) {
            item.favorite = !item.favorite;
            if (item.favorite) {
                NewsUtils.collect(context, item.newsId);
            } else {
                NewsUtils.cancelCollect(context, item.newsId);
            }
            notifyDataSetChanged();
        }
    }
}
