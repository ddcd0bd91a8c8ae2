/*
 * Shows customer service order items in a RecyclerView. Each entry carries its product details as
 * a JSON body, which onBindViewHolder parses with Gson into a GetStandardEntity on every bind to
 * fill the title, attributes, picture and link. The order number, quantity, price, currency and
 * product status come from the entry itself. Tapping the row opens the product link in a web page
 * unless the buy type is item-price.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.CustomerEntity;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.CustomerServiceViewHolder> {

    private List<CustomerEntity.DataBean> dataList = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Empties the list object the adapter holds, which after setDataList is the caller's own list,
     * then redraws.
     */
    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CustomerServiceViewHolder holder, int position) {
        holder.number.setText(String.format(holder.itemView.getContext().getString(R.string.order_number),
                dataList.get(position).getGet_order().getOrder_num()));

        // the item body is stored as JSON
        final GetStandardEntity body = gson.fromJson(dataList.get(position).getBody(), GetStandardEntity.class);
        // body is parsed again on each bind, so scrolling repeats the JSON parse per row; the
        // click listener below keeps this bind's body for the link.
        holder.title.setText(body.getName());
        // An empty or null attributes value becomes an empty string.
        holder.attributes.setText(TextUtils.isEmpty(body.getAttributes()) ? "" : body.getAttributes());
        holder.count.setText(String.format(holder.
                itemView.getContext().getString(R.string.buy_count), String.valueOf(dataList.get(holder.getAdapterPosition()).getQuantity())));
        // The price text combines the entry's currency and price through CurrencyUtils.
        holder.price.setText(CurrencyUtils.formatCurrencyText(dataList.get(holder.getAdapterPosition()).getCurrency(),
                dataList.get(holder.getAdapterPosition()).getPrice()));

        // Picture values lacking "http" get "http:" prepended, turning a value that starts with
        // two slashes into an http address.
        if (body.getPicture().contains("http")) {
            ImageLoader.showUrl(holder.img, body.getPicture());
        } else {
            ImageLoader.showUrl(holder.img, "http:" + body.getPicture());
        }
        // Only "REFUND" sets the status text; other statuses clear it. A null status throws.
        if (dataList.get(holder.getAdapterPosition()).getProduct_status().equals("REFUND")) {
            holder.status.setText(holder.itemView.getContext().getString(R.string.product_status) +
                    holder.itemView.getContext().getString(R.string.refund));
        } else {
            holder.status.setText("");
        }

        // The listener is set on the row layout rather than the whole item view; it rechecks the
        // buy type at tap time using the holder's current position.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.equals("item-price", dataList.get(holder.getAdapterPosition()).getBuy_type())){
                    ActivityRouter.startWebPageByResId(holder.itemView.getContext(), body.getLink(),
                            R.string.product_link, "buy");
                }
            }
        });
    }

    @Override
    public CustomerServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        return new CustomerServiceViewHolder(view);
    }

    /**
     * Keeps the given list itself, so clearData later empties that same list.
     */
    public void setDataList(List<CustomerEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class CustomerServiceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.service_item_img)
        ImageView img;
        @BindView(R.id.service_item_title)
        TextView title;
        @BindView(R.id.service_item_attributes)
        TextView attributes;
        @BindView(R.id.service_item_price)
        TextView price;
        @BindView(R.id.service_item_count)
        TextView count;
        @BindView(R.id.service_item_status)
        TextView status;
        @BindView(R.id.service_item_number)
        TextView number;
        @BindView(R.id.item)
        LinearLayout linearLayout;

        public CustomerServiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
