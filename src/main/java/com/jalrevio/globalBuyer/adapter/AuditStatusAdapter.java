/*
 * Lists audit packages, one row each, showing the package number, update time, a status label and
 * a nested list of the package's products. The package_status string picks the label and decides
 * which of the delete, pay-freight and bill buttons show. Each bind builds a fresh
 * AuditStatusItemAdapter with its own layout manager for the product list. Button taps pass the
 * package id or entry, with the current position, to the AuditActionListener, and callers drop
 * rows through removeItem.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;

import java.util.ArrayList;
import java.util.List;

public class AuditStatusAdapter extends RecyclerView.Adapter<AuditStatusAdapter.AuditStatusViewHolder> {

    private List<AuditStatusEntity.DataBean> items = new ArrayList<>();

    private AuditActionListener listener;

    public interface AuditActionListener {
        void onDelete(String id, int position);

        void onPayFreight(String id, int position);

        void onBill(AuditStatusEntity.DataBean dataBean, int position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops the entry at position and tells the list to animate its removal. position must be a
     * valid index.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        items.remove(position);

    }

    @Override
    public void onBindViewHolder(@NonNull final AuditStatusViewHolder holder, int position) {

        // Four status values are handled. A failed review, or a review still waiting at either the
        // first or the second stage, shows delete only; both waiting stages use the pending label.
        // A passed second review shows pay-freight and bill and hides delete.
        switch (items.get(holder.getAdapterPosition()).getPackage_status()) {
            case "REVIEW_FAILURE":
                holder.status.setText(holder.itemView.getContext().getString(R.string.AuditStatusFailed));

                holder.payFreight.setVisibility(View.GONE);

                holder.bill.setVisibility(View.GONE);

                holder.delete.setVisibility(View.VISIBLE);

                break;

            case "REVIEW_SECOND_WAIT":
                holder.status.setText(holder.itemView.getContext().getString(R.string.AuditStatusPending));

                holder.payFreight.setVisibility(View.GONE);

                holder.bill.setVisibility(View.GONE);

                holder.delete.setVisibility(View.VISIBLE);
                break;

            case "REVIEW_SECOND_PASS":
                holder.status.setText(holder.itemView.getContext().getString(R.string.AuditStatusReviewed));

                holder.payFreight.setVisibility(View.VISIBLE);

                holder.bill.setVisibility(View.VISIBLE);

                holder.delete.setVisibility(View.GONE);
                break;
            case "REVIEW_FIRST_WAIT":
                holder.status.setText(holder.itemView.getContext().getString(R.string.AuditStatusPending));
                holder.payFreight.setVisibility(View.GONE);

                holder.bill.setVisibility(View.GONE);

                holder.delete.setVisibility(View.VISIBLE);

        }

        // A new layout manager and inner adapter are made on every bind because each package has
        // its own product list. The prefetch count of 5 lets the nested list prepare its first
        // rows ahead while the outer list scrolls.
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext());

        manager.setInitialPrefetchItemCount(5);

        holder.recyclerView.setLayoutManager(manager);

        AuditStatusItemAdapter auditStatusItemAdapter = new AuditStatusItemAdapter();

        holder.recyclerView.setAdapter(auditStatusItemAdapter);

        // The outer list takes the drag gestures.
        holder.recyclerView.setNestedScrollingEnabled(false);//禁止rvItemView滑动

        // Keeps up to 200 inner rows cached off-screen. setHasFixedSize tells the list that item
        // changes won't alter its own size.
        holder.recyclerView.setItemViewCacheSize(200);

        holder.recyclerView.setHasFixedSize(true);

        // The inner adapter receives the package's product list as it is, not a copy.
        auditStatusItemAdapter.setItems(items.get(holder.getAdapterPosition()).getGet_package_product());

        holder.number.setText(items.get(holder.getAdapterPosition()).getPackage_unique());

        holder.time.setText(items.get(holder.getAdapterPosition()).getUpdated_at());

        // Delete and pay-freight handlers are attached only if a listener is already set. The bill
        // handler below checks for a listener at tap time instead, so it also works when the
        // listener is set later.
        if (listener != null) {

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps on a row removed since binding. The numeric package id is passed
                    // as a string.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onDelete(String.valueOf(items.get(holder.getAdapterPosition()).getId()), holder.getAdapterPosition());
                }
            });

            holder.payFreight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onPayFreight(String.valueOf(items.get(holder.getAdapterPosition()).getId()), holder.getAdapterPosition());
                }
            });
        }

        holder.bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onBill(items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                }
            }
        });


    }

    @NonNull
    @Override
    public AuditStatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audit_status, parent, false);

        return new AuditStatusViewHolder(view);
    }

    /**
     * Uses the caller's list directly and redraws every row.
     */
    public void setItems(List<AuditStatusEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder whose views ButterKnife.bind fills in the constructor, so the inflated layout must
     * contain every bound id.
     */
    class AuditStatusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_audit_status_order_number)
        TextView number;
        @BindView(R.id.item_audit_status_recycler)
        RecyclerView recyclerView;
        @BindView(R.id.item_audit_status_total)
        TextView status;
        @BindView(R.id.item_audit_status_delete)
        Button delete;
        @BindView(R.id.item_audit_status_button)
        Button payFreight;
        @BindView(R.id.item_audit_status_time)
        TextView time;
        @BindView(R.id.item_audit_status_price)
        TextView price;
        @BindView(R.id.item_audit_status_bill)
        Button bill;

        public AuditStatusViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    public void setListener(AuditActionListener listener) {
        this.listener = listener;
    }


}
