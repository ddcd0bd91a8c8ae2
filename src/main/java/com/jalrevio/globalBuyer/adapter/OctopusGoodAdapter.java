/*
 * Feeds a RecyclerView whose position 0 is a header holding a nested three-column grid of classify
 * entries, followed by one row per good. getItemViewType gives type 0 only to position 0, and
 * inflation, holder setup, binding and the grid span lookup all branch on that type. Goods are
 * kept unique by name through goodNames, which appendGoods, setGoods and clearGoods update
 * together with the list, and good indexes are shifted by headerCount when binding and notifying.
 * One click callback receives a tapped good and is also handed to the header's nested adapter.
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

/**
 * 八爪鱼页面的适配器
 */
public class OctopusGoodAdapter extends RecyclerView.Adapter<OctopusGoodAdapter.OctopusGoodViewHolder> {

    private ObjectCallback clickListener;

    private List<GoodInfoEntity.DataBean> goods;
    /**
     * Names of the goods currently listed; a good whose name is already here is dropped, so two
     * goods with the same name never both appear.
     */
    private LinkedHashSet<String> goodNames;

    private List<ClassifyEntity.DataBean> classifies;

    /**
     * Rows placed before the first good: getItemCount adds it and binding subtracts it, e.g.
     * adapter position 3 shows goods.get(2).
     */
    private int headerCount = 1;

    {
        goods = new ArrayList<>();
        goodNames = new LinkedHashSet<>();
        classifies = new ArrayList<>();
    }

    @Override
    public OctopusGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = viewType == 0
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_octopus_good_recommendation, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_octopus_good, parent, false);
        return new OctopusGoodViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(OctopusGoodViewHolder holder, final int position) {
        // Only position 0 is type 0, so every other position maps to the goods index position -
        // headerCount.
        if (getItemViewType(position) == 0) {
            bindHeader(holder);
        } else {
            bindGoodItem(holder, position - headerCount);
        }

    }

    /**
     * The nested list gets a fresh adapter and layout manager on every header bind, and
     * setClassifies does not notify, so new classifies appear only when the header is bound again.
     */
    private void bindHeader(OctopusGoodViewHolder holder) {
        HomeWebsiteAdapter adapter = new HomeWebsiteAdapter();
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapter(adapter);
        adapter.setWebsites(classifies);
        adapter.setOnItemClickListener(clickListener);

    }

    private void bindGoodItem(OctopusGoodViewHolder holder, final int position) {
        ImageLoader.showUrl(holder.img, goods.get(position).getGood_pic());
        holder.title.setText(goods.get(position).getGood_name());
        ImageLoader.showResource(holder.source, CurrencyUtils.getSiteIconRes(goods.get(position).getGood_site()));
        // The price is first formatted in the good's own currency; when isCalculate is true, the
        // converted price text replaces it.
        String priceText = CurrencyUtils.formatCurrencyText(goods.get(position).getGood_currency(), goods.get(position).getGood_price());
        if (goods.get(position).isCalculate()) {
            priceText = CurrencyUtils.formatConvertedPrice(goods.get(position).getGood_price(),
                    goods.get(position).getGood_currency());
        }
        holder.price.setText(priceText);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onResult(goods.get(position));
                }
            });
        }
    }

    /**
     * Appends only goods whose names are new. For example, with 5 goods, appending 3 where one
     * repeats a name inserts 2 rows starting at adapter position 6 (headerCount 1 + origin 5). An
     * empty list before the call gets a full refresh instead.
     */
    public void appendGoods(List<GoodInfoEntity.DataBean> goods) {
        int origin = this.goods.size();
        for (int i = 0; i < goods.size(); i++) {
            if (goodNames.add(goods.get(i).getGood_name())) {
                this.goods.add(goods.get(i));
            }
        }
        if (origin == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerCount + origin, this.goods.size() - origin);
        }
    }

    public void clearGoods() {
        goodNames.clear();
        goods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size() + headerCount;
    }

    /**
     * Drops later goods whose name repeats an earlier one, keeping the first of each name, by
     * removing them from the passed list itself. The i-- re-checks the element that slid into the
     * removed slot. That same list then becomes the adapter's list, so the caller's list is
     * changed and shared.
     */
    public void setGoods(List<GoodInfoEntity.DataBean> goods) {
        goodNames.clear();
        for (int i = 0; i < goods.size(); i++) {
            if (!goodNames.add(goods.get(i).getGood_name())) {
                goods.remove(i);
                i--;
            }
        }
        this.goods = goods;
        notifyDataSetChanged();
    }

    public void setClickListener(ObjectCallback clickListener) {
        this.clickListener = clickListener;
    }

    class OctopusGoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img) ImageView img;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.source) ImageView source;
        RecyclerView recyclerView;

        public OctopusGoodViewHolder(View itemView, int viewType) {
            super(itemView);
            // Header holders only look up the nested list and skip ButterKnife binding, which
            // would otherwise require the four good views in the header layout; good rows leave
            // recyclerView null.
            if (viewType == 0) {
                recyclerView = itemView.findViewById(R.id.recycler_view);
                return;
            }

            ButterKnife.bind(this, itemView);
        }
    }

    public void setClassifies(List<ClassifyEntity.DataBean> classifies) {
        this.classifies = classifies;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // With a grid layout manager, the header spans all spanCount columns and each good takes
        // one column. Other managers are left as they are. The lookup is installed at attach time,
        // so a manager set later does not get it.
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? ((GridLayoutManager) lm).getSpanCount()
                            : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
