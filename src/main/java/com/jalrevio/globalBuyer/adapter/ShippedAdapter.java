/*
 * Shows shipped orders, each row holding a nested list of that order's package products, a status
 * line, and logistics and confirm buttons. Rows whose delivery status is 0 hide the logistics
 * button and the order number. Button taps reach an OnShippedActionListener, carrying the package
 * number, or the order id as text together with the row index, which can later be handed to
 * removeItem. The order list is replaced by setOrders, emptied by clear or shrunk by removeItem,
 * each with a matching notify call.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class ShippedAdapter extends RecyclerView.Adapter<ShippedAdapter.ShippedViewHolder> {

    private List<AuditStatusEntity.DataBean> orders = new ArrayList<>();
    private OnShippedActionListener listener;

    @Override
    public void onBindViewHolder(final ShippedViewHolder holder, int position) {
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // products of the order it showed before.
        AuditStatusItemAdapter itemAdapter = new AuditStatusItemAdapter();

        // Reads through getAdapterPosition rather than the position argument; during a normal bind
        // the two agree.
        if (orders.get(holder.getAdapterPosition()).getDelivery_status() == 0) {
            holder.logistics.setVisibility(View.GONE);
            holder.orderNumber.setVisibility(View.GONE);
        } else {
            holder.logistics.setVisibility(View.VISIBLE);
            holder.orderNumber.setVisibility(View.VISIBLE);
            holder.orderNumber.setText(orders.get(holder.getAdapterPosition()).getPackage_num());
        }
        // The status text is the same for every row: the status label followed by the delayed
        // text.
        holder.status.setText(holder.itemView.getContext().getString(R.string.status) + holder.itemView.getContext().getString(R.string.delayed_occurs));
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setAdapter(itemAdapter);
        holder.recyclerView.setFocusableInTouchMode(false);
        holder.recyclerView.requestFocus();
        // Items are handed over after setAdapter, so the new nested adapter shows this order's
        // products.
        itemAdapter.setItems(orders.get(holder.getAdapterPosition()).getGet_package_product());

        // Handlers are attached only if a listener exists when the row is bound.
        if (listener != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps on rows being removed or re-laid out, where there is no valid
                    // index into orders.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.logistics:
                            listener.onLogisticsClick(String.valueOf(orders.get(holder.getAdapterPosition()).getPackage_num()));
                            break;
                        case R.id.confirm:
                            // The current index goes along with the id so it can be passed to
                            // removeItem afterwards.
                            listener.onConfirmClick(String.valueOf(orders.get(holder.getAdapterPosition()).getId()), holder.getAdapterPosition());
                            break;
                    }
                }
            };
            holder.logistics.setOnClickListener(onClickListener);
            holder.confirm.setOnClickListener(onClickListener);
        }

    }

    @Override
    public ShippedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipped, parent, false);
        return new ShippedViewHolder(view);
    }

    public void clear() {
        orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes a single order and reports only that row, so later rows shift up without a full
     * refresh; position must be a valid index.
     */
    public void removeItem(int position) {
        orders.remove(position);
        notifyItemRemoved(position);
    }

    public void setOrders(List<AuditStatusEntity.DataBean> items) {
        // The caller's list itself is stored, so clear and removeItem change that same list.
        orders = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ShippedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.logistics)
        Button logistics;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.confirm)
        Button confirm;

        public ShippedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sets up the nested list once per holder; onBindViewHolder applies the same options
            // again and replaces the layout manager on every bind.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }

    }

    public void setOnShippedActionListener(OnShippedActionListener listener) {
        this.listener = listener;
    }

    /**
     * order_num is the package number as text and pid is the order id as text.
     */
    public interface OnShippedActionListener {
        void onLogisticsClick(String order_num);

        void onConfirmClick(String pid, int position);
    }


}
