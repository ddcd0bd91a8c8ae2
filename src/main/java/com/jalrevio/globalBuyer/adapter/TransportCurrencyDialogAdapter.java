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
     * Both arrays must be the same length and in the same order; index i pairs a display name with
     * its currency.
     */
    private int[] nameResIds = new int[]{
            2131755902, 2131755903, 2131755904, 2131755900, 2131755897, 2131755898, 2131755896, 2131755901, 2131755899
    };
    private int[] currencyResIds = new int[]{
            2131755908, 2131755914, 2131755915, 2131755912, 2131755909, 2131755910, 2131755907, 2131755913, 2131755911
    };

    /**
     * 选中的下标
     */
    private int selectedIndex = 0;

    public TransportCurrencyDialogAdapter() {
        entities = new ArrayList<>();
        // Strings come from the application context once, at construction; a locale change
        // afterwards is not picked up.
        for (int i = 0; i < nameResIds.length; ++i) {
            SelectCurrencyDialogEntity selectCurrencyDialogEntity = new SelectCurrencyDialogEntity();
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
        return entities.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(final TransportCurrencyViewHolder holder, final int position) {
        holder.title.setText(entities.get(position).getName());
        // Exactly one row, the selected one, gets the highlighted background.
        if (position == selectedIndex) {
            holder.relative.setBackgroundResource(2131099765);
        } else {
            holder.relative.setBackgroundResource(2131099779);
        }
        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; the list never changes, so it stays valid.
                // Rebinding all rows clears the previous highlight.
                selectedIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TransportCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493084, parent, false);
        return new TransportCurrencyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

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
