/*
 * Shows a wallet history list in a RecyclerView, one row per log entry. Each row has a label and
 * colour chosen by the entry's source, an optional order or refund-status line, the time, a signed
 * amount and the balance after the change. setLogs swaps in the data and triggers a full redraw.
 * onCreateViewHolder inflates a row, its holder binds the text views, and onBindViewHolder fills
 * them from the entry at that position.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.WalletEntity;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setLogs is called; after a non-null setLogs
     * this is the caller's own list, not a copy.
     */
    private List<WalletEntity.DataBean.WalletLogBean> logs = new ArrayList<>();

    @Override
    public void onBindViewHolder(WalletViewHolder holder, int position) {
        // Holders are reused, so the order line is hidden first; only refund rows, and package or
        // order rows with a body, make it visible again.
        holder.orderId.setVisibility(View.INVISIBLE);
        // The source must not be null, since a switch on a null String throws
        // NullPointerException; a source matching no case leaves the type label as the recycled
        // row had it.
        switch (logs.get(position).getSource()) {
            case "recharge": //充值
                holder.type.setText(R.string.wallet_recharge);
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red_ff2f2f));
                break;
            case "refund": //退款
                holder.type.setText(R.string.wallet_refund);
                holder.orderId.setVisibility(View.VISIBLE);
                holder.orderId.setText("");
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.orange));
                if (!TextUtils.isEmpty(logs.get(position).getStatus())) {
                    // A status matching none of the three cases leaves the order line empty.
                    switch (logs.get(position).getStatus()) {
                        case "REFUND_REVIEW_WAIT":
                            // Produces text of the form refund_status, a colon, then the status
                            // label.
                            holder.orderId.setText(holder.itemView.getContext().getString(R.string.refund_status) + ":" + holder.itemView.getContext().getString(R.string.refund_to_be_examined));
                            break;
                        case "REFUND_REVIEW_COMPLETE":
                            holder.orderId.setText(holder.itemView.getContext().getString(R.string.refund_status) + ":" + holder.itemView.getContext().getString(R.string.refund_complete));
                            break;
                        case "REFUND_REVIEW_FAIL":
                            holder.orderId.setText(holder.itemView.getContext().getString(R.string.refund_status) + ":" + holder.itemView.getContext().getString(R.string.order_refund_fail));
                            break;
                    }
                } else {
                    holder.orderId.setText("");
                }

                break;
            // Here the review status itself becomes the type label, cleared first so an unknown
            // status shows nothing; the order line stays hidden.
            case "refund-fail":
                holder.type.setText("");
                if (!TextUtils.isEmpty(logs.get(position).getStatus())) {
                    switch (logs.get(position).getStatus()) {
                        case "REFUND_REVIEW_WAIT":
                            holder.type.setText(R.string.refund_to_be_examined);
                            break;
                        case "REFUND_REVIEW_COMPLETE":
                            holder.type.setText(R.string.refund_complete);
                            break;
                        case "REFUND_REVIEW_FAIL":
                            holder.type.setText(R.string.order_refund_fail);
                            break;
                    }
                } else {
                    holder.orderId.setText("");
                }

                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.red_ff2f2f));
                break;
            case "package": //打包费
                holder.type.setText(R.string.wallet_package);
                // Without a body the order line stays hidden; with one it shows the id prefix
                // followed directly by the pay number.
                if (logs.get(position).getBody() != null) {
                    holder.orderId.setVisibility(View.VISIBLE);
                    holder.orderId.setText(holder.itemView.getContext().getString(R.string.id) + logs.get(position).getBody().getPayNum());
                }
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.orange));
                break;
            case "order": //订单费
                holder.type.setText(R.string.wallet_order);
                if (logs.get(position).getBody() != null) {
                    holder.orderId.setVisibility(View.VISIBLE);
                    holder.orderId.setText(holder.itemView.getContext().getString(R.string.id) + logs.get(position).getBody().getPayNum());
                }
                holder.type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.orange));
                break;
        }
        holder.time.setText(logs.get(position).getChange_time());
        // Both amounts arrive as text and are parsed with Double.valueOf before CurrencyUtils
        // rounds them to cents; Double.valueOf throws on null or non-numeric values.
        holder.balance.setText(holder.itemView.getContext().getString(R.string.currency_symbol) + CurrencyUtils.roundToCents(Double.valueOf(logs.get(position).getAfter_amount())));
        // Only the type "income" gets a plus sign, and any other type, null included, gets a
        // minus, because TextUtils.equals compares nulls without throwing.
        holder.money.setText((TextUtils.equals(logs.get(position).getType(), "income") ? "+" : "-") + CurrencyUtils.roundToCents(Double.valueOf(logs.get(position).getAmount())));
    }

    @Override
    public WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet, parent, false);
        return new WalletViewHolder(view);
    }

    public void setLogs(List<WalletEntity.DataBean.WalletLogBean> logs) {
        // A null argument empties the list currently held instead of storing null, so getItemCount
        // never calls size on null; if that list came from an earlier call, the caller's list is
        // emptied too.
        if (logs == null) {
            this.logs.clear();
        } else {
            this.logs = logs;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    class WalletViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.order_id)
        TextView orderId;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.balance)
        TextView balance;

        public WalletViewHolder(View itemView) {
            super(itemView);
            // Fills the five annotated fields from itemView through the matching binding class,
            // which throws if any id is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
