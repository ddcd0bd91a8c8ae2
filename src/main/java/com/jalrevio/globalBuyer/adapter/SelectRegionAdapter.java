/*
 * Lists region names and reports a tapped one, together with its index, to an
 * OnRegionSelectedListener. The names are replaced wholesale by setRegions, and each row's
 * TextView is filled by a view binding when the holder is built.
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

import java.util.ArrayList;
import java.util.List;

public class SelectRegionAdapter extends RecyclerView.Adapter<SelectRegionAdapter.SelectRegionViewHolder> {

    private List<String> regions = new ArrayList<>();
    private OnRegionSelectedListener listener;

    @Override
    public void onBindViewHolder(SelectRegionViewHolder holder, final int position) {
        holder.region.setText(regions.get(position));
        // Click handlers are attached only if a listener is set at bind time, so rows bound
        // earlier get no handler until they are bound again.
        if (listener != null) {
            holder.region.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind but reads the name from whichever list is
                    // current at tap time.
                    listener.onRegionSelected(position, regions.get(position));
                }
            });
        }
    }

    @Override
    public SelectRegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modify_address_region, parent, false);
        return new SelectRegionViewHolder(view);
    }

    public void setRegions(List<String> regions) {
        // The caller's list itself is kept, so changes the caller makes later show up here after
        // the next refresh.
        this.regions = regions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    class SelectRegionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.region)
        TextView region;

        public SelectRegionViewHolder(View itemView) {
            super(itemView);
            // Fills region from the row layout; binding throws if no view with id region is
            // present.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRegionSelectedListener {
        void onRegionSelected(int position, String region);
    }

}
