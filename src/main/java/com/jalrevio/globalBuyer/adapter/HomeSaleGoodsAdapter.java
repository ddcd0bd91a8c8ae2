/*
 * Binds the flash-sale cards shown in the home header's grid. Each card shows one sale item's
 * image, name, struck-through original price, current price and discount percentage, and a tap
 * opens the item's URL as a web page. The item list dataList and the view lookups come from
 * BaseRecyclerViewAdapter.
 */
package com.jalrevio.globalBuyer.adapter;

import android.graphics.Paint;
import android.view.View;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.HomeSaleGoodsEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.ImageLoader;

/**
 * 描述：首页-热销单品-限时秒杀-适配器
 */
public class HomeSaleGoodsAdapter extends BaseRecyclerViewAdapter<HomeSaleGoodsEntity.DataBean> {
    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_home_sale_goods;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        ImageLoader.showUrl(holder.getImageView(R.id.iv_home_hot_good_sale_goods_item_img), dataList.get(position).getPic());
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_name).setText(dataList.get(position).getName());
        // getCost is shown as the struck-through original price; both prices are formatted with
        // the item's currency sign.
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_original_price).setText(CurrencyUtils.formatConvertedPrice(
                dataList.get(position).getCost(),dataList.get(position).getCurrency_sign()));
        //设置中间划线
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_original_price).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //开启抗锯齿
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_original_price).getPaint().setAntiAlias(true);
        // getPirce supplies the current price shown beside the struck-through one.
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_now_price).setText(CurrencyUtils.formatConvertedPrice(
                dataList.get(position).getPirce(),dataList.get(position).getCurrency_sign()));
        // The off value gets a fixed suffix; for example, 30 becomes "30%OFF".
        holder.getTextView(R.id.tv_home_hot_good_sale_goods_item_off).setText(dataList.get(position).getOff()+"%OFF");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title comes from sale_goods; an if_develop of 1 gives type "buy", and
                // any other value gives "entrust".
                ActivityRouter.startWebPageByResId(v.getContext(), dataList.get(position).getUrl(), R.string.sale_goods, dataList.get(position).getIf_develop()==1?"buy":"entrust");
            }
        });
    }
}
