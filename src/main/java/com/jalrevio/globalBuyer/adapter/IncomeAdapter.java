/*
 * Lists invited-friend income rows, each showing the profit text, the friend's name and an avatar
 * loaded from the site host plus the avatar path, with default_photo as the placeholder. Views are
 * bound through ButterKnife in IncomeViewHolder. setIncomes replaces the whole list and redraws
 * all rows.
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
import com.jalrevio.globalBuyer.javabean.IncomeEntity;
import com.jalrevio.globalBuyer.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友收益的adapter
 *
 */
public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.IncomeViewHolder> {

    /**
     * Starts empty so the list shows no rows before setIncomes; later it holds whatever list
     * reference the caller passed.
     */
    private List<IncomeEntity> incomes = new ArrayList<>();

    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new IncomeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {
        holder.gold.setText(incomes.get(position).getProfit());
        holder.name.setText(incomes.get(position).getName());
        // The default photo shows while the avatar loads.
        ImageLoader.showPlaceholderUrl(holder.photo, R.mipmap.default_photo, "https://www.shop.example" + incomes.get(position).getAvatar());
    }

    @Override
    public int getItemCount() {
        return incomes.size();
    }

    /**
     * Stores the list reference it is given, so later changes to that list show after the next
     * notify.
     */
    public void setIncomes(List<IncomeEntity> orders) {
        this.incomes = orders;
        notifyDataSetChanged();
    }

    class IncomeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invite_friends_item_photo)
        ImageView photo;
        @BindView(R.id.invite_friends_item_name)
        TextView name;
        @BindView(R.id.invite_friends_item_gold)
        TextView gold;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
