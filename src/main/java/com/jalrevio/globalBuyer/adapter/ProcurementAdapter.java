/*
 * Binds purchase rows whose product details sit in a JSON body string on each
 * PackageEntity.DataBean. Each bind parses that body with Gson into a GetStandardEntity and takes
 * the name, attributes, picture and link from it. Quantity, price and currency come from the bean
 * itself. A body that is empty or fails to parse leaves those fields blank and makes the tap do
 * nothing, and the number and status views of the service_item layout are always hidden.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.PackageEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase sheet: paid products that are still being bought, one row each with the product
 * details from its JSON body. A tap opens the product page (not for "item-price" products).
 */
public class ProcurementAdapter extends RecyclerView.Adapter<ProcurementAdapter.ProcurementViewHolder> {

    /**
     * The adapter's own list; setItems and clear change it in place, so it never aliases a
     * caller's list.
     */
    private List<PackageEntity.DataBean> items = new ArrayList<>();
    /**
     * A single Gson instance reused for every bind.
     */
    private Gson gson = new Gson();

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Shows a copy of the given products.
     */
    public void setItems(List<PackageEntity.DataBean> items) {
        this.items.clear();
        // A null argument throws here, after the rows have already been cleared.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ProcurementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        return new ProcurementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProcurementViewHolder holder, int position) {
        final PackageEntity.DataBean item = items.get(position);
        GetStandardEntity parsed = null;
        if (!TextUtils.isEmpty(item.getBody())) {
            try {
                // Parsed on every bind and never cached, so a row that scrolls back into view
                // parses its body again.
                parsed = gson.fromJson(item.getBody(), GetStandardEntity.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // A final copy so the click listener below can capture it.
        final GetStandardEntity body = parsed;
        holder.title.setText(body == null ? "" : body.getName());
        holder.attributes.setText(body == null || TextUtils.isEmpty(body.getAttributes()) ? "" : body.getAttributes());
        // buy_count is a format string whose argument is the quantity as text.
        holder.count.setText(holder.itemView.getContext().getString(R.string.buy_count, String.valueOf(item.getQuantity())));
        holder.price.setText(CurrencyUtils.formatCurrencyText(item.getCurrency(), item.getPrice()));
        String picture = body == null ? null : body.getPicture();
        // Pictures without a scheme are scheme-relative paths.
        if (picture != null && !picture.contains("http")) {
            picture = "http:" + picture;
        }
        ImageLoader.showUrl(holder.img, picture);
        // Hidden on every bind; this adapter never fills the number or status views.
        holder.number.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens a page only if the body parsed and has a link, and never for buy
                // type "item-price". TextUtils.equals accepts a null buy type.
                if (body != null && !TextUtils.isEmpty(body.getLink()) && !TextUtils.equals("item-price", item.getBuy_type())) {
                    ActivityRouter.startWebPageByResId(v.getContext(), body.getLink(), R.string.product_link, "buy");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ProcurementViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView attributes;
        TextView price;
        TextView count;
        TextView status;
        TextView number;

        ProcurementViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.service_item_img);
            title = itemView.findViewById(R.id.service_item_title);
            attributes = itemView.findViewById(R.id.service_item_attributes);
            price = itemView.findViewById(R.id.service_item_price);
            count = itemView.findViewById(R.id.service_item_count);
            status = itemView.findViewById(R.id.service_item_status);
            number = itemView.findViewById(R.id.service_item_number);
        }
    }
}
