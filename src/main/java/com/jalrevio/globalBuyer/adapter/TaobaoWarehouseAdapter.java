/*
 * Lists Taobao goods packages with a check state per row and allows packages from only one
 * warehouse to be selected at a time. The packageList and checkedFlags lists run in parallel,
 * index for index. The setPackageList and removeSelected methods keep them the same length. A
 * click toggles a row's flag and updates selectedCount. When the count reaches 1 or 0,
 * selectedWarehouse is set or cleared and the other rows are refreshed, so rows from other
 * warehouses show an overlay that blocks their clicks. Callers then read the choice through
 * getSelectedPackages or hasSelection, and may drop it with removeSelected.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.TbGoodsPackageListEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TaobaoWarehouseAdapter extends RecyclerView.Adapter<TaobaoWarehouseAdapter.TaobaoWarehouseViewHolder> {

    /**
     * 选中的仓库
     */
    private String selectedWarehouse = "";

    /**
     * 选择的数量
     */
    private int selectedCount = 0;

    /**
     * 所有包裹的信息
     */
    private List<TbGoodsPackageListEntity.DataBean> packageList = new ArrayList<>();


    /**
     * 选中状态
     */
    private List<Boolean> checkedFlags = new ArrayList<>();

    /**
     * 移除所有选中的item
     */
    public void removeSelected() {
        // Both lists lose the same index, and i is stepped back so the row that shifts into slot i
        // is checked too. For example, flags [true, true, false] remove index 0 twice and keep the
        // last row. Each notifyItemRemoved uses the index after earlier removals, so it matches
        // the current adapter position.
        for (int i = 0; i < checkedFlags.size(); i++) {
            if (checkedFlags.get(i)) {
                packageList.remove(i);
                notifyItemRemoved(i);
                checkedFlags.remove(i);
                i--;
            }
        }
        // Position -1 matches no row, so every remaining row is refreshed with an empty warehouse,
        // which hides all overlays.
        setSelectedWarehouse("", -1);
        selectedCount = 0;
    }


    /**
     * 获取选择的包裹
     *
     * @return JSON格式的信息
     */
    public String getSelectedPackages() {
        // Builds an object keyed by package id as a string, with package_num as the value. A
        // duplicate id overwrites the earlier entry, and an empty selection gives "{}". A failing
        // put is printed and that entry is skipped.
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < checkedFlags.size(); i++) {
            if (checkedFlags.get(i)) {
                try {
                    jsonObject.put(String.valueOf(packageList.get(i).getId()), packageList.get(i).getPackage_num());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    @Override
    public int getItemCount () {
        return packageList.size();
    }

    /**
     * 是否有选中的数据
     *
     * @return 选中标志
     */
    public boolean hasSelection() {
        return checkedFlags.contains(true);
    }


    @Override
    public void onBindViewHolder(final TaobaoWarehouseViewHolder holder, int position) {
        // Each field is read through the holder's adapter position rather than the position
        // argument.
        ImageLoader.showUrl(holder.goodsImg, packageList.get(holder.getAdapterPosition()).getPicture());
        holder.goodsAttributes.setText(packageList.get(holder.getAdapterPosition()).getClassX());
        holder.goodsTitle.setText(packageList.get(holder.getAdapterPosition()).getName());
        holder.goodsQuantity.setText(String.format(holder.itemView.getContext().getString(R.string.item_quantity), packageList.get(holder.getAdapterPosition()).getQty()));
        holder.goodsPrice.setText(CurrencyUtils.formatCurrencyText("CNY", packageList.get(holder.getAdapterPosition()).getPrice()));
        holder.goodsCheck.setChecked(checkedFlags.get(holder.getAdapterPosition()));
        // The overlay stays hidden when no warehouse is selected yet or the row belongs to the
        // selected warehouse; otherwise it covers the row.
        if (TextUtils.equals(packageList.get(holder.getAdapterPosition()).getWarehouse(), selectedWarehouse) || TextUtils.isEmpty(selectedWarehouse)) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hidden overlay doubles as the "selectable" test, so rows from another
                // warehouse ignore clicks.
                if (holder.view.getVisibility() == View.GONE) {
                    checkedFlags.set(holder.getAdapterPosition(), !checkedFlags.get(holder.getAdapterPosition()));
                    if (checkedFlags.get(holder.getAdapterPosition())) {
                        ++selectedCount;
                    } else {
                        --selectedCount;
                    }
                    holder.goodsCheck.setChecked(checkedFlags.get(holder.getAdapterPosition()));
                    // The clicked row is passed as the excluded position because its checkbox was
                    // already updated just above. For example, the first pick in warehouse A takes
                    // the count from 0 to 1, sets A, and rebinds every other row so the rows of
                    // other warehouses get the overlay. A second pick in A takes the count to 2
                    // and triggers no refresh.
                    if (selectedCount == 0) {
                        setSelectedWarehouse("", holder.getAdapterPosition());
                    }
                    if (selectedCount == 1) {
                        setSelectedWarehouse(packageList.get(holder.getAdapterPosition()).getWarehouse(), holder.getAdapterPosition());
                    }
                }

            }
        });

    }

    @Override
    public TaobaoWarehouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching to the parent, because RecyclerView attaches it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taobao_warehouse_item, parent, false);
        return new TaobaoWarehouseAdapter.TaobaoWarehouseViewHolder(view);
    }

    /**
     * 刷新数据
     *
     * @param packageList packageList
     */
    public void setPackageList(List<TbGoodsPackageListEntity.DataBean> packageList) {
        // The caller's list object is kept, so removeSelected later removes items from that same
        // list. Flags are rebuilt as one false per package, but selectedCount and
        // selectedWarehouse are left as they are.
        this.packageList = packageList;
        checkedFlags.clear();
        for (int i = 0; i < packageList.size(); ++i) {
            checkedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the warehouse and refreshes every row except position, so a negative position
     * refreshes them all.
     */
    public void setSelectedWarehouse(String selectedWarehouse, int position) {
        this.selectedWarehouse = selectedWarehouse;
        for (int i = 0; i < packageList.size(); ++i) {
            if (i != position) {
                notifyItemChanged(i);
            }
        }
    }

    static class TaobaoWarehouseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_taobao_warehouse_item_goods_check)
        CheckBox goodsCheck;
        @BindView(R.id.item_taobao_warehouse_item_goods_img)
        ImageView goodsImg;
        @BindView(R.id.item_taobao_warehouse_item_goods_title)
        TextView goodsTitle;
        @BindView(R.id.item_taobao_warehouse_item_goods_quantity)
        TextView goodsQuantity;
        @BindView(R.id.item_taobao_warehouse_item_goods_attributes)
        TextView goodsAttributes;
        @BindView(R.id.item_taobao_warehouse_item_goods_price)
        TextView goodsPrice;
        @BindView(R.id.item_taobao_warehouse_item_view)
        View view;

        public TaobaoWarehouseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The checkbox takes no touches or focus, so clicks reach the row's listener and the
            // check state changes only through the adapter.
            goodsCheck.setClickable(false);
            goodsCheck.setFocusable(false);

        }
    }
}
