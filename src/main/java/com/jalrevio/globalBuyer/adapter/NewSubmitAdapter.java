/*
 * Fills address rows from a list of AddressEntity.DataBean and hands the tapped entry to an
 * OnAddressSelectedListener. onCreateViewHolder inflates item_new_submit, and the holder binds its
 * views through ButterKnife. onBindViewHolder copies address, telephone and full name into those
 * views. getItemCount reads the same list that setList swaps in.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows saved addresses as rows and reports a tapped row to the listener. The list starts empty
 * until setList fills it, and taps do nothing until setOnClickListener sets the listener.
 */
public class NewSubmitAdapter extends RecyclerView.Adapter<NewSubmitAdapter.NewSubmitViewHolder>{

    /**
     * Starts empty, so getItemCount returns 0 before setList runs. After setList, the adapter
     * holds the caller's list object itself, not a copy.
     */
    private List<AddressEntity.DataBean> addresses = new ArrayList<>();
    private OnAddressSelectedListener listener;

    @NonNull
    @Override
    public NewSubmitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_submit,parent,false);
        return new NewSubmitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewSubmitViewHolder holder, final int position) {
        // Reads the entry for this row and fills the three text views. relativeLayout is left as
        // the holder constructor set it.
        holder.address.setText(addresses.get(holder.getAdapterPosition()).getAddress());
        holder.phone.setText(addresses.get(holder.getAdapterPosition()).getTelephone());
        holder.recipients.setText(addresses.get(holder.getAdapterPosition()).getFullname());
        // The listener is checked at bind time, so setOnClickListener must run before rows are
        // bound for their taps to be wired.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressSelected(addresses.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class NewSubmitViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.recipients)
        TextView recipients;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.relativeLayout)
        RelativeLayout relativeLayout;

        public NewSubmitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Runs once per created holder. Nothing in onBindViewHolder makes the view visible
            // again, so relativeLayout stays gone in every row.
            relativeLayout.setVisibility(View.GONE);
        }
    }

    public void setList(List<AddressEntity.DataBean> addresses) {
        this.addresses = addresses;
        // notifyDataSetChanged makes RecyclerView rebind every visible row from the new list.
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener{
        void onAddressSelected(AddressEntity.DataBean address);
    }
}
