/*
 * Lists goods packages, each row holding its own nested RecyclerView of products. setItems and
 * clearItems change the package list and redraw it. onCreateViewHolder inflates
 * item_goods_receipt, and the holder hides the two buttons and sizes a spacer. onBindViewHolder
 * shows the package number only for a nonzero delivery status, then gives the nested list a new
 * AuditStatusItemAdapter filled with that package's products.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AuditStatusEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsReceiptAdapter extends RecyclerView.Adapter<GoodsReceiptAdapter.GoodsReceiptViewHolder> {

    private List<AuditStatusEntity.DataBean> items = new ArrayList<>();

    /**
     * Clears the stored list in place; after setItems this is the caller's own list, which is
     * emptied too.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GoodsReceiptViewHolder goodsReceiptViewHolder, int i) {

        // A fresh inner adapter on every bind keeps a recycled row from showing the products of
        // the package it held before.
        AuditStatusItemAdapter adapter = new AuditStatusItemAdapter();
        // Status 0 hides the number, and any other value, such as 2, shows the package number.
        if (items.get(i).getDelivery_status() == 0) {
            goodsReceiptViewHolder.orderNumber.setVisibility(View.GONE);
        } else {
            goodsReceiptViewHolder.orderNumber.setVisibility(View.VISIBLE);
            goodsReceiptViewHolder.orderNumber.setText(items.get(i).getPackage_num());
        }
        // These calls repeat the constructor's setup on every bind, giving the inner list a new
        // animator and layout manager each time; nested scrolling is also turned off here.
        goodsReceiptViewHolder.recyclerView.setNestedScrollingEnabled(false);
        goodsReceiptViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        goodsReceiptViewHolder.recyclerView.setHasFixedSize(true);
        goodsReceiptViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(goodsReceiptViewHolder.itemView.getContext()));
        goodsReceiptViewHolder.recyclerView.setAdapter(adapter);
        adapter.setItems(items.get(goodsReceiptViewHolder.getAdapterPosition()).getGet_package_product());
    }

    @Override
    public GoodsReceiptViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_receipt, viewGroup, false);
        return new GoodsReceiptViewHolder(view);
    }

    public void setItems(List<AuditStatusEntity.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GoodsReceiptViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;
        @BindView(R.id.orderNumber)
        TextView orderNumber;
        @BindView(R.id.logistics)
        Button logistics;
        @BindView(R.id.confirm)
        Button confirm;

        public GoodsReceiptViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Both buttons start hidden, and nothing in this adapter shows them again.
            logistics.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            // The spacer height comes from CommonUtils.dpToPx with 10 and is written into the
            // existing layout params before the first layout pass.
            relativeLayout.getLayoutParams().height = CommonUtils.dpToPx(itemView.getContext(), 10.0F);
        }
    }
}
