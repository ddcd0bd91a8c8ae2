/*
 * Binds goods rows from the base adapter's dataList into the item_user_goods layout and wires two
 * buttons on each row. The express button needs the carrier list supplied through setExpressList.
 * Without that list it reports onExpressEmpty. With it, the button opens a carrier dialog, writes
 * the picked result into the row's bean, then reports onExpressPicked. The edit button hands the
 * row's bean and position to onGoodsAction. setListener must be called before any button is
 * tapped, because every handler calls the listener without a null check.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsListEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.view.DialogUtils;

import java.util.List;

/**
 * User goods rows with buttons to pick an express carrier and to edit goods details; both actions
 * are reported through goodsActionListener.
 */
public class TaobaoGoodsAdapter extends BaseRecyclerViewAdapter<TbGoodsListEntity.DataBean> {

    private List<ExpressListEntity.DataBean> expressList;

    private OnGoodsActionListener goodsActionListener;

    /**
     * position must be a valid index into dataList, or remove throws. notifyItemRemoved animates
     * just this row, and every later row's adapter position drops by one.
     */
    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_user_goods;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        ImageLoader.showUrl(holder.getImageView(R.id.item_user_goods_img), dataList.get(holder.getAdapterPosition()).getPicture());
        holder.getTextView(R.id.item_goods_classify).setText(dataList.get(holder.getAdapterPosition()).getClassX());
        holder.getTextView(R.id.item_user_goods_title).setText(dataList.get(holder.getAdapterPosition()).getName());
        holder.getTextView(R.id.item_user_goods_number).setText(String.format(holder.itemView.getContext().getString(R.string.string_goodsNumbers), dataList.get(holder.getAdapterPosition()).getQty()));
        // Price text is built from the row's own currency and price fields.
        holder.getTextView(R.id.item_user_goods_price).setText(CurrencyUtils.formatCurrencyText(dataList.get(holder.getAdapterPosition()).getCurrency(), dataList.get(holder.getAdapterPosition()).getPrice()));
        holder.getButton(R.id.select_express_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a null list counts as missing. An empty list still opens the dialog.
                if (expressList == null) {
                    goodsActionListener.onExpressEmpty();
                    return;
                }
                DialogUtils.showExpressDialog(holder.itemView.getContext(), expressList, new ObjectCallback() {
                    @Override
                    public void onResult(Object o) {
                        // The dialog result is cast to a String array. Index 0 is stored as the
                        // express id and index 1 as the express number; for example, {"a", "b"}
                        // sets id "a" and number "b". Results that are null or shorter than two
                        // entries leave the bean untouched.
                        String[] strings = (String[]) o;
                        if (strings != null && strings.length > 1) {
                            dataList.get(holder.getAdapterPosition()).setExpressNumber(strings[1]);
                            dataList.get(holder.getAdapterPosition()).setExpressId(strings[0]);
                            // The bean itself records the row's current adapter position along
                            // with the chosen carrier.
                            dataList.get(holder.getAdapterPosition()).setPosition(holder.getAdapterPosition());
                        }
                        // Runs whether or not the bean was updated above, so the listener can
                        // receive an unchanged bean.
                        goodsActionListener.onExpressPicked(dataList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                });
            }
        });
        holder.getButton(R.id.edit_goods_info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the button is tapped, so it reflects any rows removed
                // since this row was bound.
                goodsActionListener.onGoodsAction(dataList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    public interface OnGoodsActionListener {
        void onExpressEmpty();
        void onGoodsAction(TbGoodsListEntity.DataBean data, int position);
        void onExpressPicked(TbGoodsListEntity.DataBean data, int position);
    }

    public void setListener(OnGoodsActionListener listener) {
        this.goodsActionListener = listener;
    }

    /**
     * Kept by reference. Until this is called, the express button reports onExpressEmpty instead
     * of opening the dialog.
     */
    public void setExpressList(List<ExpressListEntity.DataBean> expressList) {
        this.expressList = expressList;
    }

}
