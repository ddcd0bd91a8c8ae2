/*
 * Shows shopping-cart goods for transshipment, each row with picture, name, attributes, price,
 * count and a solid or liquid category. setItems replaces the list and redraws everything;
 * updateSpecial changes one entity's special flag and redraws that row. hasMixedSpecial reports
 * whether the list holds both kinds, and a row click passes the row's position to the callback set
 * with setItemClickListener.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.List;

public class TransshipmentListAdapter extends RecyclerView.Adapter<TransshipmentListAdapter.TransshipmentListViewHolder> {

    /**
     * Starts empty and is replaced as a whole by setItems.
     */
    private List<TbShopCartEntity> items = new ArrayList<>();
    private ObjectCallback itemClickListener;

    public List<TbShopCartEntity> getItems() {
        return items;
    }

    /**
     * 是否同时包含固态和液体
     */

    public boolean hasMixedSpecial() {
        // Special "1" counts as liquid and "0" as solid, while empty or other values are skipped;
        // so "1", "", "0" gives true and "1", "1" gives false.
        boolean hasLiquid = false;
        boolean hasSolid = false;
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getSpecial())) {
                if (TextUtils.equals(items.get(i).getSpecial(), "1")) {
                    hasLiquid = true;
                } else if (TextUtils.equals(items.get(i).getSpecial(), "0")) {
                    hasSolid = true;
                }
            }
        }

        return hasSolid && hasLiquid;
    }

    class TransshipmentListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView goodsImg;
        @BindView(R.id.tv_name)
        TextView goodsName;
        @BindView(R.id.tv_specs)
        TextView goodsAttributes;
        @BindView(R.id.tv_price)
        TextView goodsPrice;
        @BindView(R.id.tv_count)
        TextView goodsCount;
        @BindView(R.id.tv_category)
        TextView category;

        public TransshipmentListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(TransshipmentListViewHolder holder, int position) {
        holder.goodsCount.setText(String.format(holder.itemView.getContext().getString(R.string.count_), items.get(position).getQuantity()));
        holder.goodsAttributes.setText(items.get(position).getAttributes());
        holder.goodsName.setText(items.get(position).getName());
        // The price text is built by CurrencyUtils from the item's currency and price.
        holder.goodsPrice.setText(CurrencyUtils.formatCurrencyText(items.get(position).getCurrency(), items.get(position).getPrice()));
        ImageLoader.showUrl(holder.goodsImg, items.get(position).getPicture());
        // An empty special shows the liquid_solid label, "0" shows solid, and any other value
        // shows liquid.
        holder.category.setText(TextUtils.isEmpty(items.get(position).getSpecial()) ?
                holder.itemView.getContext().getString(R.string.liquid_solid) : TextUtils.equals(items.get(position).getSpecial(), "0") ?
                holder.itemView.getContext().getString(R.string.solid) : holder.itemView.getContext().getString(R.string.liquid));
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time to the callback.
                itemClickListener.onResult(position);
            }
        };
        holder.itemView.setOnClickListener(itemClick);
    }

    @Override
    public TransshipmentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transhipment, parent, false);
        return new TransshipmentListViewHolder(itemView);
    }

    public void setItemClickListener(ObjectCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateSpecial(int position, int special) {
        // The int is stored in string form, so 0 and 1 match the "0" and "1" checks in
        // hasMixedSpecial and in the category label.
        items.get(position).setSpecial(String.valueOf(special));
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TbShopCartEntity> items) {
        // Keeps the given list itself rather than a copy, then redraws all rows.
        this.items = items;
        notifyDataSetChanged();
    }
}
