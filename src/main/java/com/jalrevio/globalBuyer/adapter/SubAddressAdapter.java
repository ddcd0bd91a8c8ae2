/*
 * Shows addresses as checkbox rows and tracks which row is the default. Binding a row fills in its
 * address, telephone and full name. It ticks the box when defaultX is 1 and stores that row's
 * position in selectedPosition. When a listener is present, tapping a row's divider view flips the
 * box. If the tapped row is the recorded default, the default is cleared on the bean; for any
 * other row, the position and address id go to the listener.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class SubAddressAdapter extends RecyclerView.Adapter<SubAddressAdapter.SubAddressViewHolder> {

    private OnAddressSelectedListener listener;
    /**
     * -1 means no default row is known. Each bind of a row whose defaultX is 1 overwrites this
     * value, so it holds the last such row bound. For example, if rows 0 and 2 are both marked
     * default and both are bound in order, it ends at 2.
     */
    private int selectedPosition = -1;
    private List<AddressEntity.DataBean> addresses = new ArrayList<>();

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public SubAddressViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_address, viewGroup, false);
        return new SubAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubAddressViewHolder holder, int position) {
        // Each field is read using holder.getAdapterPosition() rather than the position argument.
        // The click handler below uses the same index, so both agree on which bean belongs to the
        // holder.
        holder.address.setText(addresses.get(holder.getAdapterPosition()).getAddress());
        holder.phone.setText(addresses.get(holder.getAdapterPosition()).getTelephone());
        holder.recipients.setText(addresses.get(holder.getAdapterPosition()).getFullname());
        if (addresses.get(holder.getAdapterPosition()).getDefaultX() == 1) {
            selectedPosition = holder.getAdapterPosition();
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // With no listener, no click handler is attached, so tapping a row changes nothing.
        if (listener != null) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The box is flipped before the position check, so the checkmark changes
                    // whichever branch runs below.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    // Tapping the current default clears it; any other row is reported to the listener.
                    if (holder.getAdapterPosition() == getSelectedPosition()) {
                        selectedPosition = -1;
                        addresses.get(holder.getAdapterPosition()).setDefaultX(0);
                    } else {
                        listener.onAddressSelected(holder.getAdapterPosition(), addresses.get(holder.getAdapterPosition()).getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    public interface OnAddressSelectedListener{
        void onAddressSelected(int position, int addressId);
    }
    /**
     * Its fields are filled in when ButterKnife.bind runs in the constructor. They stay null until
     * then.
     */
    public class SubAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_check_box)
        public CheckBox checkBox;
        @BindView(R.id.item_sub_address_recipients)
        TextView recipients;
        @BindView(R.id.item_sub_address_phone)
        TextView phone;
        @BindView(R.id.item_sub_address_address)
        TextView address;
        @BindView(R.id.address_divide)
        View view;

        public SubAddressViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
