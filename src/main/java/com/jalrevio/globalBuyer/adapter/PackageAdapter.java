/*
 * Shows the commodities of a package, one row each with picture, name, attributes, quantity,
 * price, purchase status, and a checkbox that appears only in edit mode. Each commodity's JSON
 * body is parsed into a GetStandardEntity at bind time for the name, attributes, picture and link.
 * Check state is kept per commodity id in rowChecked, falling back to the shared allChecked flag,
 * so recycled rows show the right tick. Checkbox taps record the new state and report it to the
 * listener. Tapping the buy area opens the parsed link unless the buy type is item-price.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.PayProductsEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据后台传来的数据显示的商品列表
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {

    /**
     * One flag shared by every row, set by selectAll/deselectAll; a row's own checkbox reports
     * its own state.
     */
    private boolean allChecked = false;
    /**
     * State the user set with a row's own checkbox, keyed by commodity id; an id with no entry
     * shows allChecked. selectAll and deselectAll empty it so the new shared flag applies to every
     * row. For example, after selectAll, unticking id 7 stores false for id 7 only.
     */
    private final Map<Integer, Boolean> rowChecked = new HashMap<>();
    private boolean editMode = false;
    private List<PayProductsEntity.Commodity> commodities;
    /**
     * One parser reused on every bind to read each commodity's JSON body.
     */
    private Gson gson;

    private CommodityListener listener;

    {
        commodities = new ArrayList<>();
        gson = new Gson();
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_good, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        if (editMode) {
            holder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
        }
        // The body is parsed again on every bind. A body that is not valid JSON for
        // GetStandardEntity makes fromJson throw here.
        final GetStandardEntity standard = gson.fromJson(commodities.get(holder.getAdapterPosition()).getBody(),
                GetStandardEntity.class);

        holder.nameText.setText(standard.getName());
        // A null or empty attributes value is shown as an empty string.
        holder.attributesText.setText(TextUtils.isEmpty(standard.getAttributes()) ? "" : standard.getAttributes());
        holder.quantityText.setText(String.format(holder.itemView.getContext().getString(R.string.x_number),
                String.valueOf(commodities.get(position).getQuantity())));
        holder.priceText.setText(CurrencyUtils.formatCurrencyText(commodities.get(holder.getAdapterPosition()).getCurrency(),
                commodities.get(holder.getAdapterPosition()).getPrice()));
        Boolean rowState = rowChecked.get(commodities.get(holder.getAdapterPosition()).getId());
        // An explicit row state beats the shared flag. For example, with allChecked true and
        // rowChecked {7: false}, row 7 shows unticked and every other row shows ticked.
        holder.checkBox.setChecked(rowState != null ? rowState : allChecked);
        // Only the status BUY_COMPLETE shows the purchased label; any other status clears the text
        // so a recycled row does not keep it.
        if (commodities.get(holder.getAdapterPosition()).getProduct_status().equals("BUY_COMPLETE")) {
            holder.statusText.setText(holder.itemView.getContext().getString(R.string.purchased));
        } else {
            holder.statusText.setText("");
        }

        if (standard.getPicture().contains("http")) {
            ImageLoader.showUrl(holder.pictureImage, standard.getPicture());
        } else {
            ImageLoader.showUrl(holder.pictureImage, "http:" + standard.getPicture());
        }

        // By the time onClick runs, the CheckBox has already toggled, so isChecked is the new
        // state. It is stored under the commodity id before the listener hears of it, so a later
        // rebind shows the same tick.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowChecked.put(commodities.get(holder.getAdapterPosition()).getId(), holder.checkBox.isChecked());
                if (listener != null) {
                    // Reports the commodity id, the row's new check state and the package's
                    // express number.
                    listener.onCheckedChanged(commodities.get(holder.getAdapterPosition())
                            .getId(), holder.checkBox.isChecked(), commodities.get(holder.getAdapterPosition())
                            .getGet_package_product().getProduct_express_no());
                }
            }
        });

        // A buy type of item-price makes the tap do nothing. Any other buy type opens the parsed
        // standard's link through ActivityRouter.
        holder.buyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals("item-price",
                        commodities.get(holder.getAdapterPosition()).getBuy_type())) {
                    ActivityRouter.startWebPageByResId(v.getContext(), standard.getLink(), R.string.code_buy,
                            "buy");
                }
            }
        });

        // Removes any click handler on the check area, so only the checkbox itself reacts to taps
        // there.
        holder.checkLayout.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        return commodities.size();
    }

    /**
     * Sets the shared flag and drops every per-row choice, then redraws all rows so each shows
     * ticked; deselectAll does the same with unticked.
     */
    public void selectAll() {
        this.allChecked = true;
        rowChecked.clear();
        notifyDataSetChanged();
    }

    public void deselectAll() {
        this.allChecked = false;
        rowChecked.clear();
        notifyDataSetChanged();
    }

    /**
     * rowChecked is not cleared here, so a commodity id that appears again in the new list keeps
     * the tick the user gave it.
     */
    public void setCommodities(List<PayProductsEntity.Commodity> commodities) {
        this.commodities = commodities;
        notifyDataSetChanged();
    }

    public void setListener(CommodityListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row so the check area is shown or hidden everywhere at once.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * 当被选中/取消选中时会调用此方法
     */
    public interface CommodityListener {
        void onCheckedChanged(int commodityId, boolean checked, String code);
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView attributesText;
        TextView statusText;
        TextView quantityText;
        TextView priceText;
        ImageView pictureImage;
        CheckBox checkBox;
        RelativeLayout buyLayout;
        View checkLayout;

        /**
         * Views are found with findViewById rather than ButterKnife; an id missing from
         * item_package_good gives null here and fails only when the row is bound.
         */
        public PackageViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.id_checkbox);
            nameText = itemView.findViewById(R.id.name_text);
            attributesText = itemView.findViewById(R.id.attribute_text);
            priceText = itemView.findViewById(R.id.price_text);
            quantityText = itemView.findViewById(R.id.quantity_text);
            pictureImage = itemView.findViewById(R.id.picture_image);
            statusText = itemView.findViewById(R.id.status_text);
            buyLayout = itemView.findViewById(R.id.buy_layout);
            checkLayout = itemView.findViewById(R.id.check_layout);
        }
    }
}
