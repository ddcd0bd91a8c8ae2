/*
 * Supplies order message rows to a vlayout DelegateAdapter section. The layout helper passed in
 * decides both how the rows are laid out and how many there are. The time label of each row is
 * shown or hidden from the offset that vlayout passes when binding.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;

public class OrderMsgAdapter extends DelegateAdapter.Adapter<OrderMsgAdapter.OrderMsgViewHolder> {

    private LayoutHelper layoutHelper;

    public OrderMsgAdapter(LayoutHelper layoutHelper) {
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(OrderMsgViewHolder holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        // super runs first so the base handling is kept. The label is hidden only when offsetTotal
        // is 0 and set back to visible otherwise, so a recycled row does not keep a hidden label.
        holder.msgTimeTv.setVisibility(offsetTotal == 0 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public OrderMsgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_msg_recycler, parent, false);
        return new OrderMsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderMsgViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is read from the layout helper, so the section changes size only through
        // the helper's own count.
        return layoutHelper.getItemCount();
    }

    class OrderMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_picture_img)
        ImageView msgPictureImg;
        @BindView(R.id.msg_name_tv)
        TextView msgNameTv;
        @BindView(R.id.msg_number_tv)
        TextView msgNumberTv;

        public OrderMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
