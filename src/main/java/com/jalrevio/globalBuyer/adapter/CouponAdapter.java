/*
 * Shows coupons in a RecyclerView and reports a tapped coupon's code, name and deduction value to
 * OnCouponSelectListener. Each row shows the name, currency code, deduction value and an expiry
 * line. The type line shows a service-charge label for service_charge coupons and otherwise the
 * text the layout had when the holder was created.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.CouponEntity;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private List<CouponEntity.DataBean> dataList = new ArrayList<>();
    private OnCouponSelectListener itemSelectListener;

    /**
     * Keeps the given list itself and redraws all rows.
     */
    public void setDataList(List<CouponEntity.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        holder.name.setText(dataList.get(position).getName());
        holder.currency.setText(dataList.get(position).getIso());
        holder.price.setText(dataList.get(position).getDeduction_value());
        // The expiry text is the expired_time string followed directly by the raw expires_at
        // value, with nothing between them.
        holder.time.setText(holder.itemView.getContext().getString(R.string.expired_time)
                + dataList.get(position).getExpires_at());

        // getSign() must not be null, or equals throws. For any other sign the type text is set
        // back to the layout's original text.
        if (dataList.get(position).getSign().equals("service_charge")) {
            holder.type.setText(holder.itemView.getContext().getString(R.string.service_charge_discount));
        } else {
            holder.type.setText(holder.defaultType);
        }

        // A click listener is set only if one was registered before binding; the tap reads the
        // entry at the position captured at bind time.
        if (itemSelectListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemSelectListener.onCouponSelected(
                            dataList.get(position).getCode()
                            , dataList.get(position).getName()
                            , dataList.get(position).getDeduction_value());
                }
            });
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coupon_back)
        ImageView back;
        @BindView(R.id.coupon_currency)
        TextView currency;
        @BindView(R.id.coupon_price)
        TextView price;
        @BindView(R.id.coupon_type)
        TextView type;
        @BindView(R.id.coupon_time)
        TextView time;
        @BindView(R.id.coupon_name)
        TextView name;
        /**
         * Layout text of the type view, saved before any bind changes it, so rows that are not
         * service_charge can restore it on a recycled holder.
         */
        CharSequence defaultType;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must run after the bind call, since type is null until then.
            defaultType = type.getText();
        }
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(String code, String name, String deduction_value);
    }
}
