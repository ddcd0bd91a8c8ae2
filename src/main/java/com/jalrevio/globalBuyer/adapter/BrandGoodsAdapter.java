/*
 * Lists goods below one header row in a RecyclerView. Position 0 is the header, holding a nested
 * three-column grid of HomeWebsiteAdapter items built from classifies; positions from headerCount
 * on show goods[position - headerCount]. Goods arrive through appendGoods, which drops names
 * already seen and notifies only the inserted range, and the one ObjectCallback set by
 * setOnGoodClickListener receives both clicked goods and the nested adapter's clicks.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.ClassifyEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class BrandGoodsAdapter extends RecyclerView.Adapter<BrandGoodsAdapter.BrandGoodsViewHolder> {

    /**
     * Set by the first appendGoods; until then setClassifies does not notify, and the header picks
     * up classifies when it is next bound.
     */
    private boolean isDataLoaded = false;
    private ObjectCallback listener;

    /**
     * Rows before the first good; position 1 shows goods.get(0).
     */
    private int headerCount = 1;
    private List<ClassifyEntity.DataBean> classifies = new ArrayList<>();
    private List<GoodInfoEntity.DataBean> goods = new ArrayList<>();
    /**
     * Names of every good ever appended, kept across calls and never cleared, so a later batch
     * repeating a name has that good skipped.
     */
    private LinkedHashSet<String> adderSet = new LinkedHashSet<>();

    class BrandGoodsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycler;
        @BindView(R.id.commodity_img)
        ImageView itemCommodityImg;
        @BindView(R.id.commodity_title)
        TextView itemCommodityTitle;
        @BindView(R.id.commodity_price)
        TextView itemCommodityPrice;
        @BindView(R.id.commodity_source)
        ImageView itemCommoditySource;

        public BrandGoodsViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 0) {
                this.recycler = itemView.findViewById(R.id.recycler_brand_choose);
            } else {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public BrandGoodsAdapter() {

    }

    private void bindHeader(BrandGoodsViewHolder holder) {

        // A new nested adapter and layout manager are created on every header bind, replacing the
        // previous ones on the same recycler.
        final HomeWebsiteAdapter adapter = new HomeWebsiteAdapter();

        holder.recycler.setHasFixedSize(true);
        holder.recycler.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.recycler.setItemAnimator(new DefaultItemAnimator());
        holder.recycler.setAdapter(adapter);

        adapter.setWebsites(classifies);
        adapter.setOnItemClickListener(listener);
    }

    private void bindGoodsItem(BrandGoodsViewHolder holder, final int i) {

        holder.itemCommodityTitle.setText(goods.get(i).getGood_name());

        ImageLoader.showUrl(holder.itemCommodityImg, goods.get(i).getGood_pic());
        ImageLoader.showResource(holder.itemCommoditySource, CurrencyUtils.getSiteIconRes(goods.get(i).getGood_site()));

        // Shows the price in its own currency unless isCalculate is true, in which case the
        // formatConvertedPrice text replaces it; the two helpers take price and currency in
        // opposite orders.
        String convertedCurrency = CurrencyUtils.formatCurrencyText(goods.get(i).getGood_currency(), goods.get(i).getGood_price());
        if (goods.get(i).isCalculate()) { //取得是否换算的价格
            convertedCurrency = CurrencyUtils.formatConvertedPrice(goods.get(i).getGood_price(), goods.get(i).getGood_currency());
        }
        holder.itemCommodityPrice.setText(convertedCurrency);

        // The click listener is attached only when a callback is already set at bind time;
        // goods.get(i) is read when the click fires.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onResult(goods.get(i));
                }
            });
        }
    }

    public void appendGoods(final List<GoodInfoEntity.DataBean> goods) {
        int originalSize = this.goods.size();
        for (int i = 0; i < goods.size(); i++) {
            String name = goods.get(i).getGood_name();
            // LinkedHashSet.add returns false for a name already present, and that good is
            // dropped.
            if (adderSet.add(name)) {
                this.goods.add(goods.get(i));
            }
        }
        // Example: with 4 goods held and 3 incoming of which one repeats a seen name, 2 are added
        // and notifyItemRangeInserted(1 + 4, 2) announces positions 5 and 6; with nothing held yet
        // the whole list is refreshed, which also rebinds the header.
        if (originalSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount + originalSize, this.goods.size() - originalSize);
        }
        isDataLoaded = true;
    }

    @Override
    public void onBindViewHolder(BrandGoodsViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            bindHeader(holder);
        } else {
            bindGoodsItem(holder, position - headerCount);
        }
    }

    @Override
    public BrandGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_brand_goods_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_goods, parent, false);
        }
        return new BrandGoodsViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return headerCount + goods.size();
    }

    public void setOnGoodClickListener(ObjectCallback listener) {
        this.listener = listener;
    }

    public void setClassifies(List<ClassifyEntity.DataBean> classifies) {
        this.classifies = classifies;
        if (isDataLoaded) {
            notifyItemChanged(0);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
