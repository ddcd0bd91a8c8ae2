/*
 * Shows a list of delivery addresses, one row each, and tracks the default one in
 * selectedPosition, which is an index into the list or -1 for none. Binding sets selectedPosition
 * to any row whose defaultX is 1, so the field follows whichever rows were bound last. Row clicks
 * go to the AddressActionListener, and the adapter on its own only clears a selection. The caller
 * reports results back through setDefaultAddress, removeAddress or clearDefaultAt, which change
 * the data and selectedPosition together.
 */
package com.jalrevio.globalBuyer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.AddressEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private List<AddressEntity.DataBean> addresses = new ArrayList<>();

    private AddressActionListener listener;

    /**
     * Index of the default row, or -1. getSelectedId also returns this -1 when nothing is
     * selected.
     */
    private int selectedPosition = -1;

    public interface AddressActionListener{
        void onEdit(int position, AddressEntity.DataBean dataBean);
        void onDelete(int position, int id);
        void onSelect(int position, int id);
        void onItemClick(int position, AddressEntity.DataBean address);
    }

    public void clearAddresses() {
        selectedPosition = -1;
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps selectedPosition on the same entry. Removing the selected row clears it, and removing
     * an earlier row shifts it down by one: with the selection at 3, removing 1 leaves it at 2.
     * Removing a later row leaves it unchanged.
     */
    public void removeAddress(int position) {
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else if (position < selectedPosition) {
            selectedPosition--;
        }
        addresses.remove(position);
        this.notifyItemRemoved(position);
    }

    /**
     * Returns the selected entry's id, or -1 when no row is selected.
     */
    public int getSelectedId() {
        if (selectedPosition >= 0) {
            return addresses.get(selectedPosition).getId();
        } else {
            return selectedPosition;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Marks the entry at position as not default. A negative position skips the data change.
     */
    public void clearDefaultAt(int position) {
        if (position >= 0) {
            addresses.get(position).setDefaultX(0);
        }
        this.notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddressViewHolder holder, int position) {
        holder.address.setText(addresses.get(holder.getAdapterPosition()).getAddress());

        holder.phone.setText(addresses.get(holder.getAdapterPosition()).getTelephone());

        holder.recipients.setText(addresses.get(holder.getAdapterPosition()).getFullname());

        // defaultX 1 marks the default address. Binding such a row records its position as the
        // selection, so if several rows are marked, the one bound last holds it.
        if (addresses.get(holder.getAdapterPosition()).getDefaultX() == 1) {//0=none,1=default
            this.selectedPosition = holder.getAdapterPosition();
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // Click handling is attached only when a listener was set before this row was bound.
        if (listener != null) {

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder may have been removed since it was bound, and its position would
                    // then be -1, which is not a valid list index.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.item_address_check:
                            // Tapping the box of the row that is already selected clears the
                            // selection here without calling the listener. Tapping any other box
                            // only asks the listener through onSelect, and the selection changes
                            // only once the caller calls setDefaultAddress.
                            if (holder.getAdapterPosition() == getSelectedPosition()) {
                                selectedPosition = -1;
                                addresses.get(holder.getAdapterPosition()).setDefaultX(0);
                            } else {

                                listener.onSelect(holder.getAdapterPosition(), addresses.get(holder.getAdapterPosition()).getId());
                            }

                            break;

                        case R.id.item_address_delete:
                            listener.onDelete(holder.getAdapterPosition(), addresses.get(holder.getAdapterPosition()).getId());
                            break;

                        case R.id.item_address_compile:
                            listener.onEdit(holder.getAdapterPosition(), addresses.get(holder.getAdapterPosition()));
                            break;

                        // Any other view, which here is the row itself, reports an item click.
                        default:
                            listener.onItemClick(holder.getAdapterPosition(), addresses.get(holder.getAdapterPosition()));
                            break;
                    }
                }
            };

            holder.delete.setOnClickListener(clickListener);

            holder.compile.setOnClickListener(clickListener);

            holder.itemView.setOnClickListener(clickListener);

            holder.checkBox.setOnClickListener(clickListener);
        }
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);

        return new AddressViewHolder(view);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_address_Recipients)
        TextView recipients;
        @BindView(R.id.item_address_phone)
        TextView phone;
        @BindView(R.id.item_address_address)
        TextView address;
        @BindView(R.id.item_address_check)
        public CheckBox checkBox;
        @BindView(R.id.item_address_delete)
        LinearLayout delete;
        @BindView(R.id.item_address_compile)
        LinearLayout compile;


        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through. The
     * selection is reset, then rebuilt as rows are bound.
     */
    public void setAddresses(List<AddressEntity.DataBean> addresses) {

        this.addresses = addresses;
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    /**
     * Records position as the new default and clears the old default at defaultPosition when that
     * is 0 or more. No change notice is sent, so the rows show the new state only after a refresh.
     */
    public void setDefaultAddress(int position, int defaultPosition) {
        this.selectedPosition = position;

        addresses.get(position).setDefaultX(1);

        if (defaultPosition >= 0) {
            addresses.get(defaultPosition).setDefaultX(0);
        }
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    public AddressAdapter() {
    }
}
