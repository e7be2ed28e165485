package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The clean result list: memory header, function cards, footer and ad cards.
 */
public final class CleanFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] LAYOUTS = {R.layout.clean_flow_header, R.layout.clean_flow_function,
            R.layout.clean_flow_footer, R.layout.clean_flow_ad};
    public final List<Object> items;

    public CleanFlowAdapter(List<Object> items) {
        this.items = items;
    }

    public void removeCard(Object card) {
        int position = items.indexOf(card);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        return item instanceof MemoryHeaderCard ? 0 : item instanceof FunctionCard ? 1 : item instanceof FooterCard ? 2 : 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(LAYOUTS[viewType], parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Context context = view.getContext();
        Object item = items.get(position);
        if (item instanceof MemoryHeaderCard) {
            long freed = ((MemoryHeaderCard) item).freedMemory;
            ((TextView) view.findViewById(R.id.clean_header_text)).setText(freed > 0
                    ? context.getString(R.string.clean_header_freed, Formatter.formatShortFileSize(context, freed))
                    : context.getString(R.string.clean_header_optimized));
        } else if (item instanceof FunctionCard) {
            FunctionCard card = (FunctionCard) item;
            view.setBackgroundColor(card.backgroundColor);
            view.findViewById(R.id.clean_func_hill).setBackgroundColor(card.hillColor);
            ((ImageView) view.findViewById(R.id.clean_func_icon)).setImageResource(card.iconResId);
            ((TextView) view.findViewById(R.id.clean_func_title)).setText(card.title);
            ((TextView) view.findViewById(R.id.clean_func_summary)).setText(card.summary);
            TextView button = view.findViewById(R.id.clean_func_button);
            button.setText(card.buttonText);
            button.setBackgroundColor(card.buttonColor);
            button.setOnClickListener(card.clickListener);
        } else if (item instanceof NativeAdCard) {
            bindAd(view, ((NativeAdCard) item).ad);
        }
    }

    /**
     * Shows the ad in a clean_flow_ad view and hands its views to the ad.
     */
    public static void bindAd(View view, NativeAd ad) {
        ((TextView) view.findViewById(R.id.clean_ad_title)).setText(ad.getAdInfo().title);
        ((TextView) view.findViewById(R.id.clean_ad_button)).setText(ad.getAdInfo().callToAction);
        NativeAdViewBinder.ViewBinderBuilder builder = new NativeAdViewBinder.ViewBinderBuilder(view);
        builder.titleViewId = R.id.clean_ad_title;
        builder.callToActionViewId = R.id.clean_ad_button;
        builder.adChoicesViewId = R.id.clean_ad_choice;
        ad.bindView(builder.build());
    }
}
