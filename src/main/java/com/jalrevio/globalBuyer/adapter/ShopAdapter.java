/*
 * Shows a grid of goods under an optional full-width header row whose picture URL comes from
 * setKeyword. Positions are offset by getHeaderCount, which is 1 while keyword is non-empty and 0
 * otherwise, so every conversion between adapter position and goods index goes through it.
 * onAttachedToRecyclerView makes the header span every column of a GridLayoutManager. addGoods
 * appends with a range insert, while setKeyword and clearGoods redraw everything.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of a banner's list page in a grid, under a full-width header picture (the banner image
 * given by setKeyword). A tap on a good hands its GoodInfoEntity.DataBean to the listener.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

    /**
     * View types: the header row, then one row per good.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_GOOD = 1;

    private List<GoodInfoEntity.DataBean> goods = new ArrayList<>();
    private ObjectCallback listener;
    /**
     * URL of the header picture; without one there is no header row.
     */
    private String keyword;

    /**
     * Recomputed from keyword on every call. Setting or clearing keyword therefore shifts every
     * good by one position, which is why setKeyword notifies a full change.
     */
    private int getHeaderCount() {
        return TextUtils.isEmpty(keyword) ? 0 : 1;
    }

    /**
     * @param keyword URL of the picture shown above the goods
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public void addGoods(List<GoodInfoEntity.DataBean> goods) {
        int origin = this.goods.size();
        this.goods.addAll(goods);
        // The insert starts after the header and the existing goods. With a header and 10 goods,
        // adding 5 notifies positions 11 to 15.
        notifyItemRangeInserted(getHeaderCount() + origin, goods.size());
    }

    public void clearGoods() {
        goods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEAD : TYPE_GOOD;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_banner, parent, false);
            // Two fifths of the screen width high, as the banners are.
            view.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / 5 * 2;
            return new ShopViewHolder(view, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_octopus_good, parent, false);
        return new ShopViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ShopViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) {
            // The header holder has no child fields; its item view is itself the ImageView.
            ImageLoader.showUrl((ImageView) holder.itemView, keyword);
            return;
        }
        // Subtracting the header count turns the adapter position into a goods index; with a
        // header, position 1 is goods[0].
        GoodInfoEntity.DataBean good = goods.get(position - getHeaderCount());
        ImageLoader.showUrl(holder.img, good.getGood_pic());
        holder.title.setText(good.getGood_name());
        ImageLoader.showResource(holder.source,
                CurrencyUtils.getSiteIconRes(good.getGood_site() == null ? "" : good.getGood_site()));
        // Goods flagged for calculation show the price converted to the user's currency.
        if (good.isCalculate()) {
            holder.price.setText(CurrencyUtils.formatConvertedPrice(good.getGood_price(), good.getGood_currency()));
        } else {
            holder.price.setText(CurrencyUtils.formatCurrencyText(good.getGood_currency(), good.getGood_price()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap-time position minus the header. The bounds check ignores taps on the
                // header and on rows no longer present, since NO_POSITION gives a negative index.
                int index = holder.getAdapterPosition() - getHeaderCount();
                if (listener != null && index >= 0 && index < goods.size()) {
                    listener.onResult(goods.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size() + getHeaderCount();
    }

    /**
     * The header spans the whole grid width; goods take one cell each.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets the span lookup, and the manager must already be set when
        // the adapter is attached; otherwise spans are left as they are.
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span count is read on each call, so a later change in the number of
                    // columns is picked up.
                    return getItemViewType(position) == TYPE_HEAD ? ((GridLayoutManager) lm).getSpanCount() : 1;
                }
            });
        }
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView price;
        ImageView source;

        ShopViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header holders leave all four fields null; only good rows use them.
            if (viewType == TYPE_GOOD) {
                img = itemView.findViewById(R.id.img);
                title = itemView.findViewById(R.id.title);
                price = itemView.findViewById(R.id.price);
                source = itemView.findViewById(R.id.source);
            }
        }
    }
}
