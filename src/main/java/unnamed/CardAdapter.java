/*
 * Adapter that backs the charging lock screen card list. Each item's view type picks the layout
 * and holder subclass to create. Binding only resets the holder's view; subclasses fill in their
 * own content. addItem places new items according to their class and a top or bottom position,
 * then refreshes the whole list. Window attach, detach and recycle events are forwarded to the
 * matching BaseViewHolder hooks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class CardAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable, so other classes can change it directly; any such change needs its own
     * notify call.
     */
    public List<AdListItem> items = new ArrayList<AdListItem>();
    private Context context;
    public ChargingLayoutSize sizeInfo;//布局信息
    private Handler handler;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Every holder made by onCreateViewHolder is a BaseViewHolder, so this cast holds for the
        // types handled below.
        baseViewHolder.resetView(items.get(position), position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // View types 1 to 5 each map to one layout and holder class. Any other value, including
        // the -1 that getItemViewType returns for a bad position or a null item, reaches the
        // default branch.
        switch (viewType) {
            case 1:
                holder = new BigCardViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.ads_layout_big_card, parent, false), context);
                break;
            case 2:
                holder = new ButtonAdViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.ads_layout_small_layout, parent, false), context);
                break;
            case 3:
                holder = new BannerAdViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.charginglocker_ad_banner_card, parent, false));
                break;
            case 4:
                holder = new MsgGuideViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.msg_guide_layout, parent, false), context);
                break;
            case 5:
                holder = new AtheneViewHolder(LayoutInflater.from(context).inflate(AppResources.Layout.athene_ad_layout, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        super.onViewAttachedToWindow((BaseViewHolder) holder);
        if (baseViewHolder != null) {
            baseViewHolder.onAttach();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        super.onViewDetachedFromWindow((BaseViewHolder) holder);

        if (baseViewHolder != null) {
            baseViewHolder.onDetach();
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder != null) {
            baseViewHolder.onRecycle();
        }
    }

    public CardAdapter(Context context) {
        super();
        handler = new Handler();
        this.context = context;
        // Stable ids come from getItemId, which uses each item's identity hash, so an item keeps
        // its id when it moves within the list.
        setHasStableIds(true);
    }

    public final AdListItem getItem(int position) {
        // Bounds-checked lookup: a negative position or one past the end gives null instead of
        // throwing.
        if (items.size() > position && position >= 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns -1 for an out-of-range position or a null entry; otherwise the item supplies its
        // own type.
        if (position < 0 || position >= getItemCount() || items.get(position) == null) {
            return -1;
        } else {
            return items.get(position).getViewType();
        }
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops any callbacks or messages still queued on this adapter's handler once the list
        // lets go of the adapter.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final long getItemId(int position) {
        // Identity hash, not equals/hashCode, so two equal but distinct items still get separate
        // ids.
        return System.identityHashCode(items.get(position));
    }

    /**
     * position = 0 mean bottom;1 is top
     */
    public final void addItem(AdListItem item, int position) {
        // Items of any other class, and a NativeAdItem with a position other than 0 or 1, are not
        // inserted, but the list is still refreshed below.
        if (item == null || items == null) {
            return;
        }
        // An AdDatasPlus item always goes to the very front, whatever position is passed.
        if (item instanceof AdDatasPlus) {
            items.add(0, item);
        } else if (item instanceof NativeAdItem) {
            if (position == 1) {
                // an AdDatasPlus item on top keeps its place
                if (items.size() <= 0 || !(items.get(0) instanceof AdDatasPlus)) {
                    items.add(0, item);
                }
            } else if (position == 0) {
                // Bottom insert first removes every NativeAdItem of view type 1, 2 or 3. The i--
                // re-checks the slot that the removal shifted into. For example, with [A(type 1),
                // B(type 2), C], A is removed, i returns to 0, then B is removed, leaving [C].
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof NativeAdItem) {
                        if (((NativeAdItem) items.get(i)).getViewType() == 1 || ((NativeAdItem) items.get(i)).getViewType() == 2 ||
                                ((NativeAdItem) items.get(i)).getViewType() == 3) {
                            items.remove(i);
                            i--;
                        }
                    }
                }
                // Both branches append to the end, since the end and slot 0 are the same place in
                // an empty list.
                if (items.size() > 0) {
                    items.add(items.size(), item);
                } else {
                    items.add(0, item);
                }
            }
        }
        // A full refresh, with no per-item insert animation.
        notifyDataSetChanged();
    }
}
