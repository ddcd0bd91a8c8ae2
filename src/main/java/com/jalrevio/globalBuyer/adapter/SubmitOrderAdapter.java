/*
 * Lists the shopping cart entries being ordered, one goods row per entry. setItems replaces the
 * whole list and redraws every row. For each entry, the bind step parses the entry's JSON body
 * into a GetStandardEntity for the picture, name, attributes, currency and link. Quantity, price,
 * user price and user tax are read from the cart entry itself. getGoodsIdsJson turns the entries'
 * ids into a JSON array for the order request. Tapping a row passes the goods link to the callback
 * given through setListener.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;

public class SubmitOrderAdapter extends RecyclerView.Adapter<SubmitOrderAdapter.SubmitOrderViewHolder> {

    private ObjectCallback listener;

    private ArrayList<ShoppingCartEntity.DataBean> items = new ArrayList<>();

    @NonNull
    @Override
    public SubmitOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        return new SubmitOrderViewHolder(view);
    }

    /**
     * Collects ids in list order. For example, entries with ids 4, 9 and 4 give a three-element
     * array with the duplicate kept. An empty list yields an empty JSON array.
     */
    public String getGoodsIdsJson() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i=0; i<items.size(); i++) {
            ids.add(items.get(i).getId());
        }
        return JsonUtils.toJsonArrayList(ids);
    }

    @Override
    public void onBindViewHolder(@NonNull SubmitOrderViewHolder holder, final int i) {
        // The row's goods data is parsed fresh from the entry's JSON body each time the row is
        // bound. Nothing is cached between binds.
        final GetStandardEntity goods = JsonUtils.fromJson(items.get(holder.getAdapterPosition()).getBody(), GetStandardEntity.class);
        // A picture value that is empty or lacks "http" gets "http:" put in front. A value
        // starting with two slashes thus becomes a full http address, while an empty one becomes
        // just "http:".
        if (TextUtils.isEmpty(goods.getPicture()) || !goods.getPicture().contains("http")) {
            ImageLoader.showUrl(holder.itemGoodsImg, "http:" + goods.getPicture());
        } else {
            ImageLoader.showUrl(holder.itemGoodsImg, goods.getPicture());
        }
        holder.itemGoodsTitle.setText(goods.getName());
        holder.itemGoodsSpecification.setText(TextUtils.isEmpty(goods.getAttributes()) ? "" : goods.getAttributes());
        holder.itemGoodsNumber.setText(String.format(holder.itemGoodsNumber.getContext().getString(R.string.string_goodsNumbers), String.valueOf(items.get(i).getQuantity())));
        // The cart price string is parsed, with text that cannot be parsed treated as zero. It is
        // then shown in the goods' own currency, whereas user price and user tax below use the
        // default currency.
        holder.itemGoodsPrice.setText(CurrencyUtils.formatCurrency(goods.getCurrency(), CurrencyUtils.parseDoubleOrZero(items.get(holder.getAdapterPosition()).getPrice()).doubleValue()));
        // The formatted amount is placed into a string resource template and set as an HTML label,
        // so markup in that template is rendered.
        CommonUtils.setHtmlLabel(holder.userPrice, String.format(holder.userPrice.getContext().getString(R.string.string_user_price), CurrencyUtils.formatInDefaultCurrency(items.get(holder.getAdapterPosition()).getUserPrice())));
        CommonUtils.setHtmlLabel(holder.userTax, String.format(holder.userTax.getContext().getString(R.string.string_userTax), CurrencyUtils.formatInDefaultCurrency(items.get(holder.getAdapterPosition()).getUserTax())));
        // setListener must be called before any row is tapped, because this handler calls listener
        // without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onResult(goods.getLink());
            }
        });
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The given list is kept by reference, not copied, so later changes to it show up on the next
     * bind.
     */
    public void setItems(ArrayList<ShoppingCartEntity.DataBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    class SubmitOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_goods_img)
        ImageView itemGoodsImg;
        @BindView(R.id.item_goods_title)
        TextView itemGoodsTitle;
        @BindView(R.id.item_goods_specification)
        TextView itemGoodsSpecification;
        @BindView(R.id.item_goods_price)
        TextView itemGoodsPrice;
        @BindView(R.id.item_goods_number)
        TextView itemGoodsNumber;
        @BindView(R.id.user_price_requireBase)
        TextView userPrice;
        @BindView(R.id.user_tax)
        TextView userTax;

        public SubmitOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
