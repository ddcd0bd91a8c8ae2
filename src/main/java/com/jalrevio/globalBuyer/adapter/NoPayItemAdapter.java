/*
 * Shows the products of one unpaid order; NoPayAdapter creates one with the order's currency
 * symbol and product list. Each product's body is a JSON string that onBindViewHolder parses with
 * Gson into GetStandardEntity. Name, attributes, picture and link come from that parsed entity.
 * Price, quantity and buy type come from the product bean. Tapping a row opens the entity's link
 * in the web page activity unless the buy type is item-price.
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
import com.jalrevio.globalBuyer.javabean.NoPayJavaEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.List;

public class NoPayItemAdapter extends RecyclerView.Adapter<NoPayItemAdapter.NoPayItemViewHolder> {

    /**
     * Held as given, with no copy. getItemCount calls size on it, so it must not be null.
     */
    private List<NoPayJavaEntity.DataBean.GetProductBean> items;
    private String currencySymbol;

    private Gson gson;
    public NoPayItemAdapter(String currencySymbol, List<NoPayJavaEntity.DataBean.GetProductBean> items){
        this.items=items;
        this.currencySymbol=currencySymbol;
        // One Gson instance per adapter, reused for every bind's parse.
        gson=new Gson();
    }
    @NonNull
    @Override
    public NoPayItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_pay_item,parent,false);
        return new NoPayItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NoPayItemViewHolder holder, int position) {
        // The body is parsed again on every bind. entity is final because the click handler reads
        // its link later.
        final GetStandardEntity entity=gson.fromJson(items.get(holder.getAdapterPosition()).getBody(),GetStandardEntity.class);
        holder.title.setText(entity.getName());
        // TextUtils.isEmpty is true for null as well as an empty string, so either shows as blank
        // text.
        holder.attributes.setText(TextUtils.isEmpty(entity.getAttributes())?"":entity.getAttributes());
        holder.count.setText(String.format(holder.itemView.getContext().getString(R.string.count_x),String.valueOf(items.get(position).getQuantity())));

        // parseDoubleOrZero reads the price string. A value equal to zero shows the R.string.price
        // text instead of an amount. Otherwise the symbol is joined to the raw price string, not
        // to the parsed number.
        if (CurrencyUtils.parseDoubleOrZero(items.get(holder.getAdapterPosition()).getPrice()).doubleValue()==0.0){
            /**
             * 价格询价
             */
            holder.price.setText(R.string.price);
        }else {
            /**
             * 价格不为零
             */
            holder.price.setText(currencySymbol+items.get(position).getPrice());
        }

        // A picture without "http" anywhere in it gets "http:" prepended, which turns a value
        // starting with // into a full URL. A missing picture shows the item_shape drawable.
        if (!TextUtils.isEmpty(entity.getPicture())){
            if (entity.getPicture().contains("http")){
                ImageLoader.showUrl(holder.img,entity.getPicture());
            }else {
                ImageLoader.showUrl(holder.img,"http:"+entity.getPicture());
            }
        }else {
            ImageLoader.showResource(holder.img,R.drawable.item_shape);
        }
        // Rows whose buy type is item-price get no click handler. TextUtils.equals treats a null
        // buy type as unequal, so such rows stay clickable.
        if (!TextUtils.equals("item-price",items.get(holder.getAdapterPosition()).getBuy_type())){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityRouter.startWebPageByResId(v.getContext(), entity.getLink(), R.string.title_activity_web, "buy");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NoPayItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.attributes)
        TextView attributes;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.count)
        TextView count;
        public NoPayItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
