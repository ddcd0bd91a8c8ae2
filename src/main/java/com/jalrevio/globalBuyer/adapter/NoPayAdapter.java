/*
 * Lists unpaid orders and reports pay and delete taps to an OnOrderActionListener. Each row shows
 * the order number, a computed total and a nested list of the order's products. setOrders supplies
 * the orders plus one discount shared by all rows. onBindViewHolder converts each order total
 * through CurrencyUtils and builds a fresh NoPayItemAdapter on every bind. removeOrder drops one
 * row by index and clearOrders empties the list, each with the matching notify call.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.NoPayJavaEntity;

import java.util.ArrayList;
import java.util.List;

public class NoPayAdapter extends RecyclerView.Adapter<NoPayAdapter.NoPayViewHolder> {

    private List<NoPayJavaEntity.DataBean> orders = new ArrayList<>();
    /**
     * One value for every order passed to setOrders. onBindViewHolder adds it only to orders whose
     * coupon list is empty.
     */
    private double discount;


    @NonNull
    @Override
    public NoPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_pay, parent, false);
        return new NoPayViewHolder(view);
    }
    public void clearOrders(){
        // Clears whichever list setOrders last stored, so the list object the caller passed in is
        // emptied as well.
        orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NoPayViewHolder holder, int position) {
        holder.orderNumber.setText(String.format(holder.itemView.getContext().getString(R.string.no_pay_order_number),
                orders.get(holder.getAdapterPosition()).getOrder_num()));
        // order_total is converted from the order's own currency with getPriceInDefault before the
        // discount step below.
        double currencyPrice=CurrencyUtils.getPriceInDefault(orders.get(holder.getAdapterPosition()).getOrder_total(),
                orders.get(holder.getAdapterPosition()).getCurrency());
        double resultPrice;
        // The check is true only for an empty coupon list. Those orders get discount added to the
        // converted price through addPrecise. Orders with coupons keep the converted price and
        // only pass through roundToCents.
        if (orders.get(holder.getAdapterPosition()).getCoupons().size()<=0){
            resultPrice=CurrencyUtils.addPrecise(currencyPrice,discount);
        }else {
            resultPrice=CurrencyUtils.roundToCents(currencyPrice);
        }
        holder.total.setText(String.format(holder.itemView.getContext().getString(R.string.no_pay_order_total),
                CurrencyUtils.formatInDefaultCurrency(resultPrice)));
        // Item prices in the nested list are prefixed with the symbol for the order's own
        // currency. The total above goes through formatInDefaultCurrency instead.
        NoPayItemAdapter adapter=new NoPayItemAdapter(CurrencyUtils.getCurrencySymbol(orders.get(holder.getAdapterPosition()).getCurrency()),
                orders.get(holder.getAdapterPosition()).getGet_product());
        // The inner list does not scroll on its own inside the outer list. Its layout manager and
        // adapter are set again on every bind because a recycled holder may last have shown
        // another order.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.recyclerView.setAdapter(adapter);
        if (listener!=null){
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so it still
                    // matches the row after removals shift items. NO_POSITION means the row has no
                    // current adapter position, and the tap is dropped.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onPayOrder(String.valueOf(orders.get(position).getId()));
                }
            });
            holder.deleteOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the row's current index with the order id; this is the same index
                    // removeOrder takes.
                    listener.onDeleteOrder(position,String.valueOf(orders.get(position).getId()));
                }
            });
        }
    }

    public void removeOrder(int position){
        orders.remove(position);
        // notifyItemRemoved with the same index keeps RecyclerView's positions in step with the
        // list. An index outside the list makes List.remove throw.
        notifyItemRemoved(position);
    }
    public void setOrders(List<NoPayJavaEntity.DataBean> orders,double discount){
        // The discount is stored before notifyDataSetChanged, so the rebind that follows uses it.
        this.discount=discount;
        this.orders=orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    class NoPayViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.total)
        TextView total;
        @BindView(R.id.button)
        Button button;
        @BindView(R.id.orderNumber)
        TextView orderNumber;
        @BindView(R.id.deleteOrder)
        TextView deleteOrder;
        public NoPayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    private OnOrderActionListener listener;

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    public interface OnOrderActionListener{
        void onPayOrder(String order);
        void onDeleteOrder(int position,String order);
    }
}
