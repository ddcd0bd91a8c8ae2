/*
 * Lays out GoodInfoEntity.DataBean search results on BaseRecyclerViewAdapter, reading and writing
 * its dataList and listener fields directly. Each bind fills the picture, name, site icon and
 * price, choosing a converted or a plain price from the good's calculate flag. It also attaches a
 * tap handler that reports the current good through the ObjectCallback.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;

import java.util.List;

/**
 * Search results as good cards (picture, name, price, site icon); a tap hands the good's
 * GoodInfoEntity.DataBean to the listener.
 */
public class SearchGoodAdapter extends BaseRecyclerViewAdapter<GoodInfoEntity.DataBean> {

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every row uses this one layout, whatever its view type.
        return R.layout.item_octopus_good;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        GoodInfoEntity.DataBean good = dataList.get(position);
        ImageLoader.showUrl(holder.getImageView(R.id.img), good.getGood_pic());
        holder.getTextView(R.id.title).setText(good.getGood_name());
        ImageLoader.showResource(holder.getImageView(R.id.source),
                CurrencyUtils.getSiteIconRes(good.getGood_site() == null ? "" : good.getGood_site()));
        // Goods flagged for calculation show the price converted to the user's currency.
        if (good.isCalculate()) {
            holder.getTextView(R.id.price).setText(CurrencyUtils.formatConvertedPrice(good.getGood_price(), good.getGood_currency()));
        } else {
            holder.getTextView(R.id.price).setText(CurrencyUtils.formatCurrencyText(good.getGood_currency(), good.getGood_price()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time and checked against the list's current size, so a tap on a
                // stale or departing row reports nothing.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos >= 0 && pos < dataList.size()) {
                    listener.onResult(dataList.get(pos));
                }
            }
        });
    }

    /**
     * Replaces the shown goods with a copy of the given list.
     */
    public void setItems(List<GoodInfoEntity.DataBean> items) {
        setData(items);
    }

    public void clear() {
        // Empties the base class's list in place and redraws every row.
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setListener(ObjectCallback listener) {
        this.listener = listener;
    }

    /**
     * Same as setListener.
     */
    public void setItemClickListener(ObjectCallback listener) {
        setListener(listener);
    }
}
