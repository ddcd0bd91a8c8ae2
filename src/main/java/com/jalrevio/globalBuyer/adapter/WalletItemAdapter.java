/*
 * Feeds wallet log entries into a vlayout DelegateAdapter section, where the layout helper passed
 * in decides how the rows are arranged. Each row shows a title and an optional number line chosen
 * by the entry's source, a coloured sign with the amount, the time and the balance after the
 * change. Rows are inflated in onCreateViewHolder, bound to their text views by the holder, and
 * filled in onBindViewHolder.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.WalletEntity;

import java.util.List;

public class WalletItemAdapter extends DelegateAdapter.Adapter<WalletItemAdapter.WalletItemViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Held by reference as passed in and read on every bind and count; it must not be null, since
     * getItemCount calls size on it.
     */
    private List<WalletEntity.DataBean.WalletLogBean> logs;

    public WalletItemAdapter(LayoutHelper layoutHelper, List<WalletEntity.DataBean.WalletLogBean> logs) {
        this.layoutHelper = layoutHelper;
        this.logs = logs;
    }

    /**
     * Returns the same helper given to the constructor, so the section's layout is fixed at
     * construction.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletItemViewHolder holder, int position) {
        holder.walletTimeTv.setText(logs.get(position).getChange_time());
        // The formatted after_amount fills the wallet_balance pattern through String.format.
        holder.walletBalanceTv.setText(String.format(holder.itemView.getContext().getString(R.string.wallet_balance), CurrencyUtils.formatTwoDecimalsString(logs.get(position).getAfter_amount())));

        // Full-width plus and minus characters are used; only the type "income" gets the plus, and
        // every other type, null included, gets the minus.
        holder.walletPriceSymbol.setText(TextUtils.equals(logs.get(position).getType(), "income") ? "＋" : "－");
        // The same income test picks the colour, orange for income and green otherwise, so sign
        // and colour stay in step.
        holder.walletPriceSymbol.setTextColor(holder.itemView.getResources().getColor(TextUtils.equals(logs.get(position).getType(), "income") ? R.color.orange : R.color.green_03B381));
        // The amount is shown without a sign, since the sign sits in its own view.
        holder.walletPriceTv.setText(CurrencyUtils.formatTwoDecimalsString(logs.get(position).getAmount()));

        // A null source throws NullPointerException in this switch; a source matching no case
        // leaves the title and number line as the recycled row had them.
        switch (logs.get(position).getSource()) {
            case "recharge": //充值
                holder.walletTitleTv.setText(R.string.wallet_recharge);
                holder.walletNumberTv.setText("");
                break;
            case "refund": //退款
                holder.walletTitleTv.setText(R.string.wallet_log_refund);
                // The number line is cleared first, so a null or unmatched status leaves it empty.
                holder.walletNumberTv.setText("");
                // String.valueOf turns a null status into the text "null", which matches no case,
                // so a missing status falls through without throwing.
                switch (String.valueOf(logs.get(position).getStatus())) {
                    case "REFUND_REVIEW_WAIT":
                        // The status label fills the wallet_number pattern, so the number line
                        // shows the refund state rather than an order number.
                        holder.walletNumberTv.setText(String.format(holder.itemView.getContext().getString(R.string.wallet_number), holder.itemView.getContext().getString(R.string.refund_to_be_examined)));
                        break;
                    case "REFUND_REVIEW_COMPLETE":
                        holder.walletNumberTv.setText(String.format(holder.itemView.getContext().getString(R.string.wallet_number), holder.itemView.getContext().getString(R.string.refund_complete)));
                        break;
                    case "REFUND_REVIEW_FAIL":
                        holder.walletNumberTv.setText(String.format(holder.itemView.getContext().getString(R.string.wallet_number), holder.itemView.getContext().getString(R.string.order_refund_fail)));
                        break;
                }
                break;
            case "refund-fail":
                // This case sets only the title and clears the number line left by the recycled
                // row.
                holder.walletNumberTv.setText("");
                // Again, String.valueOf keeps a null status from throwing.
                switch (String.valueOf(logs.get(position).getStatus())) {
                    case "REFUND_REVIEW_WAIT":
                        holder.walletTitleTv.setText(R.string.refund_to_be_examined);
                        break;
                    case "REFUND_REVIEW_COMPLETE":
                        holder.walletTitleTv.setText(R.string.refund_complete);
                        break;
                    case "REFUND_REVIEW_FAIL":
                        holder.walletTitleTv.setText(R.string.order_refund_fail);
                        break;
                }
                break;
            case "package": //打包费
                holder.walletTitleTv.setText(R.string.wallet_package);
                // The pay number from the body fills the order_payNum pattern; without a body the
                // number line is not touched.
                if (logs.get(position).getBody() != null) {
                    holder.walletNumberTv.setText(String.format(holder.itemView.getContext().getString(R.string.order_payNum), logs.get(position).getBody().getPayNum()));
                }
                break;
            case "order": //订单费
                holder.walletTitleTv.setText(R.string.wallet_order);
                if (logs.get(position).getBody() != null) {
                    holder.walletNumberTv.setText(String.format(holder.itemView.getContext().getString(R.string.order_payNum), logs.get(position).getBody().getPayNum()));
                }
                break;
        }
    }

    @NonNull
    @Override
    public WalletItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_m_02, parent, false);
        return new WalletItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    class WalletItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.wallet_title_tv)
        TextView walletTitleTv;
        @BindView(R.id.wallet_price_symbol)
        TextView walletPriceSymbol;
        @BindView(R.id.wallet_price_tv)
        TextView walletPriceTv;
        @BindView(R.id.wallet_number_tv)
        TextView walletNumberTv;
        @BindView(R.id.wallet_time_tv)
        TextView walletTimeTv;
        @BindView(R.id.wallet_balance_tv)
        TextView walletBalanceTv;

        public WalletItemViewHolder(View itemView) {
            super(itemView);
            // Fills the six annotated fields through the matching binding class, which throws if
            // an id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
