/*
 * Offers a single-choice list of nine transport currencies. The constructor turns two parallel
 * string-resource arrays into one entity per currency, each with a display name and a code. The
 * selectedIndex field starts at 0, so the first entry counts as chosen before any click. Clicking
 * a row moves selectedIndex to that row and rebinds the whole list, so only one row is
 * highlighted. The dialog reads the choice through getSelectedEntity.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.SelectCurrencyDialogEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;

import java.util.ArrayList;
import java.util.List;

public class TransportCurrencyDialogAdapter extends RecyclerView.Adapter<TransportCurrencyDialogAdapter.TransportCurrencyViewHolder> {
    private List<SelectCurrencyDialogEntity> entities;

    /**
     * This array and currencyResIds must keep the same length and order, because the constructor
     * loops over nameResIds and reads both arrays at the same index.
     */
    private int[] nameResIds = new int[]{
            R.string.transport_currency_name_cny, R.string.transport_currency_name_twd, R.string.transport_currency_name_usd, R.string.transport_currency_name_jpy, R.string.transport_currency_name_eur, R.string.transport_currency_name_gbp, R.string.transport_currency_name_aud, R.string.transport_currency_name_krw, R.string.transport_currency_name_hkd
    };
    private int[] currencyResIds = new int[]{
            R.string.transport_currency_code_cny, R.string.transport_currency_code_twd, R.string.transport_currency_code_usd, R.string.transport_currency_code_jpy, R.string.transport_currency_code_eur, R.string.transport_currency_code_gbp, R.string.transport_currency_code_aud, R.string.transport_currency_code_krw, R.string.transport_currency_code_hkd
    };

    /**
     * 选中的下标
     */
    private int selectedIndex = 0;

    public TransportCurrencyDialogAdapter() {
        entities = new ArrayList<>();
        for (int i = 0; i < nameResIds.length; ++i) {
            SelectCurrencyDialogEntity selectCurrencyDialogEntity = new SelectCurrencyDialogEntity();
            // Strings come from the application context and are resolved once here, so the adapter
            // needs no view or activity to be built.
            selectCurrencyDialogEntity.setName(GlobalBuyersApplication.getContext().getString(nameResIds[i]));
            selectCurrencyDialogEntity.setCurrency(GlobalBuyersApplication.getContext().getString(currencyResIds[i]));
            entities.add(selectCurrencyDialogEntity);
        }

    }

    /**
     * 获取当前选中的币种
     *
     * @return 选中的币种
     */
    public SelectCurrencyDialogEntity getSelectedEntity() {
        // The index is always set from a bound row or the default 0, so it stays within the fixed
        // list of nine entries.
        return entities.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(final TransportCurrencyViewHolder holder, final int position) {
        holder.title.setText(entities.get(position).getName());
        // Both branches set a background, so a recycled row never keeps the highlight of its last
        // use.
        if (position == selectedIndex) {
            holder.relative.setBackgroundResource(R.color.transparent20);
        } else {
            holder.relative.setBackgroundResource(R.color.whiteFF);
        }
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is captured in the listener. Refreshing every row clears
                // the old highlight and draws the new one.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TransportCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_set_payment_type, parent, false);
        return new TransportCurrencyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    /**
     * This is a non-static inner class, so each holder also keeps a reference to its adapter.
     */
    class TransportCurrencyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.set_payment_type_title)
        TextView title;
        @BindView(R.id.set_payment_type_relative)
        RelativeLayout relative;

        public TransportCurrencyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
