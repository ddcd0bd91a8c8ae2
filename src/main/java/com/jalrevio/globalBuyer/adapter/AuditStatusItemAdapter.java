/*
 * Lists the products inside one audit package. Each entry carries its product details as a JSON
 * body, which bind parses with Gson into a GetStandardEntity to fill the title, attributes, count,
 * price and image. A photo link opens InspectionActivity with the confirm picture. Tapping the row
 * opens the product's web page unless its buy type is item-price. AuditStatusAdapter creates one
 * of these for each bound row and feeds it through setItems.
 */
package com.jalrevio.globalBuyer.adapter;

import android.content.Intent;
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
import com.jalrevio.globalBuyer.activity.order.InspectionActivity;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AuditStatusItemAdapter extends RecyclerView.Adapter<AuditStatusItemAdapter.AuditStatusItemViewHolder> {

    private List<AuditStatusEntity.DataBean.GetPackageProductBean> items = new ArrayList<>();

    /**
     * One Gson instance is reused for every bind of this adapter.
     */
    private Gson gson = new Gson();


    @Override
    public void onBindViewHolder(@NonNull final AuditStatusItemViewHolder holder, final int position) {
        // Entries with no pay product are skipped, because every later field is read from it.
        if (items.get(holder.getAdapterPosition()).getGet_pay_product() == null) {
            return;
        }

        // The body string is parsed again on every bind. The row click handler below keeps the
        // parsed result to get the link.
        final GetStandardEntity standard = gson.fromJson(items.get(holder.getAdapterPosition()).getGet_pay_product().getBody(), GetStandardEntity.class);

        holder.title.setText(standard.getName());

        // TextUtils.isEmpty is true for null as well as for an empty string, so missing attributes
        // show as an empty string.
        holder.attributes.setText(TextUtils.isEmpty(standard.getAttributes()) ? "" : standard.getAttributes());

        // The quantity is turned into text, so 2 becomes "2", and passed to String.format with the
        // item_quantity string as the format.
        holder.count.setText(String.format(holder.itemView.getContext().getString(R.string.item_quantity), String.valueOf(items.get(holder.getAdapterPosition()).getGet_pay_product().getQuantity())));

        // The price is set only when a currency is present, and CurrencyUtils formats it with that
        // currency.
        if (!TextUtils.isEmpty(standard.getCurrency())) {
            holder.price.setText(CurrencyUtils.formatCurrencyText(standard.getCurrency(), standard.getPrice()));
        }

        // Picture values that don't contain http get an http: prefix, so a value starting with //
        // gains a scheme.
        if (standard.getPicture().contains("http")) {
            ImageLoader.showUrl(holder.img, standard.getPicture());
        } else {
            ImageLoader.showUrl(holder.img, "http:" + standard.getPicture());
        }

        if (!TextUtils.isEmpty(items.get(holder.getAdapterPosition()).getConfirm_picture())) {

            holder.photo.setVisibility(View.VISIBLE);

            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entry is read at tap time, so the picture matches the row's current
                    // entry.
                    Intent intent = new Intent(holder.itemView.getContext(), InspectionActivity.class);

                    intent.putExtra("confirmPicture", items.get(holder.getAdapterPosition()).getConfirm_picture());

                    holder.itemView.getContext().startActivity(intent);
                }
            });

        } else {

            holder.photo.setVisibility(View.GONE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on rows whose buy type equals item-price do nothing. TextUtils.equals
                // counts a null buy type as different, so such rows open the page titled by
                // commodity_details, passing "buy".
                if (!TextUtils.equals("item-price", items.get(holder.getAdapterPosition()).getGet_pay_product().getBuy_type())) {

                    ActivityRouter.startWebPageByResId(holder.itemView.getContext(), standard.getLink(), R.string.commodity_details, "buy");
                }
            }
        });


    }

    @NonNull
    @Override
    public AuditStatusItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_status_item, parent, false);

        return new AuditStatusItemViewHolder(view);
    }

    /**
     * Takes the caller's list directly and redraws all rows.
     */
    public void setItems(List<AuditStatusEntity.DataBean.GetPackageProductBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AuditStatusItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_status_img)
        ImageView img;
        @BindView(R.id.item_status_title)
        TextView title;
        @BindView(R.id.item_status_attributes)
        TextView attributes;
        @BindView(R.id.item_status_price)
        TextView price;
        @BindView(R.id.item_status_count)
        TextView count;
        @BindView(R.id.item_status_photo)
        TextView photo;

        public AuditStatusItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
