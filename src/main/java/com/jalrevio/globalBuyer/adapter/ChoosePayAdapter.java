/*
 * Lists payment options by pay name and reports the tapped one to a PayMethodListener. setPays
 * swaps in the list and redraws; each bound title gets a click handler that passes that row's
 * entry to the listener, if one is set.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.ChoosePayEntity;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayAdapter extends RecyclerView.Adapter<ChoosePayAdapter.ChoosePayViewHolder> {

    class ChoosePayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.choose_pay_title)
        TextView choosePayTitle;

        public ChoosePayViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the row's pay type as the first argument and its pay method as the second.
     */
    public interface PayMethodListener {
        void onPayMethodSelected(String paymentMethod, String paymentName);
    }

    private PayMethodListener listener;

    private List<ChoosePayEntity.DataBean> pays = new ArrayList<>();

    public ChoosePayAdapter() {

    }

    /**
     * Returns the held list itself, the same object passed to setPays, so changes to it show only
     * after a notify.
     */
    public List<ChoosePayEntity.DataBean> getPays() {
        return pays;
    }

    @Override
    public void onBindViewHolder(ChoosePayViewHolder holder, final int position) {

        holder.choosePayTitle.setText(pays.get(position).getPay_name());

        // Only the title view is clickable, and a tap with no listener set does nothing.
        holder.choosePayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayMethodSelected(pays.get(position).getPay_type(), pays.get(position).getPay_method());
                }
            }
        });
    }

    @Override
    public ChoosePayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_choose_pay, parent, false);
        return new ChoosePayViewHolder(view);
    }

    public void setPays(List<ChoosePayEntity.DataBean> pays) {
        this.pays = pays;
        notifyDataSetChanged();
    }

    public void setOnPayMethodListener(PayMethodListener payMethodListener) {
        this.listener = payMethodListener;
    }

    @Override
    public int getItemCount() {
        return pays.size();
    }
}
